package com.EvvaVan.AsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
    public void notFoundAndRefusedConnectionReachOnFailureWithAMessage() throws Exception {
        final List<String> failures = new ArrayList<>();
        ServiceAsync.OnAsyncResult onAsyncResult = new ServiceAsync.OnAsyncResult() {
            @Override
            public void onSuccess(String result) {
                fail(result);
            }

            @Override
            public void onFailure(String result) {
                failures.add(result);
            }
        };
        WordPressServer server = StandIn.start();
        new ServiceAsync(UrlConfig.BASE_URL + "nothing", onAsyncResult, new Uri.Builder(), null).execute();
        StandIn.settle();
        server.stop();
        new ServiceAsync(UrlConfig.BASE_URL + "posts", onAsyncResult, new Uri.Builder(), null).execute();
        StandIn.settle();

        assertEquals(2, failures.size());
        assertTrue(failures.get(0), failures.get(0).contains("404"));
        assertTrue(failures.get(1), failures.get(1).contains("Connection"));
    }
}
