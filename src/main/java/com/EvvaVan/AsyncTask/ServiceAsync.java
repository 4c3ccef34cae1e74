package com.EvvaVan.AsyncTask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches a URL in the background and hands the answer to the listener on the main thread: a GET,
 * or a POST of the builder's query parameters as a form body when it holds any.
 */
public class ServiceAsync extends AsyncTask<Void, Void, Boolean> {

    public interface OnAsyncResult {
        void onSuccess(String result);

        void onFailure(String result);
    }

    private String url;
    private OnAsyncResult onAsyncResult;
    private Uri.Builder builder;
    private String result;

    /**
     * Called on the main thread, through onPostExecute, with either the body or a message.
     */
    public ServiceAsync(String url, OnAsyncResult onAsyncResult, Uri.Builder builder, Context context) {
        this.url = url;
        this.onAsyncResult = onAsyncResult;
        this.builder = builder;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A builder with no parameters gives a null query, so the request stays a GET.
            String query = builder.build().getEncodedQuery();
            if (query != null) {
                connection.setRequestMethod("POST");
                // Without this, getOutputStream throws instead of sending the form body.
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(query.getBytes("UTF-8"));
                outputStream.close();
            }
            int responseCode = connection.getResponseCode();
            // Any status outside 200 to 299 fails; for example 404 / 100 gives 4, so a 404 reaches
            // onFailure with its code.
            if (responseCode / 100 != 2) {
                result = "Server error: HTTP " + responseCode;
                return false;
            }
            // The \A delimiter makes next() return the whole body as one token. An empty body has
            // no token, hence the hasNext check.
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            result = scanner.hasNext() ? scanner.next() : "";
            return true;
        } catch (IOException e) {
            // The message is shown to the user, so it is never empty
            result = "Connection error: " + e;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            onAsyncResult.onSuccess(result);
        } else {
            onAsyncResult.onFailure(result);
        }
    }
}
