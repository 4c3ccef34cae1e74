package com.EvvaVan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import com.EvvaVan.R;

/**
 * Plays the video of the VideoKey extra in YouTube's embed page, with its VideoTitle and
 * VideoDescription, both HTML from the site, under it.
 */
public class PlayerControlsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_controls);

        WebView webVideoPlayer = findViewById(R.id.webVideoPlayer);
        // YouTube's embed player needs JavaScript to play.
        webVideoPlayer.getSettings().setJavaScriptEnabled(true);
        // A missing VideoKey extra turns into the text null here.
        webVideoPlayer.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("VideoKey"));

        TextView txtVideoTitle = findViewById(R.id.txtVideoTitle);
        TextView txtVideoDescription = findViewById(R.id.txtVideoDescription);
        // Decodes the site's entities and tags, so "Piano &amp; Strings" shows as "Piano &
        // Strings".
        txtVideoTitle.setText(Html.fromHtml(getIntent().getStringExtra("VideoTitle")));
        txtVideoDescription.setText(Html.fromHtml(getIntent().getStringExtra("VideoDescription")));
    }
}
