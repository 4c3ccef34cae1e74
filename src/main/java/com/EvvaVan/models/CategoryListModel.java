package com.EvvaVan.models;

/**
 * Holds one category's id and title, both fixed at construction since no setters exist.
 */
public class CategoryListModel {
    private int CategoryID;
    private String CategotyTitle;

    public CategoryListModel(int categoryID, String categotyTitle) {
        this.CategoryID = categoryID;
        this.CategotyTitle = categotyTitle;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public String getCategotyTitle() {
        return CategotyTitle;
    }
}
