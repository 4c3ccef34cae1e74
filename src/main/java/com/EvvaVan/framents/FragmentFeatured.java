/*
 * Shows featured videos and opens the player for a tapped video. As the user drags to the end of
 * the list, it fetches further pages. Fetched posts are appended to the list given to the
 * constructor, which the adapter also uses, and the adapter is then notified. The drag flag, the
 * next page number, an end-of-data flag and an in-flight flag are plain fields. They survive view
 * rebuilds because the instance is retained. A drag that reaches the bottom starts at most one
 * request at a time, and after the server returns an empty page no more requests are made.
 */
package com.EvvaVan.framents;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.EvvaVan.AsyncTask.ServiceAsync;
import com.EvvaVan.AsyncTask.UrlConfig;
import com.EvvaVan.R;
import com.EvvaVan.activity.PlayerControlsActivity;
import com.EvvaVan.adapters.VideoListAdapter;
import com.EvvaVan.models.VideoListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragmentFeatured extends Fragment {

    private ListView listFeaturedVideo;
    private TextView txtEmptyFeatured;
    private VideoListAdapter videoListAdapter;
    private ArrayList<VideoListModel> videoListModels;
    /**
     * Only a finger drag sets this, so scroll callbacks that come from layout alone never start a
     * load.
     */
    private boolean isScrollFeatured = false;
    /**
     * The page to ask for next. The first load request asks for page 2, and the number rises by
     * one after each non-empty page.
     */
    private int featuredPageNo = 2;
    /**
     * Becomes true when a page comes back empty and is never cleared, which ends paging for the
     * life of this instance.
     */
    private boolean isEmptyFeatured = false;
    /**
     * Set while a page request runs, so that another drag at the bottom cannot ask for the same page.
     */
    private boolean isLoadingFeatured = false;

    public FragmentFeatured() {
        this(new ArrayList<VideoListModel>());
    }

    @SuppressLint("ValidFragment")
    public FragmentFeatured(ArrayList<VideoListModel> videoListModels) {
        this.videoListModels = videoListModels;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the list, the page counter and the flags across
        // configuration changes such as rotation, while onCreateView rebuilds the view each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_featured, container, false);

        listFeaturedVideo = view.findViewById(R.id.listFeaturedVideo);
        txtEmptyFeatured = view.findViewById(R.id.txtEmptyFeatured);
        videoListAdapter = new VideoListAdapter(getContext(), videoListModels);

        // With no items, only the empty-state message shows; the adapter is attached to the list
        // only in the other branch.
        if (videoListAdapter.isEmpty()) {
            txtEmptyFeatured.setVisibility(View.VISIBLE);
            listFeaturedVideo.setVisibility(View.GONE);
        } else {
            txtEmptyFeatured.setVisibility(View.GONE);
            listFeaturedVideo.setVisibility(View.VISIBLE);
            listFeaturedVideo.setAdapter(videoListAdapter);
            videoListAdapter.notifyDataSetChanged();
        }

        listFeaturedVideo.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrollFeatured = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The bottom is reached when the first visible index plus the visible count equals
                // the total. For example, with rows 5 to 14 of 15 visible, 5 + 10 == 15.
                if (isScrollFeatured && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                    if (!isEmptyFeatured && !isLoadingFeatured) {
                        // The drag flag is cleared so that another load needs a new drag, and the
                        // loading flag blocks repeats until this request answers.
                        isScrollFeatured = false;
                        isLoadingFeatured = true;
                        updateFeaturedList();
                    }
                }
            }
        });

        listFeaturedVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                final Intent intent = new Intent(getContext(), PlayerControlsActivity.class);
                // The extras come from the shared list at the tapped position, the same item the
                // adapter drew in that row.
                intent.putExtra("VideoKey", videoListModels.get(position).getVideoKey());
                intent.putExtra("VideoTitle", videoListModels.get(position).getVideoTitle());
                intent.putExtra("VideoDescription", videoListModels.get(position).getVideoDescription());

                startActivity(intent);
            }
        });

        return view;
    }

    private void updateFeaturedList() {

        // Asks for ten featured posts of a fixed category, at the current page number.
        ServiceAsync async = new ServiceAsync(UrlConfig.BASE_URL + "posts?categories=1053&featured=yes&per_page=10&page="
                + featuredPageNo, new ServiceAsync.OnAsyncResult() {
            @Override
            public void onSuccess(String result) {
                // The flag is cleared before parsing, so a response that fails to parse still lets
                // the next drag try again.
                isLoadingFeatured = false;

                try {
                    JSONArray jsonArrayMain = new JSONArray(result);
                    if (jsonArrayMain.length() != 0) {
                        for (int i = 0; i < jsonArrayMain.length(); i++) {
                            // A malformed post is skipped on its own, and the rest of the page is
                            // still added.
                            try {
                                JSONObject jsonObjectMain = jsonArrayMain.getJSONObject(i);
                                int videoID = jsonObjectMain.getInt("id");
                                String videoTitle = jsonObjectMain.getJSONObject("title").getString("rendered");
                                String videoUrl = jsonObjectMain.getString("_my_meta_value_key");
                                // The key handed to the player is derived from the post's video
                                // field by UrlConfig.findVideoId.
                                String videoKey = UrlConfig.findVideoId(videoUrl);
                                String videoDescription = jsonObjectMain.getJSONObject("content").getString("rendered");
                                videoListModels.add(new VideoListModel(videoID, videoTitle, videoKey, videoDescription));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        videoListAdapter.notifyDataSetChanged();
                        // The page number advances only after a non-empty page, so a failed or
                        // unparsable request is retried at the same page.
                        featuredPageNo++;
                    } else {
                        // An empty array is taken as the end of the feed.
                        isEmptyFeatured = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                isLoadingFeatured = false;
                // An empty failure message, or one after the tab is left, is shown as nothing.
                if (!result.equals("") && isAdded()) {
                    Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Uri.Builder(), getContext());
        async.execute();
    }
}
