/*
 * Builds the start screen from three requests that fetchList sends together: the latest posts, the
 * featured posts and the categories. Each answer, success or failure, goes through onListAnswered,
 * which counts it. On the third answer it wires the three tab buttons to fragments built on the
 * filled lists and clicks Latest. Answers come in any order but all on the main thread, so the
 * shared lists and the count are touched from one thread. addVideos is the posts parser that
 * CategoryWiseVideoActivity shares.
 */
package com.EvvaVan.activity;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.EvvaVan.AsyncTask.ServiceAsync;
import com.EvvaVan.AsyncTask.UrlConfig;
import com.EvvaVan.R;
import com.EvvaVan.framents.FragmentCategory;
import com.EvvaVan.framents.FragmentFeatured;
import com.EvvaVan.framents.FragmentLatest;
import com.EvvaVan.models.CategoryListModel;
import com.EvvaVan.models.VideoListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start: fetches the first page of the latest and of the featured videos and the categories,
 * then shows them in the Latest, Featured and Categories tabs.
 */
public class MainActivity extends Activity {

    /**
     * Filled by the request callbacks and passed to the fragments only after all three requests
     * have answered, so each tab gets its list complete.
     */
    private ArrayList<VideoListModel> latestVideoListModels = new ArrayList<>();
    private ArrayList<VideoListModel> featuredVideoListModels = new ArrayList<>();
    private ArrayList<CategoryListModel> categoryListModels = new ArrayList<>();
    /**
     * The tabs are shown once all three requests have answered, whether or not they succeeded.
     */
    private int answeredCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fetchList("posts?categories=1053&per_page=10&page=1", latestVideoListModels);
        fetchList("posts?categories=1053&featured=yes&per_page=10&page=1", featuredVideoListModels);
        // Passing null sends this answer down the category branch of onSuccess. The parent filter
        // is the same number the two posts requests filter by.
        fetchList("categories?parent=1053&per_page=100", null);
    }

    /**
     * Fetches one list: posts into videoListModels, or the categories when it is null.
     */
    private void fetchList(String path, final ArrayList<VideoListModel> videoListModels) {

        ServiceAsync async = new ServiceAsync(UrlConfig.BASE_URL + path, new ServiceAsync.OnAsyncResult() {
            @Override
            public void onSuccess(String result) {

                try {
                    if (videoListModels != null) {
                        addVideos(result, videoListModels);
                    } else {
                        JSONArray jsonArrayMain = new JSONArray(result);
                        for (int i = 0; i < jsonArrayMain.length(); i++) {
                            JSONObject jsonObjectMain = jsonArrayMain.getJSONObject(i);
                            // An entry missing id or name ends this loop at that entry and keeps
                            // the entries before it, whereas addVideos skips just the bad post.
                            categoryListModels.add(new CategoryListModel(jsonObjectMain.getInt("id"), jsonObjectMain.getString("name")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called on both paths, so a failed request still counts and the tabs appear after
                // three answers whatever happened.
                onListAnswered();
            }

            @Override
            public void onFailure(String result) {
                if (!result.equals("")) {
                    Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT).show();
                }
                onListAnswered();
            }
        }, new Uri.Builder(), this);
        async.execute();
    }

    private void onListAnswered() {
        // The pre-increment makes the third answer, whichever request it belongs to, the one that
        // builds the tabs. A recreated activity starts again at 0 and fetches anew.
        if (++answeredCount == 3) {
            setTab(R.id.btnLatest, new FragmentLatest(latestVideoListModels));
            setTab(R.id.btnFeatured, new FragmentFeatured(featuredVideoListModels));
            setTab(R.id.btnCategories, new FragmentCategory(categoryListModels));
            findViewById(R.id.btnLatest).performClick();
        }
    }

    /**
     * Each button keeps one fragment instance, so showing a tab again swaps that same fragment
     * back into the container.
     */
    private void setTab(int buttonId, final Fragment fragment) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answers may arrive after the activity has saved its state
                getFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
            }
        });
    }

    /**
     * Adds the posts of a posts answer to videoListModels, parsed as the fragments parse their
     * further pages.
     */
    static void addVideos(String result, ArrayList<VideoListModel> videoListModels) throws JSONException {
        // Throws only if the whole answer is not a JSON array. Each post has its own try, so a bad
        // post is skipped and the rest still load.
        JSONArray jsonArrayMain = new JSONArray(result);
        for (int i = 0; i < jsonArrayMain.length(); i++) {
            try {
                JSONObject jsonObjectMain = jsonArrayMain.getJSONObject(i);
                int videoID = jsonObjectMain.getInt("id");
                String videoTitle = jsonObjectMain.getJSONObject("title").getString("rendered");
                // A post without _my_meta_value_key throws and is skipped. One whose URL holds no
                // watch, youtu.be or embed id is kept with an empty video key.
                String videoKey = UrlConfig.findVideoId(jsonObjectMain.getString("_my_meta_value_key"));
                String videoDescription = jsonObjectMain.getJSONObject("content").getString("rendered");
                videoListModels.add(new VideoListModel(videoID, videoTitle, videoKey, videoDescription));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
