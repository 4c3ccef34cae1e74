/*
 * Holds one category's integer ID and title, both set by the constructor and unchangeable
 * afterwards because no setters exist.
 */
package com.EvvaVan.models;

public class CategoryListModel {
    private int CategoryID;
    private String CategoryTitle;

    public CategoryListModel(int categoryID, String categoryTitle) {
        this.CategoryID = categoryID;
        this.CategoryTitle = categoryTitle;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public String getCategoryTitle() {
        return CategoryTitle;
    }
}
