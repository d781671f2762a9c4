/*
 * Stand-in for Google Maps' UiSettings: keeps the switches the app sets.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean compassEnabled;
    private boolean rotateGesturesEnabled = true;
    private boolean mapToolbarEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
