package com.cyvatec.helper;

import com.google.android.gms.maps.GoogleMap;

/** Holds the map a screen draws on. */
public class MapHelper {

    private final GoogleMap map;

    public MapHelper(GoogleMap map) {
        this.map = map;
    }

    public GoogleMap getMap() {
        return map;
    }
}
