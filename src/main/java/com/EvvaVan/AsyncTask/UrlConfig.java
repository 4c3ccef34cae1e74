package com.EvvaVan.AsyncTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlConfig {

    /**
     * The site's REST root that every request starts from; a run on this machine points it at the
     * local stand-in.
     */
    public static String BASE_URL = "http://203.0.113.10/~siteuser/mastercontrol/wp-json/wp/v2/";

    /**
     * Group 1 stops at the first character that is not a letter, digit, _ or -, so
     * youtu.be/abc?t=5 gives abc.
     */
    private static final Pattern VIDEO_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/)([\\w-]+)");

    /**
     * The YouTube id in a watch?v=ID, youtu.be/ID or embed/ID URL, or "" when there is none.
     */
    public static String findVideoId(String url) {
        Matcher matcher = VIDEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }
}
