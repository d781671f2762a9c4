/*
 * Picks each vehicle's marker icon before the marker is created and rotates the marker after it
 * exists. Both steps read the icon setting from Credentials on every call, so a changed setting
 * takes effect for items rendered afterwards. Cluster drawing stays with the parent renderer.
 */
package com.cyvatec.home.fragment;

import android.content.Context;

import com.cyvatec.R;
import com.cyvatec.utils.Credentials;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;

/**
 * Draws each single vehicle of the clustered map as HomeFragment draws its unclustered markers: the
 * status colour, as a heading icon rotated by the angle (icon setting 0) or as a pin. Clusters are
 * drawn by MyClusterRenderer.
 */
public class CustomClusterRenderer extends MyClusterRenderer {

    private final Context context;

    public CustomClusterRenderer(Context context, GoogleMap map, ClusterManager<StringClusterItem> clusterManager) {
        super(context, map, clusterManager);
        this.context = context;
    }

    @Override
    protected void onBeforeClusterItemRendered(StringClusterItem item, MarkerOptions markerOptions) {
        // Read for each item, not cached.
        boolean heading = Credentials.getIcon(context) == 0;
        int icon;
        // Statuses 2, 0, 3 and 4 each have their own colour; any other value, such as 1 or a
        // negative number, falls to blue.
        if (item.status == 2) {
            icon = heading ? R.mipmap.green_icon : R.mipmap.green_pin;
        } else if (item.status == 0) {
            icon = heading ? R.mipmap.red_icon : R.mipmap.red_pin;
        } else if (item.status == 3) {
            icon = heading ? R.mipmap.grey_icon : R.mipmap.grey_pin;
        } else if (item.status == 4) {
            icon = heading ? R.mipmap.yellow_icon : R.mipmap.yellow_pin;
        } else {
            icon = heading ? R.mipmap.blue_icon : R.mipmap.blue_pin;
        }
        // The icon has to be set on the options before the marker exists, while rotation needs the
        // Marker itself, hence the second hook.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(icon));
    }

    @Override
    protected void onClusterItemRendered(StringClusterItem item, Marker marker) {
        // The parent's handling of the new marker runs before the rotation.
        super.onClusterItemRendered(item, marker);
        if (Credentials.getIcon(context) == 0) {
            // Only heading icons turn; pins stay upright. Marker rotation is in degrees clockwise,
            // so an angle of 90 points the icon east.
            marker.setRotation(item.angle);
        }
    }
}
