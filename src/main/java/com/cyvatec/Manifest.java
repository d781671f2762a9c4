package com.cyvatec;

/**
 * Holds the permission name string, whose package prefix differs from com.cyvatec.
 */
public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.example.googlemapslibraryv2.permission.MAPS_RECEIVE";
    }
}
