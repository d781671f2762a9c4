/*
 * Adapts a coordinate pair to the maps-utils ClusterItem interface, so the clustering library can
 * group markers by getPosition. Only the position is stored, and getTitle and getSnippet always
 * return empty strings.
 */
package com.cyvatec.customItem;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MyItem implements ClusterItem {
    private final LatLng mPosition;

    public MyItem(double lat, double lng) {
        mPosition = new LatLng(lat, lng);
    }
    /**
     * The title and snippet arguments are not stored; this constructor behaves the same as the
     * two-argument one.
     */
    public MyItem(double lat, double lng, String title, String snippet) {
        mPosition = new LatLng(lat, lng);
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSnippet() {
        return "";
    }


}
