/*
 * Feeds a list view with category rows from the list of category models passed to the constructor.
 * The adapter keeps that list itself, not a copy, so changes to it appear once the owner notifies
 * the adapter. Each row shows the full title and, as a badge, the title's first character.
 */
package com.EvvaVan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.EvvaVan.R;
import com.EvvaVan.models.CategoryListModel;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CategoryListModel> categoryListModels;

    public CategoryListAdapter(Context mContext, ArrayList<CategoryListModel> categoryListModels) {
        this.mContext = mContext;
        this.categoryListModels = categoryListModels;
    }

    @Override
    public int getCount() {
        return categoryListModels.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryListModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so a row's id changes if items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = LayoutInflater.from(mContext).inflate(R.layout.adapter_layout_category_list, parent, false);
        TextView txtCategoryName = rowView.findViewById(R.id.txtCategoryName);
        TextView txtCategoryImage = rowView.findViewById(R.id.txtCategoryImage);
        // The badge is the title's first character, so every title must be non-empty; a title of
        // "Music" gives the badge "M".
        txtCategoryImage.setText("" + categoryListModels.get(position).getCategoryTitle().charAt(0));
        txtCategoryName.setText(categoryListModels.get(position).getCategoryTitle());
        return rowView;
    }
}
