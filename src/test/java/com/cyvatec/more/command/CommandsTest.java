/*
 * Robolectric tests drive the command screens reached from the home screen's More tab: sending
 * START and STOP over GPRS and SMS, managing command templates, and opening the zone and alert
 * screens. Each test logs in through Session and builds the home screen. It then either uses
 * fromMore to click a More-page row and capture the Intent that home started, or builds the intent
 * itself, and passes the intent to Robolectric.buildActivity. Checks cover both the app and the
 * server: widget state, toasts and started intents, plus the commands and templates that
 * StandIn.server() records per user id. The send and template tests count the server's lists
 * before acting, so seeded entries do not fix the expected indexes.
 */
package com.cyvatec.more.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvatec.AppTestRunner;
import com.cyvatec.R;
import com.cyvatec.Screens;
import com.cyvatec.Session;
import com.cyvatec.Ui;
import com.cyvatec.home.HomeActivity;
import com.cyvatec.more.command.managealert.ManageAlertActivity;
import com.cyvatec.more.command.managecommand.ManageCommandActivity;
import com.cyvatec.more.command.managezone.ManageZoneActivity;
import com.cyvatec.more.command.managezone.addzone.AddZoneActivity;
import com.cyvatec.more.command.managezone.delete.DeleteAlertActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import trackingserver.StandIn;

@RunWith(AppTestRunner.class)
public class CommandsTest {

    /**
     * Switches to the More tab and lets pending work run, so that Screens.page returns the More
     * page. It then clicks the given row in that page's view and returns the Intent that home
     * started for screen, as Ui.started reports it.
     */
    private static Intent fromMore(HomeActivity home, int row, Class<?> screen) {
        home.findViewById(R.id.tabMore).performClick();
        Ui.settle();
        Screens.page(home).getView().findViewById(row).performClick();
        return Ui.started(home, screen);
    }

    /**
     * Reads the resource id that the view's current drawable was created from, through its
     * Robolectric shadow, so the status icon can be compared with R.mipmap ids.
     */
    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startAndStopGoByGprsAndSmsOpensTheMessage() throws Exception {
        // User 1's data on the server is looked up with the string key "1" in sentCommands and
        // templates below.
        Session.login(1, "demo", "demo123");
        HomeActivity home = Screens.home();
        CommandActivity activity = Robolectric.buildActivity(CommandActivity.class, fromMore(home, R.id.layCommand, CommandActivity.class)).setup().get();
        Spinner objects = activity.findViewById(R.id.spinner_object);
        // The object spinner fills asynchronously; selecting before all 5 entries have loaded
        // would pick from an empty or partial adapter.
        Ui.waitFor(() -> objects.getAdapter() != null && objects.getAdapter().getCount() == 5);
        objects.setSelection(2);
        // The listener is also called directly, so the activity handles position 2 now instead of
        // waiting for setSelection to deliver it.
        objects.getOnItemSelectedListener().onItemSelected(objects, null, 2, 2);
        // The number of commands already recorded for user 1; the GPRS commands sent below are
        // then read at sent and sent + 1.
        int sent = StandIn.server().sentCommands("1").size();

        activity.findViewById(R.id.layStart).performClick();
        Ui.waitFor(() -> StandIn.server().sentCommands("1").size() == sent + 1);
        // START reaches the server as the resume string for the object at position 2, which is the
        // same object the toast names as Car Rungis.
        assertEquals("358000000000003 resume123456", StandIn.server().sentCommands("1").get(sent));
        // The send completes asynchronously, so the test waits for the status icon to turn green
        // before reading the toast.
        Ui.waitFor(() -> drawable(activity.findViewById(R.id.imgStatus)) == R.mipmap.green_car);
        assertEquals("Command START sent to Car Rungis", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.layStop).performClick();
        Ui.waitFor(() -> drawable(activity.findViewById(R.id.imgStatus)) == R.mipmap.red_car);
        assertEquals("358000000000003 stop123456", StandIn.server().sentCommands("1").get(sent + 1));

        // Switching to the SMS gateway makes the next START leave through an SMS intent instead of
        // the server.
        activity.findViewById(R.id.laySms).performClick();
        activity.findViewById(R.id.layStart).performClick();
        Intent[] sms = new Intent[1];
        // Every queued started activity is drained, keeping the latest ACTION_SENDTO, because
        // other intents can be queued ahead of the SMS one.
        Ui.waitFor(() -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_SENDTO.equals(next.getAction())) sms[0] = next;
            }
            return sms[0] != null;
        });
        assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
        assertEquals("smsto:+33600000003", sms[0].getDataString());
        assertEquals("resume123456", sms[0].getStringExtra("sms_body"));
        // Still sent + 2: only the GPRS START and STOP reached the server, and the SMS START added
        // nothing there.
        assertEquals(sent + 2, StandIn.server().sentCommands("1").size());

        // With the server out of reach, the command's failure is shown.
        StandIn.server().stop();
        // The finally block restarts the server even if the wait times out, so later tests find it
        // running.
        try {
            // The toast shadow is reset first, so the START toast from earlier cannot satisfy the
            // wait; any text counts as the failure message.
            ShadowToast.reset();
            activity.findViewById(R.id.layStart).performClick();
            Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            StandIn.restart();
        }

        // A SEND_SMS denial is delivered to the activity's callback. The check then requires that
        // the last permission request the activity made named SEND_SMS first.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.SEND_SMS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aVehiclesCommandScreenOffersOnlyThatVehicle() throws Exception {
        // User 2 is used here, and the extras open the screen for one IMEI instead of the user's
        // whole list.
        Session.login(2, "fleet", "fleet123");
        Intent intent = new Intent(Screens.home(), CommandActivity.class).putExtra("imei_number", "860000000000012").putExtra("command_value", 0);
        CommandActivity activity = Robolectric.buildActivity(CommandActivity.class, intent).setup().get();
        Spinner objects = activity.findViewById(R.id.spinner_object);
        Ui.waitFor(() -> objects.getAdapter() != null);
        // With imei_number given, the spinner holds exactly one entry, the named vehicle.
        assertEquals(1, objects.getAdapter().getCount());
        assertEquals("Fourgon Port", objects.getAdapter().getItem(0));
    }

    /**
     * Opens the add dialog through the plus menu item, fills in protocol, type "engine", template
     * and the gateway spinner position, then submits. The dialog is returned in case a caller
     * needs it.
     */
    private static Dialog submit(ManageCommandActivity activity, String protocol, String template, int gateway) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_plus));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etProtocal)).setText(protocol);
        ((TextView) dialog.findViewById(R.id.etType)).setText("engine");
        ((TextView) dialog.findViewById(R.id.etTemplate)).setText(template);
        ((Spinner) dialog.findViewById(R.id.spinner_gateway)).setSelection(gateway);
        // The submit saves to the server asynchronously; callers wait on the list count
        // afterwards.
        dialog.findViewById(R.id.laySubmit).performClick();
        return dialog;
    }

    /**
     * Text of the template column in the list row at position, as bound by the adapter.
     */
    private static String shown(RecyclerView list, int position) throws Exception {
        return ((TextView) Ui.row(list, position).findViewById(R.id.txtTemplate)).getText().toString();
    }

    @Test
    public void templatesOpenFromMoreAndTheListFollowsEachSaveAndDelete() throws Exception {
        Session.login(1, "demo", "demo123");
        // The server's existing template count for user 1; rows added by this test land at seeded
        // and seeded + 1.
        int seeded = StandIn.server().templates("1").size();
        ManageCommandActivity activity = Robolectric.buildActivity(ManageCommandActivity.class, fromMore(Screens.home(), R.id.layManageCommand, ManageCommandActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_command);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == seeded);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_plus));
        // Submitting the empty dialog is rejected with the protocol-name toast and adds nothing;
        // the next submit still expects seeded + 1 rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.laySubmit).performClick();
        assertEquals("Enter Protocal name", ShadowToast.getTextOfLatestToast());
        submit(activity, "teltonika", "setdigout 1", 0);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == seeded + 1);
        assertEquals("setdigout 1", shown(list, seeded));
        submit(activity, "teltonika", "setdigout 0", 1);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == seeded + 2);
        // Gateway spinner position 1 is stored on the server as "GPRS" in the template's map.
        assertEquals("GPRS", StandIn.server().templates("1").get(seeded + 1).get("gateway"));

        // The edit dialog opens pre-filled from the row. Only the template text is changed, so the
        // saved template must keep its GPRS gateway.
        Ui.row(list, seeded + 1).findViewById(R.id.imgEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("teltonika", ((TextView) edit.findViewById(R.id.etProtocal)).getText().toString());
        ((TextView) edit.findViewById(R.id.etTemplate)).setText("setdigout 00");
        edit.findViewById(R.id.laySubmit).performClick();
        Ui.waitFor(() -> "setdigout 00".equals(shown(list, seeded + 1)));
        assertEquals("GPRS", StandIn.server().templates("1").get(seeded + 1).get("gateway"));

        // Deleting the row at seeded removes the first added template, so the edited one moves up
        // to position seeded.
        Ui.row(list, seeded).findViewById(R.id.imgDelete).performClick();
        Ui.waitFor(() -> list.getAdapter().getItemCount() == seeded + 1);
        assertEquals("setdigout 00", shown(list, seeded));
        Ui.row(list, seeded).findViewById(R.id.imgDelete).performClick();
        Ui.waitFor(() -> list.getAdapter().getItemCount() == seeded);
        // After both deletes the server holds exactly the seeded templates again.
        assertEquals(seeded, StandIn.server().templates("1").size());
    }

    @Test
    public void zonesAddZoneDeleteAndAlertsManagementOpenFromMore() throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity home = Screens.home();
        // Only reachability is checked here: a null intent would mean the More row started
        // nothing.
        Intent manageZones = fromMore(home, R.id.layManageZone, ManageZoneActivity.class);
        assertNotNull(manageZones);
        ManageZoneActivity zones = Robolectric.buildActivity(ManageZoneActivity.class, manageZones).setup().get();
        zones.findViewById(R.id.layPlus).performClick();
        // The plus button in ManageZoneActivity starts AddZoneActivity; its captured intent is
        // used to build the screen.
        AddZoneActivity add = Robolectric.buildActivity(AddZoneActivity.class, Ui.started(zones, AddZoneActivity.class)).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) add.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The first marker on the add-zone map must use the yellow pin icon.
        assertEquals(R.mipmap.pin_yellow, map[0].getMarkers().get(0).getIcon().resourceId);

        // A second ManageZoneActivity is built without an intent, to check that its delete button
        // starts DeleteAlertActivity.
        ManageZoneActivity zonesAgain = Robolectric.buildActivity(ManageZoneActivity.class).setup().get();
        zonesAgain.findViewById(R.id.layDelete).performClick();
        assertNotNull(Ui.started(zonesAgain, DeleteAlertActivity.class));
        assertNotNull(fromMore(home, R.id.layManageAlert, ManageAlertActivity.class));
    }
}
