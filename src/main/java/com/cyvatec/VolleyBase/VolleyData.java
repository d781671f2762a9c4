/*
 * Sends a form POST through one Volley queue shared by the whole process. It passes either the
 * body text or the Volley error to the Response_Data callback, tagged with the caller's urlType so
 * one callback can tell its requests apart. The queue is built and started on the first post. Each
 * instance keeps only a context, used if it makes that first build, and the callback.
 */
package com.cyvatec.VolleyBase;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.cyvatec.intrfce.Response_Data;

import org.json.JSONException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Posts form parameters with Volley and hands the answer, or the error, to the callback. */
public class VolleyData {

    /**
     * Shared by all instances and created once, under the class lock in queue(); nothing here
     * stops it.
     */
    private static RequestQueue requestQueue;
    private final Context context;
    private final Response_Data responseData;

    public VolleyData(Context context, Response_Data responseData) {
        this.context = context;
        this.responseData = responseData;
    }

    /**
     * Synchronized so two first posts from different threads cannot each build and start their own
     * queue. The disk cache sits in a "volley" folder under the app's cache directory.
     */
    private static synchronized RequestQueue queue(Context context) {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            // The queue's dispatcher threads run only after start(); without it, added requests
            // would never be sent.
            requestQueue.start();
        }
        return requestQueue;
    }

    public void postData(String url, final HashMap<String, String> params, final int urlType) {
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            try {
                // A JSONException thrown by the callback is caught and logged, so onError is not
                // called for a body the callback could not parse.
                responseData.onResponse(response, urlType);
            } catch (JSONException e) {
                Log.e("VolleyData", "bad answer", e);
            }
        }, error -> responseData.onError(error, urlType)) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the caller's own map, not a copy, as the form fields of the POST body.
                return params;
            }
        };
        queue(context).add(request);
    }
}
