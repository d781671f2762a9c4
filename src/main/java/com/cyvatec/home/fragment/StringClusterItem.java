/*
 * Cluster item for one vehicle. getPosition returns the LatLng given to setLatLng; lat and lng are
 * stored separately and do not feed it. status and angle are package fields that
 * CustomClusterRenderer reads directly.
 */
package com.cyvatec.home.fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A vehicle on the clustered map. HomeFragment puts the IMEI in title and the vehicle's name in
 * snippet.
 */
public class StringClusterItem implements ClusterItem {

    /**
     * The fields are package-private so the renderer in this package can read status and angle
     * without getters.
     */
    String title;
    String snippet;
    int status;
    int angle;
    double lat;
    double lng;
    LatLng latLng;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public LatLng getPosition() {
        // Null until setLatLng has been called; lat and lng play no part here.
        return latLng;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }
}
