/*
 * Shows one category's videos. The CategoryName extra titles the screen, and ServiceAsync fetches
 * up to 100 posts of the CategoryID category. MainActivity.addVideos parses them into
 * videoListModels, and that list is bound to the ListView. Tapping a row opens
 * PlayerControlsActivity with the post's video key, title and description, while a failed request
 * only shows a toast.
 */
package com.EvvaVan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.EvvaVan.AsyncTask.ServiceAsync;
import com.EvvaVan.AsyncTask.UrlConfig;
import com.EvvaVan.R;
import com.EvvaVan.adapters.VideoListAdapter;
import com.EvvaVan.models.VideoListModel;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Lists the videos of the category given in the CategoryID and CategoryName extras.
 */
public class CategoryWiseVideoActivity extends Activity {

    private ListView listCategoryVideo;
    /**
     * Filled once in onSuccess and handed to the adapter, so a clicked position indexes the same
     * entries the rows show.
     */
    private ArrayList<VideoListModel> videoListModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_wise_video);
        setTitle(getIntent().getStringExtra("CategoryName"));

        listCategoryVideo = findViewById(R.id.listCategoryVideo);
        listCategoryVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(CategoryWiseVideoActivity.this, PlayerControlsActivity.class);
                intent.putExtra("VideoKey", videoListModels.get(position).getVideoKey());
                intent.putExtra("VideoTitle", videoListModels.get(position).getVideoTitle());
                intent.putExtra("VideoDescription", videoListModels.get(position).getVideoDescription());

                startActivity(intent);
            }
        });

        // With CategoryID 1054 this asks for posts?categories=1054&per_page=100&page=1. A missing
        // extra gives categories=0, and no later page is ever fetched. The empty Uri.Builder holds
        // no query, so ServiceAsync sends a GET.
        ServiceAsync async = new ServiceAsync(UrlConfig.BASE_URL + "posts?categories="
                + getIntent().getIntExtra("CategoryID", 0) + "&per_page=100&page=1", new ServiceAsync.OnAsyncResult() {
            @Override
            public void onSuccess(String result) {

                try {
                    // A JSONException here means the answer was not a JSON array, so the list
                    // stays empty and the empty text shows. A single bad post is skipped inside
                    // addVideos instead.
                    MainActivity.addVideos(result, videoListModels);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty text is set only now, so that it does not show while loading
                listCategoryVideo.setEmptyView(findViewById(R.id.txtEmptyCategoryVideo));
                listCategoryVideo.setAdapter(new VideoListAdapter(CategoryWiseVideoActivity.this, videoListModels));
            }

            @Override
            public void onFailure(String result) {
                // On failure no adapter or empty view is set, so the screen shows neither rows nor
                // the empty text.
                if (!result.equals("")) {
                    Toast.makeText(CategoryWiseVideoActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Uri.Builder(), this);
        async.execute();
    }
}
