/*
 * Holds one video's ID, title, key and description, all set by the constructor, and derives a
 * thumbnail path from the key.
 */
package com.EvvaVan.models;

public class VideoListModel {
    private int VideoID;
    private String VideoTitle;
    private String VideoKey;
    private String VideoThumb;
    private String VideoDescription;

    public VideoListModel(int videoID, String videoTitle, String videoKey, String videoDescription) {
        this.VideoID = videoID;
        this.VideoTitle = videoTitle;
        this.VideoKey = videoKey;
        // The thumbnail comes from the key rather than a parameter, so key "abc" gives thumbnail
        // "abc/mqdefault.jpg".
        this.setVideoThumb(videoKey);
        this.VideoDescription = videoDescription;
    }

    private void setVideoThumb(String videoThumb) {
        // String concatenation turns a null key into "null/mqdefault.jpg".
        VideoThumb = videoThumb + "/mqdefault.jpg";
    }

    public int getVideoID() {
        return VideoID;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public String getVideoKey() {
        return VideoKey;
    }


    public String getVideoThumb() {
        return VideoThumb;
    }

    public String getVideoDescription() {
        return VideoDescription;
    }
}
