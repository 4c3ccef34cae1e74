/*
 * Runs CategoryWiseVideoActivity against a local WordPressServer started fresh for each test. A
 * category with posts must list them newest first and open the player for a tapped row. A category
 * with none must show the empty text.
 */
package com.EvvaVan.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.EvvaVan.R;
import com.EvvaVan.StandIn;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wordpress.WordPressServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryWiseVideoActivityTest {

    private WordPressServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup runs onCreate, which only queues the request. settle then runs the request and
     * onSuccess, so the list is filled on return.
     */
    private CategoryWiseVideoActivity start(int categoryID, String categoryName) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryWiseVideoActivity.class)
                .putExtra("CategoryID", categoryID)
                .putExtra("CategoryName", categoryName);
        CategoryWiseVideoActivity activity = Robolectric.buildActivity(CategoryWiseVideoActivity.class, intent).setup().get();
        StandIn.settle();
        return activity;
    }

    @Test
    public void listsTheCategoryAndOpensThePlayer() throws Exception {
        CategoryWiseVideoActivity activity = start(1054, "Music");
        assertEquals("Music", activity.getTitle());
        ListView listCategoryVideo = activity.findViewById(R.id.listCategoryVideo);
        // The server sorts by date, newest first, so the ids come back in that order.
        assertEquals(Arrays.asList(110, 107, 103, 101), StandIn.videoIDs(listCategoryVideo));
        assertEquals(View.GONE, activity.findViewById(R.id.txtEmptyCategoryVideo).getVisibility());

        // Position 2 is post 103. The extras keep the HTML entities as the site sends them, since
        // decoding is left to PlayerControlsActivity.
        listCategoryVideo.performItemClick(null, 2, 2);
        Intent intent = StandIn.started(activity, PlayerControlsActivity.class);
        assertEquals("rOckNRoll_03", intent.getStringExtra("VideoKey"));
        assertEquals("Rock &amp; Roll Night", intent.getStringExtra("VideoTitle"));
        assertEquals("<p>Post 103: Rock &amp; Roll Night.</p>", intent.getStringExtra("VideoDescription"));
    }

    @Test
    public void anEmptyCategoryShowsTheEmptyText() throws Exception {
        // Category 1056 answers with an empty array, so the adapter is empty and the ListView
        // shows the empty view set in onSuccess.
        CategoryWiseVideoActivity activity = start(1056, "News");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmptyCategoryVideo).getVisibility());
    }
}
