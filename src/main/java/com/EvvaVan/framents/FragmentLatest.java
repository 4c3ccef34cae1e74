/*
 * Shows the latest videos and appends further pages as the user drags to the end of the list. A
 * tapped video first triggers an interstitial ad request and then opens the player with that
 * video's key, title and description. The constructor's list is also the adapter's data; each
 * fetched page is appended to it and the adapter is notified. The paging state is kept in fields
 * and survives rotation because the instance is retained: a drag flag, the next page number, an
 * end-of-data flag and an in-flight flag. A request starts only when a user drag reaches the
 * bottom while no other request runs and the end has not yet been seen.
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragmentLatest extends Fragment {

    private ListView listLatestVideo;
    private TextView txtEmptyLatest;
    private VideoListAdapter videoListAdapter;
    private ArrayList<VideoListModel> videoListModels;
    /**
     * Set by a finger drag and cleared when a load starts, so layout-driven scroll callbacks alone
     * never fetch a page.
     */
    private boolean isScrollLatest = false;
    /**
     * The next page to fetch. It starts at 2 and rises by one after each page that returns posts.
     */
    private int latestPageNo = 2;
    /**
     * Set once an empty page arrives and never reset, so later drags at the bottom do nothing.
     */
    private boolean isEmptyLatest = false;
    /**
     * Set while a page request runs, so that another drag at the bottom cannot ask for the same page.
     */
    private boolean isLoadingLatest = false;
    /**
     * Holds the ad of the most recent tap; each tap replaces it with a new one.
     */
    InterstitialAd mInterstitialAd;

    public FragmentLatest() {
        // The system recreates fragments through this form, and it starts with an empty list, so
        // only the empty-state message appears then.
        this(new ArrayList<VideoListModel>());
    }

    @SuppressLint("ValidFragment")
    public FragmentLatest(ArrayList<VideoListModel> videoListModels) {
        this.videoListModels = videoListModels;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance preserves the loaded videos and the paging fields when the activity
        // is recreated, and only the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_latest, container, false);

        listLatestVideo = view.findViewById(R.id.listLatestVideo);
        txtEmptyLatest = view.findViewById(R.id.txtEmptyLatest);
        videoListAdapter = new VideoListAdapter(getContext(), videoListModels);

        // The adapter is attached only when there are items; otherwise the list is hidden and the
        // message is shown.
        if (videoListAdapter.isEmpty()) {
            txtEmptyLatest.setVisibility(View.VISIBLE);
            listLatestVideo.setVisibility(View.GONE);
        } else {
            txtEmptyLatest.setVisibility(View.GONE);
            listLatestVideo.setVisibility(View.VISIBLE);
            listLatestVideo.setAdapter(videoListAdapter);
            videoListAdapter.notifyDataSetChanged();
        }

        listLatestVideo.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrollLatest = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The check passes when the last row is visible. With indexes 12 to 19 of 20 items
                // shown, 12 + 8 == 20.
                if (isScrollLatest && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                    if (!isEmptyLatest && !isLoadingLatest) {
                        isScrollLatest = false;
                        // The request is marked as running before it starts, so further scroll
                        // callbacks at the bottom cannot start a second one.
                        isLoadingLatest = true;
                        updateLatestList();
                    }
                }
            }
        });

        listLatestVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The toast covers the wait for the ad request, during which the screen does not
                // otherwise change.
                Toast.makeText(getContext(), "Loading...", Toast.LENGTH_LONG).show();

                final Intent intent = new Intent(getContext(), PlayerControlsActivity.class);
                // The extras are read from the shared list at the tapped position, matching the
                // row the adapter drew there.
                intent.putExtra("VideoKey", videoListModels.get(position).getVideoKey());
                intent.putExtra("VideoTitle", videoListModels.get(position).getVideoTitle());
                intent.putExtra("VideoDescription", videoListModels.get(position).getVideoDescription());

                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd = new InterstitialAd(getActivity());
                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
                mInterstitialAd.loadAd(adRequest);

                // Every path opens the player while this tab is still shown: when the ad closes, when
                // loading fails, or when it loads but is not ready to show.
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            // Closing the shown ad is what opens the player, so the listener is
                            // replaced once the ad is on screen.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The user may leave while the ad is open, and starting an
                                    // activity from a detached fragment throws, so the player is
                                    // not opened then.
                                    if (isAdded()) {
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else if (isAdded()) {
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Without an ad, go straight to the player
                        if (isAdded()) {
                            startActivity(intent);
                        }
                    }
                });
            }
        });

        return view;
    }

    private void updateLatestList() {

        // Asks for ten posts of a fixed category at the current page, with no featured filter.
        ServiceAsync async = new ServiceAsync(UrlConfig.BASE_URL + "posts?categories=1053&per_page=10&page="
                + latestPageNo, new ServiceAsync.OnAsyncResult() {
            @Override
            public void onSuccess(String result) {
                // The flag is reset before parsing, so a response that fails to parse does not
                // block the next drag.
                isLoadingLatest = false;

                try {
                    JSONArray jsonArrayMain = new JSONArray(result);
                    if (jsonArrayMain.length() != 0) {
                        for (int i = 0; i < jsonArrayMain.length(); i++) {
                            // Each post is parsed on its own; one missing field drops only that
                            // post.
                            try {
                                JSONObject jsonObjectMain = jsonArrayMain.getJSONObject(i);
                                int videoID = jsonObjectMain.getInt("id");
                                String videoTitle = jsonObjectMain.getJSONObject("title").getString("rendered");
                                String videoUrl = jsonObjectMain.getString("_my_meta_value_key");
                                // The player key is whatever UrlConfig.findVideoId derives from
                                // the post's video field.
                                String videoKey = UrlConfig.findVideoId(videoUrl);
                                String videoDescription = jsonObjectMain.getJSONObject("content").getString("rendered");
                                videoListModels.add(new VideoListModel(videoID, videoTitle, videoKey, videoDescription));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        videoListAdapter.notifyDataSetChanged();
                        // The page number advances only after posts arrive, so after a failure the
                        // same page is asked for again.
                        latestPageNo++;
                    } else {
                        // An empty array marks the end of the feed and stops further paging.
                        isEmptyLatest = true;
                    }
                } catch (JSONException e) {
                    // A response that is not a JSON array adds nothing, and the page number stays
                    // the same.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                isLoadingLatest = false;
                // Empty failure messages, and any once the tab is left, are not shown.
                if (!result.equals("") && isAdded()) {
                    Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Uri.Builder(), getContext());
        async.execute();
    }
}
