package com.EvvaVan.AsyncTask;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlConfigTest {

    @Test
    public void findVideoIdReadsEachUrlForm() {
        assertEquals("dQw4w9WgXcQ", UrlConfig.findVideoId("https://www.youtube.com/watch?v=dQw4w9WgXcQ"));
        assertEquals("dQw4w9WgXcQ", UrlConfig.findVideoId("https://www.youtube.com/watch?feature=share&v=dQw4w9WgXcQ&t=30s"));
        assertEquals("dQw4w9Wg-_Q", UrlConfig.findVideoId("https://youtu.be/dQw4w9Wg-_Q"));
        assertEquals("dQw4w9WgXcQ", UrlConfig.findVideoId("https://www.youtube.com/embed/dQw4w9WgXcQ?rel=0"));
    }

    @Test
    public void findVideoIdIsEmptyWithoutAnId() {
        assertEquals("", UrlConfig.findVideoId("https://vimeo.com/111111"));
        assertEquals("", UrlConfig.findVideoId(""));
    }
}
