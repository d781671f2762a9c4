/*
 * Tests the alert page reached in three ways. From the home screen's bell, the unread badge, page
 * spinner, read marking and search are checked. Through alertsOf, an AlertFragment for one IMEI is
 * put straight into the page container. From an alert row's map icon, the vehicle track map is
 * checked. Lists fill after network answers, so every check waits with Ui.waitFor or
 * Ui.waitForAnswers instead of reading at once.
 */
package com.cyvatec.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvatec.AppTestRunner;
import com.cyvatec.R;
import com.cyvatec.Screens;
import com.cyvatec.Session;
import com.cyvatec.Ui;
import com.cyvatec.home.HomeActivity;
import com.cyvatec.home.fragment.HomeFragment;
import com.cyvatec.home.fragment.InfoWindowData;
import com.cyvatec.home.fragment.VehicleTrackFragment;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class AlertFragmentTest {

    private static RecyclerView list(HomeActivity activity) {
        return Screens.page(activity).getView().findViewById(R.id.recycle_alert);
    }

    private static String text(RecyclerView list, int position, int id) throws Exception {
        // Ui.row scrolls to the row first, so rows below the visible part can be read too.
        return ((TextView) Ui.row(list, position).findViewById(id)).getText().toString();
    }

    private static HomeActivity alertsOf(String imei) throws Exception {
        HomeActivity activity = Screens.home();
        AlertFragment fragment = new AlertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imei_number", imei);
        bundle.putInt("pass_value", 0);
        fragment.setArguments(bundle);
        // Placed with BaseClass.callFragment, without going through the bell.
        new BaseClass(activity).callFragment(fragment, fragment.getClass().getName(), activity.getSupportFragmentManager());
        Ui.settle();
        return activity;
    }

    @Test
    public void theBellOpensPagedAlertsThatAreMarkedReadAndSearched() throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity activity = Screens.home();
        int unread = Credentials.getCount(activity);
        // More unread alerts are needed than the 25 rows of one page.
        assertTrue(unread > 25);
        // Compared as text: 30 unread must show as "30".
        Ui.waitFor(() -> String.valueOf(unread).equals(((TextView) activity.findViewById(R.id.cart_badge)).getText().toString()));

        activity.findViewById(R.id.layNotify).performClick();
        Ui.settle();
        assertTrue(Screens.page(activity) instanceof AlertFragment);
        RecyclerView list = list(activity);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 25);
        // Row 0 must read either "Ignition on" or an overspeed with at least one digit, as in
        // "Overspeed(92 Km/h)".
        assertTrue(text(list, 0, R.id.txtDesc).matches("Ignition on|Overspeed\\(\\d+ Km/h\\)"));
        Ui.waitFor(() -> Credentials.getCount(activity) < unread);

        Spinner pages = Ui.find(activity.findViewById(R.id.toolbar), Spinner.class);
        assertEquals(Credentials.getTotalPage(activity), pages.getAdapter().getCount());
        // All answers are awaited first so page one is final; otherwise a late refill of page one
        // could change row 0 and look like a page change.
        Ui.waitForAnswers();
        String firstOfPageOne = text(list, 0, R.id.txtTime);
        // The listener is called directly with position 1, the second page, and a null view,
        // rather than through the dropdown.
        pages.getOnItemSelectedListener().onItemSelected(pages, null, 1, 1);
        Ui.waitFor(() -> !firstOfPageOne.equals(text(list, 0, R.id.txtTime)));

        activity.findViewById(R.id.action_search).performClick();
        SearchView search = Ui.find(activity.findViewById(R.id.toolbar), SearchView.class);
        search.setQuery("Ignition", false);
        Ui.waitFor(() -> {
            // A count of 0 or 25 means the filter has either emptied the page or not narrowed it
            // yet; only a smaller non-empty list whose attached rows all read "Ignition on"
            // passes.
            if (list.getAdapter().getItemCount() == 0 || list.getAdapter().getItemCount() == 25) return false;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (!((TextView) list.getChildAt(i).findViewById(R.id.txtDesc)).getText().toString().equals("Ignition on")) return false;
            }
            return true;
        });

        Ui.waitForAnswers();
        // Read after all answers, so it is the last count stored before going back.
        int after = Credentials.getCount(activity);
        Ui.find(activity.findViewById(R.id.toolbar), ImageButton.class).performClick();
        Screens.page(activity).getView().findViewById(R.id.layBack).performClick();
        Ui.settle();
        assertTrue(Screens.page(activity) instanceof HomeFragment);
        // Back on the home screen, the badge must show that later count, not the one seen on
        // arrival.
        Ui.waitFor(() -> String.valueOf(after).equals(((TextView) activity.findViewById(R.id.cart_badge)).getText().toString()));
    }

    @Test
    public void aVehiclesAlertsShowOnlyItsOwnAndNoneShowsTheMessage() throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity activity = alertsOf("358000000000002");
        RecyclerView list = list(activity);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every row is checked, not just the visible ones, since text() scrolls to each.
            assertEquals("Van Defense", text(list, i, R.id.txtName));
        }
        // The page spinner follows the vehicle's own page total, not the one stored at login.
        Ui.waitForAnswers();
        // After all answers have arrived, the stored page total is the vehicle's own total of 1,
        // replacing the value stored at login.
        assertEquals(1, Credentials.getTotalPage(activity));
        assertEquals(1, Ui.find(activity.findViewById(R.id.toolbar), Spinner.class).getAdapter().getCount());

        HomeActivity none = alertsOf("000000000000000");
        Ui.waitForAnswers();
        // This IMEI gets no alerts, so the page shows layNoData with its message.
        assertEquals(View.VISIBLE, Screens.page(none).getView().findViewById(R.id.layNoData).getVisibility());
        assertEquals("No alerts", ((TextView) Screens.page(none).getView().findViewById(R.id.txtNoData)).getText().toString());
        // Searching a page without a list leaves it as it is.
        none.findViewById(R.id.action_search).performClick();
        Ui.find(none.findViewById(R.id.toolbar), SearchView.class).setQuery("Ignition", false);
        assertEquals(View.VISIBLE, Screens.page(none).getView().findViewById(R.id.layNoData).getVisibility());
    }

    @Test
    public void anAlertsMapIconShowsItsPlaceWithItsInfoWindow() throws Exception {
        Session.login(2, "fleet", "fleet123");
        // An empty IMEI is passed; the test needs only that the list fills.
        HomeActivity activity = alertsOf("");
        RecyclerView list = list(activity);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        String time = text(list, 0, R.id.txtTime);
        Ui.row(list, 0).findViewById(R.id.imgImage).performClick();
        Ui.settle();
        VehicleTrackFragment track = (VehicleTrackFragment) Screens.page(activity);
        assertEquals(0, track.getArguments().getInt("type_value"));
        GoogleMap map = Screens.map(track);
        // The first marker may not exist yet or may not yet carry the alert icon, so the test
        // waits for both.
        Ui.waitFor(() -> !map.getMarkers().isEmpty() && map.getMarkers().get(0).getIcon().resourceId == R.mipmap.alert);
        Marker alert = map.getMarkers().get(0);
        // The marker must stand at the latitude handed to the track fragment (within 1e-9), carry
        // the row's time in its InfoWindowData tag, and have its info window open without a tap.
        assertEquals(track.getArguments().getDouble("lat"), alert.getPosition().latitude, 1e-9);
        assertEquals(time, ((InfoWindowData) alert.getTag()).getTime());
        assertTrue(alert.isInfoWindowShown());
    }
}
