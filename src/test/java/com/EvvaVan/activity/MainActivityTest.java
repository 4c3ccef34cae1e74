/*
 * Drives MainActivity against a local WordPressServer started fresh for each test. setUp is
 * already settled, so all three requests have answered and the Latest tab is shown. The tests
 * cover paging the Latest list on scroll, the ad wait before the player opens, the Featured and
 * Categories tabs, recreation, and a start with the server down.
 */
package com.EvvaVan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvvaVan.R;
import com.EvvaVan.StandIn;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import wordpress.WordPressServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private WordPressServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        StandIn.settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a fresh row for the position, with no view to reuse, to read one of its child views.
     */
    private View row(ListView listView, int position, int viewId) {
        return listView.getAdapter().getView(position, null, listView).findViewById(viewId);
    }

    private void scrollToBottom(ListView listView) {
        // The listener comes from the list's shadow. The calls below fake a drag that ends with
        // the last 5 of count rows visible, e.g. rows 5 to 9 of 10.
        AbsListView.OnScrollListener onScrollListener = shadowOf(listView).getOnScrollListener();
        // Dragged twice, the second time while the first drag's page request still runs
        for (int i = 0; i < 2; i++) {
            onScrollListener.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            onScrollListener.onScroll(listView, listView.getCount() - 5, 5, listView.getCount());
        }
    }

    @Test
    public void latestPagesOnScrollAndOpensThePlayerAfterTheAd() {
        ListView listLatestVideo = activity.findViewById(R.id.listLatestVideo);
        // The first page holds the 10 newest posts, as per_page=10 in the start request asks.
        assertEquals(Arrays.asList(112, 111, 110, 109, 108, 107, 106, 105, 104, 103), StandIn.videoIDs(listLatestVideo));
        assertEquals("\u201cLive\u201d at the Square", ((TextView) row(listLatestVideo, 7, R.id.txtVideoTitle)).getText().toString());
        // Post 111 has no video id, so its row takes the placeholder branch
        assertEquals(300, row(listLatestVideo, 1, R.id.imgVideoThumb).getPaddingLeft());
        assertEquals(0, row(listLatestVideo, 0, R.id.imgVideoThumb).getPaddingLeft());

        // Post 100, last on page 2, has no video URL: it is left out and page 2 is not asked for again
        scrollToBottom(listLatestVideo);
        StandIn.settle();
        // A sublist of exactly two also proves that the second drag of scrollToBottom did not
        // fetch page 2 twice.
        assertEquals(Arrays.asList(102, 101), StandIn.videoIDs(listLatestVideo).subList(10, listLatestVideo.getCount()));
        scrollToBottom(listLatestVideo);
        StandIn.settle();
        assertEquals(12, listLatestVideo.getCount());

        listLatestVideo.performItemClick(null, 2, 2);
        // Tapping a row first shows Loading... and starts nothing. The player opens only after
        // settle runs the ad's load callback, which the InterstitialAd here always answers with a
        // no-fill failure.
        assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        StandIn.settle();
        Intent intent = StandIn.started(activity, PlayerControlsActivity.class);
        assertEquals("pIanoStr_10", intent.getStringExtra("VideoKey"));
        assertEquals("Piano &amp; Strings", intent.getStringExtra("VideoTitle"));
        assertEquals("<p>Post 110: Piano &amp; Strings.</p>", intent.getStringExtra("VideoDescription"));

        // Another tab is shown before the ad has answered, as a real ad takes a while: nothing opens
        listLatestVideo.performItemClick(null, 2, 2);
        activity.findViewById(R.id.btnFeatured).performClick();
        // executePendingTransactions makes the tab switch happen before settle delivers the ad's
        // callback, which is the order this case needs.
        activity.getFragmentManager().executePendingTransactions();
        StandIn.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void featuredListsOnlyFeaturedPostsAndOpensThePlayer() {
        // showTab clicks Featured and returns its list once settled. The featured=yes filter
        // leaves three posts.
        ListView listFeaturedVideo = StandIn.showTab(activity, R.id.btnFeatured, R.id.listFeaturedVideo);
        assertEquals(Arrays.asList(110, 106, 102), StandIn.videoIDs(listFeaturedVideo));

        listFeaturedVideo.performItemClick(null, 1, 1);
        // Unlike the Latest tab, the player starts here straight from the click, with no settle in
        // between.
        Intent intent = StandIn.started(activity, PlayerControlsActivity.class);
        assertEquals("lAteShow-06", intent.getStringExtra("VideoKey"));

        // A page request that fails after another tab is shown has nowhere to show its error
        server.stop();
        // With the server gone, the page request fails with a connection error. The test has no
        // assertion and passes as long as settle throws nothing.
        scrollToBottom(listFeaturedVideo);
        activity.findViewById(R.id.btnLatest).performClick();
        activity.getFragmentManager().executePendingTransactions();
        StandIn.settle();
    }

    @Test
    public void categoriesShowNameAndBadgeAndOpenTheCategory() {
        ListView listVideoCategories = StandIn.showTab(activity, R.id.btnCategories, R.id.listVideoCategories);
        assertEquals(3, listVideoCategories.getCount());
        assertEquals("Comedy", ((TextView) row(listVideoCategories, 1, R.id.txtCategoryName)).getText().toString());
        assertEquals("C", ((TextView) row(listVideoCategories, 1, R.id.txtCategoryImage)).getText().toString());

        listVideoCategories.performItemClick(null, 1, 1);
        // As on the Latest tab, the category opens only after settle runs the ad callback. 1055
        // and Comedy are that row's id and name.
        assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
        StandIn.settle();
        Intent intent = StandIn.started(activity, CategoryWiseVideoActivity.class);
        assertEquals(1055, intent.getIntExtra("CategoryID", 0));
        assertEquals("Comedy", intent.getStringExtra("CategoryName"));

        // Rotated while the categories are shown: the system restores that tab, then the start runs again
        controller.recreate();
        StandIn.settle();
        // The new instance sends its three requests again. After settle its count reaches 3 and it
        // clicks Latest, so the Latest list holds the first page of 10.
        assertEquals(10, ((ListView) controller.get().findViewById(R.id.listLatestVideo)).getCount());
    }

    @Test
    public void aFailedStartShowsTheErrorAndEmptyTabs() {
        server.stop();
        // All three requests fail with an IOException. Each onFailure toasts a Connection error
        // message and still counts, so the tabs are wired anyway.
        MainActivity failedActivity = Robolectric.setupActivity(MainActivity.class);
        StandIn.settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Connection"));
        // Latest shows its empty text and hides the list, since its fragment got an empty list.
        assertEquals(View.VISIBLE, failedActivity.findViewById(R.id.txtEmptyLatest).getVisibility());
        assertEquals(View.GONE, failedActivity.findViewById(R.id.listLatestVideo).getVisibility());
    }
}
