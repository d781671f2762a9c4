/*
 * Stand-in for Google Maps' Marker: keeps everything the app sets on it. Removing it takes it off
 * its map; calls on a removed marker change nothing on the map, as on the real one.
 */
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {

    /** What the map does for a marker: drop it, and open its info window. */
    public interface Host {
        void remove(Marker marker);

        View showInfoWindow(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float rotation;
    private boolean flat;
    private boolean draggable;
    private Object tag;
    private boolean removed;
    private View infoWindow;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        if (!removed) infoWindow = host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null;
    }

    /** The view the info-window adapter gave when the window was last shown. */
    public View getInfoWindowView() {
        return infoWindow;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        infoWindow = null;
        host.remove(this);
    }
}
