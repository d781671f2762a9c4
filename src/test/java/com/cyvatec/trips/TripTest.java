/*
 * Robolectric tests cover the trip flow: choosing a vehicle and period on the home screen's trip
 * sheet, the TripActivity it starts, and that activity's map, details and graph pages. sheet opens
 * the Trips tab, finds the FilterNewFragment by its TAG and, for a non-negative row, ticks that
 * vehicle in the picker dialog. yesterdaysTrip uses sheet for user 1 and builds TripActivity from
 * the captured Intent. Map checks find markers by icon resource id and read info windows by
 * tapping them. Playback is driven by idling the main Looper for fixed times and checking which
 * route point the camera has reached.
 */
package com.cyvatec.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvatec.AppTestRunner;
import com.cyvatec.R;
import com.cyvatec.Screens;
import com.cyvatec.Session;
import com.cyvatec.Ui;
import com.cyvatec.home.HomeActivity;
import com.cyvatec.home.fragment.InfoWindowData;
import com.cyvatec.trips.trip.TripActivity;
import com.cyvatec.trips.trip.fragment.GraphFragment;
import com.cyvatec.trips.trip.fragment.MapFragment;
import com.cyvatec.trips.trip.fragment.details.DetailsFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

@RunWith(AppTestRunner.class)
public class TripTest {

    /** The trip sheet from the home screen's trip tab, with the vehicle of the given row chosen. */
    private static FilterNewFragment sheet(HomeActivity activity, int vehicleRow) throws Exception {
        activity.findViewById(R.id.tabTrips).performClick();
        Ui.settle();
        FilterNewFragment sheet = (FilterNewFragment) activity.getSupportFragmentManager().findFragmentByTag(FilterNewFragment.TAG);
        // A negative row skips the picker, leaving the sheet with no vehicle chosen.
        if (vehicleRow >= 0) {
            sheet.getView().findViewById(R.id.layOpen).performClick();
            Ui.settle();
            Dialog picker = ShadowDialog.getLatestDialog();
            RecyclerView vehicles = picker.findViewById(R.id.recycle_pet);
            Ui.row(vehicles, vehicleRow).findViewById(R.id.chk_selected).performClick();
            picker.findViewById(R.id.laySubmit).performClick();
        }
        return sheet;
    }

    private static TripActivity yesterdaysTrip() throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity home = Screens.home();
        // The picker rows come from the stored tracker info, so the sheet is opened only after it
        // stops being "[]".
        Ui.waitFor(() -> !com.cyvatec.utils.Credentials.getTrackerInfo(home).equals("[]"));
        FilterNewFragment sheet = sheet(home, 0);
        assertEquals("Truck Paris 1", ((TextView) sheet.getView().findViewById(R.id.txtVehcile)).getText().toString());
        // The sheet's yesterday button fills in the period, and relShow submits it; the resulting
        // intent must start at midnight.
        sheet.getView().findViewById(R.id.yesterdatTV).performClick();
        sheet.getView().findViewById(R.id.relShow).performClick();
        Intent[] started = new Intent[1];
        // The intent is stored through a one-element array, because the lambda cannot assign a
        // local variable, and the wait repeats until one is captured.
        Ui.waitFor(() -> (started[0] = Ui.started(home, TripActivity.class)) != null);
        Intent trip = started[0];
        assertEquals("358000000000001", trip.getStringExtra("imei_number"));
        assertTrue(trip.getStringExtra("time_form").endsWith(" 00:00:00"));
        TripActivity activity = Robolectric.buildActivity(TripActivity.class, trip).setup().get();
        Ui.settle();
        return activity;
    }

    private static GoogleMap tripMap(TripActivity activity) throws Exception {
        // The map page is whichever fragment currently sits in tabContainer_home. A non-empty
        // polyline list shows that the route has been drawn.
        MapFragment page = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tabContainer_home);
        GoogleMap map = Screens.map(page);
        Ui.waitFor(() -> !map.getPolylines().isEmpty());
        return map;
    }

    private static int markersWith(GoogleMap map, int icon) {
        int n = 0;
        // Markers without an icon are skipped before their resource id is read.
        for (Marker m : map.getMarkers()) if (m.getIcon() != null && m.getIcon().resourceId == icon) n++;
        return n;
    }

    /** The lines of the info window that a tap on the first marker with the icon opens. */
    private static String window(GoogleMap map, int icon) {
        // Picks the first marker with the icon, taps it so its info window is built, then joins
        // the text of each child with a newline; every child must be a TextView.
        Marker marker = map.getMarkers().stream().filter(m -> m.getIcon() != null && m.getIcon().resourceId == icon).findFirst().get();
        map.tapMarker(marker);
        ViewGroup window = (ViewGroup) marker.getInfoWindowView();
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < window.getChildCount(); i++) lines.append(((TextView) window.getChildAt(i)).getText()).append('\n');
        return lines.toString();
    }

    /** The speed and time of the fix that the playback marker stands on. */
    private static String playbackStep(GoogleMap map) {
        // reduce((a, b) -> b) keeps the last blue_pin marker, which the test treats as the
        // playback marker; its tag holds the text compared before and after a pause.
        Marker marker = map.getMarkers().stream().filter(m -> m.getIcon() != null && m.getIcon().resourceId == R.mipmap.blue_pin).reduce((a, b) -> b).get();
        return ((InfoWindowData) marker.getTag()).getObject();
    }

    @Test
    public void yesterdaysTripShowsItsRouteStopsAndEventsAndPlaysBack() throws Exception {
        TripActivity activity = yesterdaysTrip();
        GoogleMap map = tripMap(activity);
        Polyline route = map.getPolylines().get(0);
        // A route with more than 100 points is expected for yesterday's trip.
        assertTrue(route.getPoints().size() > 100);
        assertEquals(1, markersWith(map, R.mipmap.green_flag));
        assertEquals(1, markersWith(map, R.mipmap.red_flag));
        // Start and end flags appear once each, while stops and warnings can repeat.
        assertTrue(markersWith(map, R.mipmap.icon_stop) >= 2);
        assertTrue(markersWith(map, R.mipmap.warning) >= 2);
        String start = window(map, R.mipmap.green_flag);
        // The start window names the vehicle and must not show 0.0,0.0 as its position.
        assertTrue(start, start.contains("Truck Paris 1") && !start.contains("0.0,0.0"));
        // (?s) lets .* cross the newlines between window lines; the stop window must show
        // coordinates with two decimals each, such as 48.85,2.35.
        assertTrue(window(map, R.mipmap.icon_stop).matches("(?s).*\\d+\\.\\d\\d,\\d+\\.\\d\\d.*"));

        MapFragment page = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tabContainer_home);
        // The map view must take more than half the page's height.
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.map).getView().getHeight() > page.getView().getHeight() / 2);
        Spinner speeds = page.getView().findViewById(R.id.spinner_speed);
        assertEquals("x2", speeds.getSelectedItem());
        page.getView().findViewById(R.id.imgPlay).performClick();
        // Ten 500 ms steps at the default x2 move the camera from the first route point to point
        // 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500 * 10));
        TextView speed = page.getView().findViewById(R.id.txtSpeed);
        LatLng at = map.getCameraPosition().target;
        assertEquals(route.getPoints().get(10), at);
        assertTrue(speed.getText().toString().matches("\\d+"));

        // Choosing speed position 2 and playing again continues from point 10, not from the route
        // start, so the camera ends at point 21.
        speeds.getOnItemSelectedListener().onItemSelected(speeds, null, 2, 2);
        page.getView().findViewById(R.id.imgPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250 * 10));
        assertEquals(route.getPoints().get(21), map.getCameraPosition().target);
        page.getView().findViewById(R.id.imgPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // While paused, five seconds of idle time leave the camera where it stopped.
        assertEquals(route.getPoints().get(21), map.getCameraPosition().target);

        // Play tapped twice and then pause: no step runs.
        String paused = playbackStep(map);
        page.getView().findViewById(R.id.imgPlay).performClick();
        page.getView().findViewById(R.id.imgPlay).performClick();
        page.getView().findViewById(R.id.imgPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A second Play must not leave a timer running that Pause misses; the playback marker's
        // text stays unchanged after five seconds.
        assertEquals(paused, playbackStep(map));
    }

    @Test
    public void theDrivesListAndOneDriveOnTheMapAndTheGraph() throws Exception {
        TripActivity activity = yesterdaysTrip();
        tripMap(activity);
        activity.findViewById(R.id.layDetails).performClick();
        Ui.settle();
        DetailsFragment details = (DetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tabContainer_home);
        RecyclerView drives = details.getView().findViewById(R.id.recycle_details);
        // Yesterday's trip splits into two drives in the details list, and the second starts at
        // 17:00:00.
        Ui.waitFor(() -> drives.getAdapter() != null && drives.getAdapter().getItemCount() == 2);
        TextView start = Ui.row(drives, 1).findViewById(R.id.txtStart);
        assertEquals("17:00:00", start.getText().toString());
        assertTrue(((TextView) Ui.row(drives, 1).findViewById(R.id.txtDistance)).getText().toString().endsWith("km"));

        // Tapping a drive returns to the map page and draws it as a second polyline, in a
        // different color and with fewer points than the full route.
        Ui.row(drives, 1).performClick();
        Ui.settle();
        GoogleMap map = tripMap(activity);
        Ui.waitFor(() -> map.getPolylines().size() == 2);
        Polyline drive = map.getPolylines().get(1);
        assertNotEquals(map.getPolylines().get(0).getColor(), drive.getColor());
        assertTrue(drive.getPoints().size() < map.getPolylines().get(0).getPoints().size());

        assertTrue(((TextView) activity.findViewById(R.id.txtGraph)).getText().length() > 0);
        activity.findViewById(R.id.layGraph).performClick();
        Ui.settle();
        GraphFragment graph = (GraphFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tabContainer_home);
        // labelValues is private, so it is read through reflection. Its size must be a positive
        // multiple of the route's point count.
        Field days = GraphFragment.class.getDeclaredField("labelValues");
        days.setAccessible(true);
        int fixes = ((List<?>) days.get(graph)).size();
        assertTrue(fixes > 0 && fixes % map.getPolylines().get(0).getPoints().size() == 0);
    }

    @Test
    public void aSubmitWithoutVehicleOrWithoutDataShowsItsMessage() throws Exception {
        Session.login(2, "fleet", "fleet123");
        HomeActivity home = Screens.home();
        // Submitting with no vehicle shows the French prompt toast and starts nothing.
        FilterNewFragment sheet = sheet(home, -1);
        sheet.getView().findViewById(R.id.relShow).performClick();
        assertEquals("Veuillez choisir un objet", ShadowToast.getTextOfLatestToast());

        Ui.waitFor(() -> !com.cyvatec.utils.Credentials.getTrackerInfo(home).equals("[]"));
        // The sheet is dismissed so that sheet() opens it again with the loaded vehicle list.
        sheet.dismiss();
        FilterNewFragment again = sheet(home, 2);
        again.getView().findViewById(R.id.todayTV).performClick();
        again.getView().findViewById(R.id.relShow).performClick();
        // The vehicle at row 2 has nothing today, so only the no-data toast appears and no
        // TripActivity is started.
        Ui.waitFor(() -> "No data for this period".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, Ui.started(home, TripActivity.class));

        // The vehicle chosen low in the picker stays chosen through a search that leaves one row.
        again.getView().findViewById(R.id.layOpen).performClick();
        Ui.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView vehicles = picker.findViewById(R.id.recycle_pet);
        Ui.row(vehicles, 2).findViewById(R.id.chk_selected).performClick();
        ((SearchView) picker.findViewById(R.id.searchView)).setQuery("Camion", false);
        // The search leaves a single adapter item and a single child view, and the sheet's label
        // still names the row-2 vehicle.
        Ui.waitFor(() -> vehicles.getAdapter().getItemCount() == 1 && vehicles.getChildCount() == 1);
        assertEquals("Voiture Ain Sebaa", ((TextView) again.getView().findViewById(R.id.txtVehcile)).getText().toString());
        picker.findViewById(R.id.laySubmit).performClick();

        // This week starts on this week's Monday.
        again.getView().findViewById(R.id.weekTV).performClick();
        // previousOrSame(MONDAY) returns today itself on a Monday, so the start date is never a
        // week too early.
        assertEquals(LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) + " 00:00:00",
                ((TextView) again.getView().findViewById(R.id.txtDateFromNew)).getText().toString());
    }
}
