/*
 * Checks the More tab of HomeActivity and the screens it opens: the device list and its search,
 * password change, notification and time-zone settings saved on the server, the language, icon and
 * default-page dialogs, and the support, about and logout actions. more taps the tab and returns
 * the fragment. devices opens the list and waits for five rows. found types a query and waits for
 * exactly one row. Several tests change what the server or Credentials store and set it back
 * afterwards, some inside finally blocks, so that later logins and later tests start from the demo
 * account's values.
 */
package com.cyvatec.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvatec.AppTestRunner;
import com.cyvatec.R;
import com.cyvatec.Screens;
import com.cyvatec.Session;
import com.cyvatec.Ui;
import com.cyvatec.home.HomeActivity;
import com.cyvatec.login.LoginActivity;
import com.cyvatec.more.command.setting.ChangePasswordActivity;
import com.cyvatec.more.command.setting.SettingActivity;
import com.cyvatec.utils.Credentials;
import com.cyvatec.vehicle.VehicleFragment;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.ZoneId;

import trackingserver.StandIn;

@RunWith(AppTestRunner.class)
public class MoreFragmentTest {

    private static MoreFragment more(HomeActivity home) {
        home.findViewById(R.id.tabMore).performClick();
        // Settling lets the tab's fragment transaction run, so Screens.page returns the
        // MoreFragment and the cast holds.
        Ui.settle();
        return (MoreFragment) Screens.page(home);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The More page's device list, opened and filled with the five devices. */
    private static RecyclerView devices(View page) throws Exception {
        page.findViewById(R.id.layVehicles).performClick();
        RecyclerView devices = page.findViewById(R.id.recycle_all);
        // The wait allows for an adapter that is still null and ends only at exactly five rows.
        Ui.waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 5);
        return devices;
    }

    /** The one row that the search leaves. */
    private static View found(View page, RecyclerView devices, String query) throws Exception {
        ((SearchView) page.findViewById(R.id.searchView)).setQuery(query, false);
        // With submit false the query filters as it is set. The wait ends only at exactly one row,
        // so a query matching several devices never satisfies it.
        Ui.waitFor(() -> devices.getAdapter().getItemCount() == 1);
        return Ui.row(devices, 0);
    }

    @Test
    public void theDevicesAreListedSortedAndSearched() throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity home = Screens.home();
        View page = more(home).getView();
        RecyclerView devices = devices(page);
        View first = Ui.row(devices, 0);
        // The list is sorted, with Bus Garage first. In each row the txtOdometer view shows the
        // IMEI.
        assertEquals("Bus Garage", text(first, R.id.txtName));
        assertEquals("358000000000005", text(first, R.id.txtOdometer));
        assertEquals("gt06", text(first, R.id.txtProtocol));
        assertEquals("+33600000005", text(first, R.id.txtSIMNumber));
        // Searching for truck leaves one row, showing 48 Km/h.
        assertEquals("48 Km/h", text(found(page, devices, "truck"), R.id.txtMove));

        // Back from another tab, the page's new view lists each device once.
        home.findViewById(R.id.tabReports).performClick();
        // Going to Reports and back builds a new view for the page. After the pending answers it
        // must hold five rows, each device once, not a list filled twice.
        Ui.settle();
        home.onBackPressed();
        Ui.settle();
        Ui.waitForAnswers();
        assertEquals(5, ((RecyclerView) Screens.page(home).getView().findViewById(R.id.recycle_all)).getAdapter().getItemCount());

        // Once the server has dropped the session, the page has no list, and a search leaves it so.
        StandIn.reset();
        // StandIn.reset drops the server's sessions, so the reloaded page gets no device list, and
        // its adapter stays null even after a search.
        View gone = more(home).getView();
        Ui.waitForAnswers();
        ((SearchView) gone.findViewById(R.id.searchView)).setQuery("truck", false);
        assertEquals(null, ((RecyclerView) gone.findViewById(R.id.recycle_all)).getAdapter());
    }

    private static void changePassword(String old, String next) throws Exception {
        // Builds ChangePasswordActivity directly and enters the new password twice. It then
        // requires the success toast and a start of LoginActivity.
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.etOldPassword)).setText(old);
        ((TextView) activity.findViewById(R.id.etNewPassword)).setText(next);
        ((TextView) activity.findViewById(R.id.etConfirmPassword)).setText(next);
        activity.findViewById(R.id.layClickSubmit).performClick();
        Ui.waitFor(activity::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePasswordChangesAfterItsChecksAndTheNewOneLogsIn() throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity home = Screens.home();
        more(home).getView().findViewById(R.id.relChangePwd).performClick();
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, Ui.started(home, ChangePasswordActivity.class)).setup().get();
        activity.findViewById(R.id.layClickSubmit).performClick();
        // Submitting empty fields gives the missing-old-password toast. New and confirm values
        // that differ ("a" and "b") give the mismatch toast.
        assertEquals("Veuillez saisir l'ancien mot de passe", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.etOldPassword)).setText("demo123");
        ((TextView) activity.findViewById(R.id.etNewPassword)).setText("a");
        ((TextView) activity.findViewById(R.id.etConfirmPassword)).setText("b");
        activity.findViewById(R.id.layClickSubmit).performClick();
        assertEquals("Les mots de passe ne correspondent pas", ShadowToast.getTextOfLatestToast());

        // After the change, the new password logs in and the old one must fail, which
        // Session.login signals with an AssertionError. The new password must never appear in the
        // server's access log.
        changePassword("demo123", "demo456");
        try {
            Session.login(1, "demo", "demo456");
            boolean oldWorks;
            try {
                Session.login(1, "demo", "demo123");
                oldWorks = true;
            } catch (AssertionError expected) {
                oldWorks = false;
            }
            assertFalse(oldWorks);
            assertFalse(StandIn.server().accessLog.toString().contains("demo456"));
        } finally {
            // Runs even when an assertion above failed, and changes the password back to demo123
            // so later tests can log in.
            Session.login(1, "demo", "demo456");
            changePassword("demo456", "demo123");
        }
    }

    /** The last fix's time of the inactive trailer, as the More page's device list shows it. */
    private static LocalDateTime trailerFix() throws Exception {
        View page = more(Screens.home()).getView();
        // The shown date has a space between date and time. Replacing it with T gives the ISO form
        // that LocalDateTime.parse expects, e.g. yyyy-MM-dd HH:mm:ss becomes yyyy-MM-ddTHH:mm:ss.
        return LocalDateTime.parse(text(found(page, devices(page), "trailer"), R.id.txtDate).replace(' ', 'T'));
    }

    @Test
    public void notificationsAndTimeZoneAreStoredOnTheServer() throws Exception {
        Session.login(1, "demo", "demo123");
        LocalDateTime inParis = trailerFix();
        View page = more(Screens.home()).getView();
        Switch notify = page.findViewById(R.id.switch_notify);
        // Flips the switch from whatever state it had and records the new state, which must then
        // come back after the later login.
        notify.setChecked(!notify.isChecked());
        boolean on = notify.isChecked();
        Ui.waitFor(() -> "Settings saved".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.relTimeZone).performClick();
        Dialog zones = ShadowDialog.getLatestDialog();
        Spinner list = zones.findViewById(R.id.spinner_time);
        // Calls the spinner's listener with position 8, which stores Asia/Tokyo at once, before
        // submit. The toast is reset so that only the submit's save toast can end the next wait.
        list.getOnItemSelectedListener().onItemSelected(list, null, 8, 8);
        assertEquals("Asia/Tokyo", Credentials.getTimeZone(RuntimeEnvironment.getApplication()));
        ShadowToast.reset();
        zones.findViewById(R.id.laySubmit).performClick();
        Ui.waitFor(() -> "Settings saved".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh login reads the settings back from the server. The trailer's time must be the
        // same instant moved from Europe/Paris to Asia/Tokyo.
        Session.login(1, "demo", "demo123");
        assertEquals("Asia/Tokyo", Credentials.getTimeZone(RuntimeEnvironment.getApplication()));
        assertEquals(inParis.atZone(ZoneId.of("Europe/Paris")).withZoneSameInstant(ZoneId.of("Asia/Tokyo")).toLocalDateTime(), trailerFix());
        assertEquals(on ? 1 : 0, Credentials.getNotifyValue(RuntimeEnvironment.getApplication()));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.relTimeZone).performClick();
        Spinner again = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_time);
        // SettingActivity's spinner opens on the stored position 8. Choosing position 2 and
        // submitting returns the zone to Europe/Paris for the tests that follow.
        assertEquals(8, again.getSelectedItemPosition());
        again.getOnItemSelectedListener().onItemSelected(again, null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.laySubmit).performClick();
        Ui.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Session.login(1, "demo", "demo123");
        assertEquals("Europe/Paris", Credentials.getTimeZone(RuntimeEnvironment.getApplication()));

        // With the server out of reach, a switch tap hides the progress and tells of the failure.
        View last = more(Screens.home()).getView();
        // With the server stopped, the switch save fails. A toast must appear and the progress bar
        // must be GONE. The finally block restarts the server even if these checks fail.
        StandIn.server().stop();
        try {
            ShadowToast.reset();
            ((Switch) last.findViewById(R.id.switch_notify)).toggle();
            Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(View.GONE, last.findViewById(R.id.myProgBar).getVisibility());
        } finally {
            StandIn.restart();
        }

        // A user with notifications off sees them off on each visit to the settings screen.
        Session.login(2, "fleet", "fleet123");
        // Two separate SettingActivity builds must both show the switch off, so the state does not
        // change from one visit to the next.
        for (int visit = 0; visit < 2; visit++) {
            SettingActivity fleet = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertFalse(((Switch) fleet.findViewById(R.id.switch_notify)).isChecked());
        }
    }

    @Test
    public void languageAndDefaultPageDialogs() throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity home = Screens.home();
        View page = more(home).getView();
        page.findViewById(R.id.relLanguage).performClick();
        Dialog language = ShadowDialog.getLatestDialog();
        language.findViewById(R.id.radEnglish).performClick();
        language.findViewById(R.id.laySubmit).performClick();
        // Submitting English stores it and relabels the page that is already shown.
        assertEquals("english", Credentials.getLanguage(home));
        assertEquals("Change password", text(page, R.id.change_pwd));

        page.findViewById(R.id.relLanguage).performClick();
        Dialog arabic = ShadowDialog.getLatestDialog();
        arabic.findViewById(R.id.radArabic).performClick();
        arabic.findViewById(R.id.laySubmit).performClick();
        assertEquals("arabic", Credentials.getLanguage(home));
        assertEquals("تغيير كلمة المرور", text(page, R.id.change_pwd));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("تغيير كلمة المرور", text(settings.getWindow().getDecorView(), R.id.change_pwd));
        settings.findViewById(R.id.relLanguage).performClick();
        // Submitting the settings screen's language dialog untouched keeps the Arabic labels.
        ShadowDialog.getLatestDialog().findViewById(R.id.laySubmit).performClick();
        assertEquals("تغيير كلمة المرور", text(settings.getWindow().getDecorView(), R.id.change_pwd));

        page.findViewById(R.id.relDashboard).performClick();
        Dialog pages = ShadowDialog.getLatestDialog();
        pages.findViewById(R.id.radArabic).performClick();
        // In the default-page dialog, tapping the view with id radArabic stores page 2 at once.
        // After a new login, home opens on VehicleFragment.
        assertEquals(2, Credentials.getDefaultPage(home));
        page.findViewById(R.id.layIocn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radIcon).performClick();
        assertEquals(1, Credentials.getIcon(home));
        Session.login(1, "demo", "demo123");
        HomeActivity next = Screens.home();
        assertTrue(Screens.page(next) instanceof VehicleFragment);

        // Save without a change keeps what is stored (login stored French and the arrow; the map
        // page as stored by an earlier run), not what an earlier dialog chose.
        Credentials.SaveDefaultPage(3, next);
        View again = more(next).getView();
        for (int row : new int[]{R.id.relLanguage, R.id.layIocn, R.id.relDashboard}) {
            // Each row's dialog is opened and submitted before the next row is clicked, because
            // getLatestDialog returns only the most recent dialog.
            again.findViewById(row).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.laySubmit).performClick();
        }
        assertEquals("french", Credentials.getLanguage(next));
        assertEquals(0, Credentials.getIcon(next));
        assertEquals(3, Credentials.getDefaultPage(next));
    }

    @Test
    public void supportAboutAndLogout() throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity home = Screens.home();
        View page = more(home).getView();
        page.findViewById(R.id.layContactSupport).performClick();
        Dialog support = ShadowDialog.getLatestDialog();
        support.findViewById(R.id.btnCall).performClick();
        // The first call tap only requests CALL_PHONE. Once the permission is granted, a second
        // tap starts the call.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        support.findViewById(R.id.btnCall).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        while (!Intent.ACTION_CALL.equals(call.getAction())) call = shadowOf(home).getNextStartedActivity();
        assertEquals("tel:+15550000000", call.getDataString());
        support.findViewById(R.id.btnEmail).performClick();
        // The email action starts an intent whose EXTRA_INTENT holds the real email intent, and
        // that intent carries the address.
        Intent email = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        support.findViewById(R.id.btnWhatsApp).performClick();
        // Without the messaging app's package, the tap shows a toast. After a PackageInfo with
        // that package name is installed, the same tap opens its send link with a phone parameter.
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(home.getPackageManager()).installPackage(whatsapp);
        support.findViewById(R.id.btnWhatsApp).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://api.whatsapp.com/send?phone="));

        page.findViewById(R.id.layAbout).performClick();
        assertEquals("https://www.fleet-vendor.example", shadowOf(home).getNextStartedActivity().getDataString());

        // Waits until the Topic_CYVATEC11 subscription exists, so the final wait shows the topic
        // removed by logout rather than never added.
        Ui.waitFor(() -> FirebaseMessaging.getInstance().getTopics().contains("Topic_CYVATEC11"));
        page.findViewById(R.id.layLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Confirming logout starts LoginActivity and finishes home. It clears the API key and user
        // ID to empty strings and the server id to 0.
        assertEquals(LoginActivity.class.getName(), Ui.started(home, LoginActivity.class).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", Credentials.getApiKey(home));
        assertEquals("", Credentials.getUserID(home));
        assertEquals(0, Credentials.getServerId(home));
        Ui.waitFor(() -> !FirebaseMessaging.getInstance().getTopics().contains("Topic_CYVATEC11"));
    }
}
