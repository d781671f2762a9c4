/*
 * Opens VehicleTrackFragment for one demo vehicle and checks its live view, its navigation links,
 * its trip shortcut and its dashboard. track logs in and builds the fragment's arguments: imei_id,
 * lat, lng, and type_value 1. It then swaps the fragment in through BaseClass.callFragment and
 * settles, so the fragment is on screen before a test looks it up. Timed polling is driven by
 * idling the main looper by fixed amounts rather than by waiting in real time.
 */
package com.cyvatec.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.cyvatec.AppTestRunner;
import com.cyvatec.R;
import com.cyvatec.Screens;
import com.cyvatec.Session;
import com.cyvatec.Ui;
import com.cyvatec.alert.AlertFragment;
import com.cyvatec.home.HomeActivity;
import com.cyvatec.more.command.setting.SettingActivity;
import com.cyvatec.trips.trip.TripActivity;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.MessageHistoryInfo;
import com.example.uidemoapp.DashBoardFragment;
import com.github.anastr.speedviewlib.SpeedView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.time.LocalDate;

import lecho.lib.hellocharts.view.PieChartView;

@RunWith(AppTestRunner.class)
public class VehicleTrackFragmentTest {

    private static HomeActivity track(String imei, double lat, double lng) throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity activity = Screens.home();
        VehicleTrackFragment fragment = new VehicleTrackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imei_id", imei);
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lng);
        bundle.putInt("type_value", 1);
        fragment.setArguments(bundle);
        new BaseClass(activity).callFragment(fragment, fragment.getClass().getName(), activity.getSupportFragmentManager());
        Ui.settle();
        return activity;
    }

    @Test
    public void trackingMovesTheMarkerAndLengthensTheTrailEveryTenSeconds() throws Exception {
        HomeActivity activity = track("358000000000001", 48.8656, 2.3212);
        VehicleTrackFragment page = (VehicleTrackFragment) Screens.page(activity);
        GoogleMap map = Screens.map(page);
        // Waits for both the name and a non-empty address, so the first answer has been drawn
        // before the speed and odometer are read.
        Ui.waitFor(() -> "Truck Paris 1".equals(((TextView) page.getView().findViewById(R.id.txtName)).getText().toString())
                && ((TextView) page.getView().findViewById(R.id.txtAddress)).getText().length() > 0);
        assertEquals("48", ((TextView) page.getView().findViewById(R.id.txtSpeed)).getText().toString());
        assertEquals(62f, ((SpeedView) page.getView().findViewById(R.id.speedView)).getSpeed(), 0);
        assertTrue(((TextView) page.getView().findViewById(R.id.txtOdometerValue)).getText().toString().matches("\\d+"));
        // Right after opening, the trail holds only the starting point.
        assertEquals(1, map.getPolylines().get(0).getPoints().size());
        LatLng first = map.getMarkers().get(0).getPosition();

        for (int poll = 2; poll <= 3; poll++) {
            // Each ten-second idle of the main looper must produce one poll. After the poll
            // numbered n the trail holds n points, so 2 after the first idle and 3 after the
            // second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // Copied into a local that the lambda can capture, because the loop variable changes
            // and cannot be captured.
            int points = poll;
            Ui.waitFor(() -> !map.getPolylines().isEmpty() && map.getPolylines().get(0).getPoints().size() == points);
        }
        // After two polls the marker must have left its first position.
        assertNotEquals(first, map.getMarkers().get(0).getPosition());

        // A zoom tap stays through the next poll.
        float zoom = map.getCameraPosition().zoom;
        // A zoom-in before the fourth poll must survive that poll: the trail grows to 4 points
        // while the zoom stays one level above where it was.
        page.getView().findViewById(R.id.layZoomIn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Ui.waitFor(() -> map.getPolylines().get(0).getPoints().size() == 4);
        assertEquals(zoom + 1, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void theNavigationButtonsSendTheVehiclesCoordinates() throws Exception {
        HomeActivity activity = track("358000000000002", 48.8918, 2.238);
        // The map button's intent targets the maps app's package and carries the vehicle's lat and
        // lng from the arguments. The second button's link carries them too, with the comma
        // encoded as %2C, and asks for zoom 17.
        activity.findViewById(R.id.layOpenMap).performClick();
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals("google.navigation:q=48.8918,2.238", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        activity.findViewById(R.id.layOpenNavigation).performClick();
        assertEquals("https://www.waze.com/ul?ll=48.8918%2C2.238&navigate=yes&zoom=17", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theTripButtonOpensTodaysTripWhosePlayWaitsForTheRoute() throws Exception {
        // As on a fresh start, no trip has been fetched yet.
        EventBus.getDefault().removeStickyEvent(MessageHistoryInfo.class);
        HomeActivity activity = track("358000000000001", 48.8656, 2.3212);
        activity.findViewById(R.id.layTrip).performClick();
        Intent intent = Ui.started(activity, TripActivity.class);
        // time_form is today's date at midnight. LocalDate's toString gives the yyyy-MM-dd part,
        // followed here by 00:00.
        assertEquals(LocalDate.now() + " 00:00", intent.getStringExtra("time_form"));
        TripActivity trip = Robolectric.buildActivity(TripActivity.class, intent).setup().get();
        // Play is tapped before any route has arrived. The test only needs waiting for answers to
        // finish without an exception.
        trip.findViewById(R.id.imgPlay).performClick();
        Ui.waitForAnswers();
    }

    @Test
    public void theDashboardDrawsItsChartsAndLeadsToMapAlertsAndSettings() throws Exception {
        HomeActivity activity = track("358000000000002", 48.8918, 2.238);
        // layVehicle replaces the tracking page with DashBoardFragment.
        activity.findViewById(R.id.layVehicle).performClick();
        Ui.settle();
        DashBoardFragment dashboard = (DashBoardFragment) Screens.page(activity);
        // The pie chart must have four slices, and the first line data set must have five entries.
        assertEquals(4, ((PieChartView) dashboard.getView().findViewById(R.id.pieChart)).getPieChartData().getValues().size());
        assertEquals(5, ((LineChart) dashboard.getView().findViewById(R.id.lineChart)).getData().getDataSets().get(0).getEntries().size());

        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_notification));
        Ui.settle();
        assertTrue(Screens.page(activity) instanceof AlertFragment);
        // Back returns from the alerts to a dashboard whose pie chart again has four slices, so
        // the chart is rebuilt when the dashboard is shown again.
        activity.onBackPressed();
        Ui.settle();
        dashboard = (DashBoardFragment) Screens.page(activity);
        assertEquals(4, ((PieChartView) dashboard.getView().findViewById(R.id.pieChart)).getPieChartData().getValues().size());
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_setting));
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // greenLL leads back to the home map page.
        dashboard.getView().findViewById(R.id.greenLL).performClick();
        Ui.settle();
        assertTrue(Screens.page(activity) instanceof HomeFragment);
    }
}
