/*
 * Opens PlayerControlsActivity with extras written as the site sends them. It checks that the
 * WebView, with JavaScript on, loads YouTube's embed page for the key, and that title and
 * description show as decoded text.
 */
package com.EvvaVan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.EvvaVan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsActivityTest {

    @Test
    public void playsTheEmbedPageUnderTheDecodedTitleAndDescription() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerControlsActivity.class)
                .putExtra("VideoKey", "pIanoStr_10")
                .putExtra("VideoTitle", "Piano &amp; Strings")
                .putExtra("VideoDescription", "<p>&#8220;Live&#8221; <b>tonight</b></p>");
        PlayerControlsActivity activity = Robolectric.buildActivity(PlayerControlsActivity.class, intent).setup().get();

        WebView webVideoPlayer = activity.findViewById(R.id.webVideoPlayer);
        assertTrue(webVideoPlayer.getSettings().getJavaScriptEnabled());
        // The URL is the embed prefix followed by the raw key.
        assertEquals("https://www.youtube.com/embed/pIanoStr_10", shadowOf(webVideoPlayer).getLastLoadedUrl());
        assertEquals("Piano & Strings", ((TextView) activity.findViewById(R.id.txtVideoTitle)).getText().toString());
        // Html.fromHtml turns &#8220; and &#8221; into curly quotes and drops the tags. trim
        // removes the line breaks it adds after the paragraph.
        assertEquals("\u201cLive\u201d tonight", ((TextView) activity.findViewById(R.id.txtVideoDescription)).getText().toString().trim());
    }
}
