/*
 * Builds a new async HTTP client for each caller, optionally asking the backend for JSON replies.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

public class GetData {

    /**
     * The client the screens post to the backend with; its replies are handed to the calling
     * thread's looper. With json set, requests ask for a JSON reply.
     */
    public static AsyncHttpClient GetClient(Context context, boolean json) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Only the json flag adds the Accept header, and because every call makes a new client, no
        // header carries over from one caller to another.
        if (json) {
            client.addHeader("Accept", "application/json");
        }
        return client;
    }
}
