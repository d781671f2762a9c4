/*
 * Stand-in for Play services' fused location provider (the phone's GPS cannot run here). The
 * device's fix is what setMockLocation last gave, as in the real API's mock mode; none before that.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FusedLocationProviderApi {
    private final Map<LocationListener, GoogleApiClient> listeners = new LinkedHashMap<>();
    private Location fix;

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        return fix;
    }

    /**
     * The request is ignored: the listener gets the current fix once, posted to the main thread,
     * then only each later setMockLocation, not fixes at the requested intervals.
     */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        listeners.put(listener, client);
        if (fix != null) {
            final Location now = fix;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listeners.containsKey(listener)) listener.onLocationChanged(now);
            });
        }
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        listeners.remove(listener);
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    public void removeLocationUpdates(GoogleApiClient client) {
        listeners.values().removeIf(c -> c == client);
    }

    public PendingResult<Status> setMockLocation(GoogleApiClient client, Location location) {
        fix = location;
        for (LocationListener listener : listeners.keySet().toArray(new LocationListener[0])) {
            listener.onLocationChanged(location);
        }
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
