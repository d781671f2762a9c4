package com.cyvatec.home.fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A vehicle on the clustered map. HomeFragment puts the IMEI in title and the vehicle's name in
 * imei.
 */
public class StringClusterItem implements ClusterItem {

    String title;
    String imei;
    int status;
    int angle;
    double lat;
    double Lng;
    LatLng latLng;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImei(String imei) {
        this.imei = imei;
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
        this.Lng = lng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return imei;
    }
}
