/*
 * Stand-in for Play services' GoogleApiClient (the phone's Play services app cannot run here).
 * connect() reports the connection on the main thread, as the real client does once Play services
 * answers; disconnect() stops the location updates asked through it.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

public abstract class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    public static final class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        /**
         * The listener is dropped: this client never fails to connect, unlike the real one, which
         * reports failures to it.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * Ignored; the real builder records each API the client connects to.
         */
        public Builder addApi(Api<?> api) {
            return this;
        }

        public GoogleApiClient build() {
            final List<ConnectionCallbacks> listeners = new ArrayList<>(callbacks);
            return new GoogleApiClient() {
                private boolean connected;

                @Override
                public void connect() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (connected) return;
                        connected = true;
                        for (ConnectionCallbacks c : listeners) c.onConnected(null);
                    });
                }

                @Override
                public void disconnect() {
                    connected = false;
                    LocationServices.FusedLocationApi.removeLocationUpdates(this);
                }

                @Override
                public boolean isConnected() {
                    return connected;
                }
            };
        }
    }
}
