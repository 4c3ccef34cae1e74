/*
 * Feeds a list view with video rows, each made of a thumbnail loaded by Glide and a title rendered
 * from HTML. Rows read the caller's list of video models directly. A thumbnail value that carries
 * no video id is replaced by a bundled placeholder image.
 */
package com.EvvaVan.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.EvvaVan.R;
import com.EvvaVan.models.VideoListModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<VideoListModel> videoListModels;

    public VideoListAdapter(Context mContext, ArrayList<VideoListModel> videoListModels) {
        this.mContext = mContext;
        this.videoListModels = videoListModels;
    }

    @Override
    public int getCount() {
        return videoListModels.size();
    }

    @Override
    public Object getItem(int position) {
        return videoListModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = LayoutInflater.from(mContext).inflate(R.layout.adapter_layout_video_list, parent, false);
        ImageView imgVideoThumb = rowView.findViewById(R.id.imgVideoThumb);
        TextView txtVideoTitle = rowView.findViewById(R.id.txtVideoTitle);
        // The thumb value is appended to the YouTube image host base, so a value that is only
        // "/mqdefault.jpg" has no id segment before it; the bundled placeholder is used for that
        // case.
        if (videoListModels.get(position).getVideoThumb().equals("/mqdefault.jpg")) {
            // The large padding shrinks the placeholder inside the row, and fitCenter keeps its
            // proportions. The padding stays on this row only, because every call inflates a new
            // row.
            imgVideoThumb.setPadding(300, 130, 300, 130);
            Glide.with(mContext)
                    .load(R.drawable.no_image_found)
                    .fitCenter()
                    .into(imgVideoThumb);
        } else {
            Glide.with(mContext)
                    .load("http://img.youtube.com/vi/" + videoListModels.get(position).getVideoThumb())
                    .into(imgVideoThumb);
        }
        // Titles arrive as HTML text, so entities and tags are converted before display; "&amp;"
        // shows as "&".
        txtVideoTitle.setText(Html.fromHtml(videoListModels.get(position).getVideoTitle()));
        return rowView;
    }
}
