/*
 * Robolectric tests open each tile on the home screen's Reports tab, fill in its picker dialog and
 * check the report screen it starts. The report helper logs in as user 1 and waits for the tracker
 * list to be stored. It opens the tile, ticks vehicle rows in a nested dialog when rows are given,
 * types the period and speed, submits, and builds the started activity from the captured Intent.
 * When no activity was started it returns null, which the message test checks. List reports are
 * read from the recycle_overspeed list, and the default period runs from six days ago to
 * yesterday.
 */
package com.cyvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvatec.AppTestRunner;
import com.cyvatec.R;
import com.cyvatec.Screens;
import com.cyvatec.Session;
import com.cyvatec.Ui;
import com.cyvatec.home.HomeActivity;
import com.cyvatec.report.dailydistance.DailyDistanceActivity;
import com.cyvatec.report.dailyreport.DailyReportActivity;
import com.cyvatec.report.events.EventReportActivity;
import com.cyvatec.report.fuel.FuelReportActivity;
import com.cyvatec.report.overspeed.OverSpeedActivity;
import com.cyvatec.report.services.ServicesReportActivity;
import com.cyvatec.report.speed.SpeedReportActivity;
import com.cyvatec.report.temperature.TemperatureReportActivity;
import com.cyvatec.utils.Credentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(AppTestRunner.class)
public class ReportsTest {

    /**
     * LocalDate.toString gives the ISO yyyy-MM-dd form, so FROM is the date six days ago followed
     * by " 00:00:00", and TO is yesterday at the same time; both are computed once, when the class
     * loads.
     */
    private static final String FROM = LocalDate.now().minusDays(6) + " 00:00:00";
    private static final String TO = LocalDate.now().minusDays(1) + " 00:00:00";

    /** Opens a report tile, picks the vehicles of the given rows and the period, and submits. */
    private static <T extends Activity> T report(int tile, Class<T> screen, String from, String to, String speed, int... rows) throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity home = Screens.home();
        // The picker lists vehicles from the stored tracker info; "[]" means the list has not
        // arrived yet.
        Ui.waitFor(() -> !Credentials.getTrackerInfo(home).equals("[]"));
        home.findViewById(R.id.tabReports).performClick();
        Ui.settle();
        Screens.page(home).getView().findViewById(tile).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // With no rows the vehicle dialog is never opened, so the submit goes through with no
        // vehicle chosen.
        if (rows.length > 0) {
            picker.findViewById(R.id.layOpen).performClick();
            Dialog vehicles = ShadowDialog.getLatestDialog();
            RecyclerView list = vehicles.findViewById(R.id.recycle_pet);
            // Each click toggles a checkbox, so listing the same row twice leaves it unchecked.
            for (int row : rows) {
                Ui.row(list, row).findViewById(R.id.chk_selected).performClick();
            }
            vehicles.findViewById(R.id.laySubmit).performClick();
        }
        ((TextView) picker.findViewById(R.id.etTimeFormNew)).setText(from);
        ((TextView) picker.findViewById(R.id.etFromToNew)).setText(to);
        ((EditText) picker.findViewById(R.id.etSpeed)).setText(speed);
        picker.findViewById(R.id.laySubmit).performClick();
        // The report screen is not started by the tile itself but by the picker's submit; a null
        // intent means the picker refused the submit.
        Intent intent = Ui.started(home, screen);
        if (intent == null) return null;
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Lets the activity's data load run before the caller reads its views.
        Ui.settle();
        return activity;
    }

    private static RecyclerView rows(Activity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycle_overspeed);
        // Waits for at least one row, since the report data arrives asynchronously after setup.
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) throws Exception {
        return ((TextView) Ui.row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void overspeedListsTheRunsAboveTheLimit() throws Exception {
        OverSpeedActivity activity = report(R.id.layOverSpeed, OverSpeedActivity.class, FROM, TO, "80", 0);
        RecyclerView list = rows(activity);
        // Every row must belong to the vehicle at row 0 and exceed the 80 typed as the limit; the
        // speed is parsed after stripping "km/h", so "95km/h" reads as 95.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals("Truck Paris 1", text(list, i, R.id.txtName));
            assertTrue(Integer.parseInt(text(list, i, R.id.txtSpeed).replace("km/h", "")) > 80);
        }
    }

    @Test
    public void dailyDistanceHasARowADayForEachVehicle() throws Exception {
        DailyDistanceActivity activity = report(R.id.layDistanceReport, DailyDistanceActivity.class, FROM, TO, "", 0, 1);
        RecyclerView list = rows(activity);
        // Two vehicles over the five days from FROM to TO give 2 × 5 = 10 rows. The first row
        // names row 0's vehicle and the last names row 1's, so rows are grouped by vehicle.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Truck Paris 1", text(list, 0, R.id.txtName));
        assertEquals("Van Defense", text(list, 9, R.id.txtName));
        // The route length is shown with exactly one decimal, as in "12.3".
        assertTrue(text(list, 0, R.id.dailyroute_length).matches("\\d+\\.\\d"));
    }

    @Test
    public void dailyReportHasARowForEachVehicle() throws Exception {
        DailyReportActivity activity = report(R.id.layDailyReport, DailyReportActivity.class, FROM, TO, "", 0, 1);
        RecyclerView list = rows(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Van Defense", text(list, 1, R.id.txtName));
    }

    @Test
    public void servicesListEachServiceOfEachVehicle() throws Exception {
        ServicesReportActivity activity = report(R.id.layService, ServicesReportActivity.class, FROM, TO, "", 0, 1);
        RecyclerView list = rows(activity);
        // Two vehicles give four service rows in all.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(text(list, 0, R.id.txtServiceName).contains("Oil change"));
    }

    @Test
    public void eventsListTheAlertsAndTheirPlaceIconNavigates() throws Exception {
        EventReportActivity activity = report(R.id.layEvents, EventReportActivity.class, FROM, TO, "", 0);
        RecyclerView list = rows(activity);
        // The first event is one of the two event kinds listed here.
        assertTrue(text(list, 0, R.id.txtEvents).matches("Ignition on|Overspeed"));
        Ui.row(list, 0).findViewById(R.id.imgLocation).performClick();
        // The place icon starts a google.navigation: intent with the event's coordinates as the q
        // parameter.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("google.navigation:q=48."));
    }

    @Test
    public void theGraphPagesLoadTheServersPageForTheVehicleAndPeriod() throws Exception {
        // Each row holds a tile id, the screen class it starts and the type parameter its page URL
        // must carry.
        Object[][] graphs = {{R.id.laySpeedGraph, SpeedReportActivity.class, "type=speed"},
                {R.id.layFuelGraph, FuelReportActivity.class, "type=fuel_graph"},
                {R.id.layTempGraph, TemperatureReportActivity.class, "type=temperature"}};
        for (Object[] graph : graphs) {
            @SuppressWarnings("unchecked")
            Activity activity = report((Integer) graph[0], (Class<Activity>) graph[1], FROM, TO, "", 0);
            // The graph screens load a server page in a WebView. The URL must carry the stored API
            // key, the type, the IMEI of vehicle row 0, cmd=GET_REPORTS, and FROM and TO inserted
            // as typed, without encoding.
            String url = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://") && url.contains("/api/api.php?api=user&ver=1.0&key=" + Credentials.getApiKey(activity) + "&" + graph[2]
                    + "&imei=358000000000001&cmd=GET_REPORTS&dtf=" + FROM + "&dtt=" + TO));
        }
    }

    @Test
    public void aTileWithoutVehicleOrWithoutDataShowsItsMessage() throws Exception {
        // With no vehicle ticked, report returns null because no activity was started, and the
        // French prompt toast is shown.
        assertEquals(null, report(R.id.layDistanceReport, DailyDistanceActivity.class, FROM, TO, ""));
        assertEquals("Veuillez choisir un véhicule", ShadowToast.getTextOfLatestToast());
        // A vehicle checked and unchecked again is no longer chosen.
        ShadowToast.reset();
        assertEquals(null, report(R.id.layDistanceReport, DailyDistanceActivity.class, FROM, TO, "", 0, 0));
        assertEquals("Veuillez choisir un véhicule", ShadowToast.getTextOfLatestToast());

        String future = LocalDate.now().plusDays(30) + " 00:00:00";
        // A period in the future still starts the screen, but it finishes itself once the empty
        // result arrives, with the progress bar hidden.
        DailyDistanceActivity none = report(R.id.layDistanceReport, DailyDistanceActivity.class, future, future, "", 0);
        Ui.waitFor(none::isFinishing);
        assertEquals("No data for this period", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, none.findViewById(R.id.myProgBar).getVisibility());
    }
}
