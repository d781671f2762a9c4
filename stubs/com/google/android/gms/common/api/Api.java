/*
 * Stand-in for Play services' Api (the phone's Play services app cannot run here): names an API
 * that a GoogleApiClient connects to.
 */
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
