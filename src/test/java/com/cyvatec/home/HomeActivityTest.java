/*
 * Checks that HomeActivity, after a login on server 2, opens on the map page and that each bottom
 * tab swaps the fragment in the home tab container and paints its own tab in the selected colour.
 * page reads the current fragment from that container. tabColour reads a tab's background colour.
 * click taps a tab and settles the UI before the next assertion.
 */
package com.cyvatec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvatec.AppTestRunner;
import com.cyvatec.R;
import com.cyvatec.Session;
import com.cyvatec.Ui;
import com.cyvatec.home.fragment.HomeFragment;
import com.cyvatec.more.MoreFragment;
import com.cyvatec.report.ReportFragment;
import com.cyvatec.vehicle.VehicleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    private static Fragment page(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.tabContainer_home);
    }

    private static int tabColour(HomeActivity activity, int id) {
        // Casts the background to ColorDrawable, so a tab with any other kind of background throws
        // ClassCastException instead of failing the assertion.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void opensOnTheMapWithoutADefaultPageAndItsTabsSwitchPages() throws Exception {
        Session.login(2, "fleet", "fleet123");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Ui.settle();
        assertTrue(page(activity) instanceof HomeFragment);
        // Only the tapped tab is checked for the selected colour; the colours of the other tabs
        // are never asserted here.
        int selected = activity.getResources().getColor(R.color.color_bottom);
        assertEquals(selected, tabColour(activity, R.id.tabMap));

        click(activity, R.id.tabVehicles);
        assertTrue(page(activity) instanceof VehicleFragment);
        assertEquals(selected, tabColour(activity, R.id.tabVehicles));

        click(activity, R.id.tabReports);
        assertTrue(page(activity) instanceof ReportFragment);
        assertEquals(selected, tabColour(activity, R.id.tabReports));

        click(activity, R.id.tabMore);
        assertTrue(page(activity) instanceof MoreFragment);
        assertEquals(selected, tabColour(activity, R.id.tabMore));

        click(activity, R.id.tabMap);
        assertTrue(page(activity) instanceof HomeFragment);
        assertEquals(selected, tabColour(activity, R.id.tabMap));
    }

    private static void click(HomeActivity activity, int id) {
        View tab = activity.findViewById(id);
        tab.performClick();
        // Settling lets the fragment swap finish; without it, page() could still return the
        // previous tab's fragment.
        Ui.settle();
    }
}
