/*
 * Callback for network results; url_type tells the receiver which request a success string or
 * Volley error belongs to.
 */
package com.cyvatec.intrfce;

import com.android.volley.VolleyError;

import org.json.JSONException;

public interface Response_Data {
    void onResponse(String response,int url_type) throws JSONException;
    Void onError(VolleyError error,int url_type);


}
