/*
 * Stand-in for Google Maps' VisibleRegion (used by android-maps-utils' renderer). The stand-in map
 * shows the whole world, so every point is visible.
 */
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
