/*
 * Checks that an answer outside 2xx reaches onFailure with its status and never onSuccess. The
 * local WordPressServer has no route for nothing, so it replies 404.
 */
package com.EvvaVan.AsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.EvvaVan.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wordpress.WordPressServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceAsyncTest {

    @Test
    public void notFoundReachesOnFailureWithAMessage() throws Exception {
        final List<String> failures = new ArrayList<>();
        WordPressServer server = StandIn.start();
        new ServiceAsync(UrlConfig.BASE_URL + "nothing", new ServiceAsync.OnAsyncResult() {
            @Override
            public void onSuccess(String result) {
                fail(result);
            }

            @Override
            public void onFailure(String result) {
                failures.add(result);
            }
        }, new Uri.Builder(), null).execute();
        // execute only queues the task on the paused executor that StandIn.start installed. settle
        // runs it, then the callback posted back to the main thread.
        StandIn.settle();
        server.stop();

        // Comparing the whole list also proves that onFailure ran exactly once.
        assertEquals("[Server error: HTTP 404]", failures.toString());
    }
}
