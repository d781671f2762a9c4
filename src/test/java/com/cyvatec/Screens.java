package com.cyvatec;

import android.support.v4.app.Fragment;

import com.cyvatec.home.HomeActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.Robolectric;

/** The app's screens as a test reaches them after login. */
public final class Screens {
    private Screens() {
    }

    public static HomeActivity home() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Ui.settle();
        return activity;
    }

    public static Fragment page(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.tabContainer_home);
    }

    /** The map of a page that shows one. */
    public static GoogleMap map(Fragment page) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        return map[0];
    }
}
