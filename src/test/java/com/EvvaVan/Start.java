package com.EvvaVan;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.EvvaVan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wordpress.WordPressServer;

/**
 * The start, with Robolectric as the app's host: runs the WordPress stand-in, launches MainActivity
 * against it and prints what each tab lists. `mvn -q test -Dtest=Start` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        WordPressServer server = StandIn.start();
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // Before this the three requests have not run, so no tab button has a listener.
        StandIn.settle();
        int[][] tabs = {{R.id.btnLatest, R.id.listLatestVideo}, {R.id.btnFeatured, R.id.listFeaturedVideo},
                {R.id.btnCategories, R.id.listVideoCategories}};
        for (int[] tab : tabs) {
            // showTab clicks and settles, so the tab's fragment view exists before its list is
            // looked up.
            ListView listView = StandIn.showTab(activity, tab[0], tab[1]);
            System.out.println(((Button) activity.findViewById(tab[0])).getText());
            for (int i = 0; i < listView.getCount(); i++) {
                // Category rows hold txtCategoryName and video rows txtVideoTitle. A null
                // convertView builds a fresh row.
                TextView title = listView.getAdapter().getView(i, null, listView).findViewById(tab[0] == R.id.btnCategories ? R.id.txtCategoryName : R.id.txtVideoTitle);
                System.out.println("    " + title.getText());
            }
        }
        server.stop();
    }
}
