/*
 * Sets how map markers look for clustered items: each single item gets a magenta default pin, and
 * each cluster gets a generated bubble icon showing its item count. The clustering library calls
 * these hooks before it adds each marker, so the options set here decide how that marker looks.
 */
package com.cyvatec.home.fragment;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

public class MyClusterRenderer extends DefaultClusterRenderer<StringClusterItem> {

    /**
     * Built from the Facebook SDK's application context, not the constructor's context. One
     * generator serves every cluster, so padding set for one cluster stays until the next call
     * sets it again.
     */
    private final IconGenerator mClusterIconGenerator = new IconGenerator(FacebookSdk.getApplicationContext());

    public MyClusterRenderer(Context context, GoogleMap map, ClusterManager<StringClusterItem> clusterManager) {
        super(context, map, clusterManager);

    }

    @Override
    protected void onBeforeClusterItemRendered(StringClusterItem item, MarkerOptions markerOptions) {
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));

    }

    @Override
    protected void onClusterItemRendered(StringClusterItem clusterItem, Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);

    }

    @Override
    protected void onBeforeClusterRendered(Cluster<StringClusterItem> cluster, MarkerOptions markerOptions) {
        // Counts below 10 get left padding 40 and larger counts get 30; for example, size 7 uses
        // 40 and size 12 uses 30.
        if (cluster.getSize() < 10) {
            mClusterIconGenerator.setContentPadding(40, 20, 0, 0);
        } else {
            mClusterIconGenerator.setContentPadding(30, 20, 0, 0);
        }

        // The icon text is the cluster size as a decimal string, so 12 becomes "12".
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()))));
    }


}
