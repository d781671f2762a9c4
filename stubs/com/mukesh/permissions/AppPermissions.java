/*
 * Small working replacement for AppPermissions (no registry here serves it): asks Android for
 * runtime permissions on behalf of an activity.
 */
package com.mukesh.permissions;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class AppPermissions {
    private final Activity activity;

    public AppPermissions(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
