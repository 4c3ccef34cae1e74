package com.EvvaVan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.EvvaVan.AsyncTask.UrlConfig;
import com.EvvaVan.models.VideoListModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import wordpress.WordPressServer;

/**
 * For the tests and the start: the WordPress stand-in on its data file, with the app pointed at
 * it, and a wait for the app's requests.
 */
public class StandIn {

    private static PausedExecutorService executorService;

    public static WordPressServer start() throws Exception {
        WordPressServer server = new WordPressServer(new File("stubs/server/wordpress/site.json"));
        // Must run before an activity is created, as the request URLs are built from BASE_URL in
        // onCreate.
        UrlConfig.BASE_URL = server.root();
        executorService = new PausedExecutorService();
        // AsyncTask work then waits in this executor until runAll, so a test decides when requests
        // run.
        ShadowPausedAsyncTask.overrideExecutor(executorService);
        return server;
    }

    /**
     * Runs the requests that the app has started, and what followed them on the main thread, until
     * none is left.
     */
    public static void settle() {
        // Looped because a finished request posts main-thread work that can start another request.
        // It ends when runAll ran nothing.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executorService.runAll() > 0);
    }

    /**
     * Shows one of MainActivity's tabs, as its button does, and returns that tab's list.
     */
    public static ListView showTab(Activity activity, int buttonId, int listId) {
        activity.findViewById(buttonId).performClick();
        settle();
        return activity.findViewById(listId);
    }

    /**
     * The next activity that activity started, checked to be of activityClass.
     */
    public static Intent started(Activity activity, Class<?> activityClass) {
        // With nothing started this is null, and getComponent throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static List<Integer> videoIDs(ListView listView) {
        List<Integer> videoIDs = new ArrayList<>();
        for (int i = 0; i < listView.getCount(); i++) {
            // Only for lists of VideoListModel; the categories list would throw
            // ClassCastException.
            videoIDs.add(((VideoListModel) listView.getItemAtPosition(i)).getVideoID());
        }
        return videoIDs;
    }
}
