/*
 * Checks, on Robolectric's default screen, that the controls a user needs fall inside the display
 * and read in order. Each test logs in through Session, opens HomeActivity through Screens and
 * clicks its way to a toolbar, dialog or list. It then compares measured positions, sizes and line
 * counts with the display metrics, calling Ui.settle after each click so layout has happened
 * before anything is measured.
 */
package com.cyvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvatec.home.HomeActivity;
import com.cyvatec.more.command.setting.SettingActivity;
import com.cyvatec.trips.FilterNewFragment;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.rahimlis.badgedtablayout.BadgedTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** What a user sees at the default 320x470 dp: toolbars and dialogs whose controls can be reached and read. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutTest {

    private static DisplayMetrics screen() {
        // Pixel size and density of the display; a dp limit becomes pixels by multiplying by
        // density, so 64 dp at density 2 is 128 px.
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /**
     * Passes only for a laid-out view (non-zero size) whose whole box lies inside the display: at
     * x 300 with width 40 on a 320 px wide display it fails, since 340 > 320.
     */
    private static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(at[0] >= 0 && at[0] + view.getWidth() <= screen().widthPixels);
        assertTrue(at[1] >= 0 && at[1] + view.getHeight() <= screen().heightPixels);
    }

    /** The views of the given ids lie one below the other, in that order. */
    private static void assertReadsDown(View root, int... ids) {
        // Compares only the top edges of neighbours, and strictly, so two views starting on the
        // same row fail; a missing id makes findViewById return null and top() throw
        // NullPointerException.
        for (int i = 1; i < ids.length; i++) {
            assertTrue(top(root.findViewById(ids[i - 1])) < top(root.findViewById(ids[i])));
        }
    }

    @Test
    public void toolbarControlsAreOnScreenAndTheBarKeepsOneLine() throws Exception {
        Session.login(1, "demo", "demo123");
        // Stored before Screens.home(), so the home activity is created with Arabic already saved.
        Credentials.SaveLanguage("arabic", RuntimeEnvironment.getApplication());
        HomeActivity home = Screens.home();
        for (int id : new int[]{R.id.layMap, R.id.layVehicle, R.id.action_search, R.id.layNotify, R.id.action_setting}) {
            assertOnScreen(home.findViewById(id));
        }
        // The 64 dp height bound is how the test checks that the bar keeps one line.
        assertTrue(home.findViewById(R.id.toolbar).getHeight() <= 64 * screen().density);

        home.findViewById(R.id.layNotify).performClick();
        Ui.settle();
        // The alert page has its own toolbar inside the page fragment's view, so it is searched
        // there rather than in the activity.
        View bar = Screens.page(home).getView().findViewById(R.id.toolbar);
        for (int id : new int[]{R.id.layBack, R.id.txtTitle, R.id.action_search}) {
            assertOnScreen(bar.findViewById(id));
        }
        assertOnScreen(Ui.find(bar, Spinner.class));
        assertTrue(bar.getHeight() <= 64 * screen().density);
        bar.findViewById(R.id.action_search).performClick();
        Ui.settle();
        assertOnScreen(Ui.find(bar, SearchView.class));
    }

    @Test
    public void dialogsReadTitleContentButtonsAndAreWideEnough() throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity home = Screens.home();
        home.findViewById(R.id.tabMore).performClick();
        Ui.settle();
        Screens.page(home).getView().findViewById(R.id.layContactSupport).performClick();
        Ui.settle();
        Dialog support = ShadowDialog.getLatestDialog();
        // The dialog must span 90% of the display, less one pixel for rounding: on a 320 px
        // display that is at least 287 px.
        assertTrue(support.getWindow().getDecorView().getWidth() >= 0.9 * screen().widthPixels - 1);
        assertReadsDown(support.getWindow().getDecorView(), R.id.txtVerifymessage, R.id.txtMessage, R.id.btnCall, R.id.btnEmail, R.id.btnWhatsApp);
        assertEquals(1, ((TextView) support.findViewById(R.id.btnWhatsApp)).getLineCount());
        support.dismiss();

        BaseClass.showIconDialog(home, home.getResources());
        Ui.settle();
        Dialog icon = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.change_icon), ((TextView) icon.findViewById(R.id.txtChangeIcon)).getText().toString());
        assertReadsDown(icon.getWindow().getDecorView(), R.id.txtChangeIcon, R.id.radGroup, R.id.laySubmit);
        icon.dismiss();

        home.findViewById(R.id.tabTrips).performClick();
        Ui.settle();
        // The trips tab shows its filter as a fragment found by FilterNewFragment.TAG, not in the
        // page container.
        View sheet = home.getSupportFragmentManager().findFragmentByTag(FilterNewFragment.TAG).getView();
        assertReadsDown(sheet, R.id.txtTitle, R.id.layOpen, R.id.switch_stop, R.id.event_spinner, R.id.relShow);
        sheet.findViewById(R.id.switch_stop).performClick();
        // No language was saved in this test, so the label reads in the French default.
        assertEquals("Non", ((TextView) sheet.findViewById(R.id.txtStops)).getText().toString());
    }

    @Test
    public void theReportsSettingsButtonShowsAndTheVehicleListLabelsStayWhole() throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity home = Screens.home();
        home.findViewById(R.id.tabReports).performClick();
        Ui.settle();
        View settings = Screens.page(home).getView().findViewById(R.id.imgNotification);
        assertOnScreen(settings);
        settings.performClick();
        // Ui.started only finds the intent for SettingActivity; the activity itself is not run.
        assertNotNull(Ui.started(home, SettingActivity.class));

        Credentials.SaveDefaultPage(2, home);
        // A fresh home activity is built after DefaultPage is set to 2, so it opens on the vehicle
        // list.
        View vehicles = Screens.page(Screens.home()).getView();
        RecyclerView list = vehicles.findViewById(R.id.recycle_all);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        BadgedTabLayout tabs = vehicles.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(android.R.id.text1);
            TextView badge = tabs.getTabAt(i).getCustomView().findViewById(android.R.id.text2);
            // No badge may clip its count: text measuring 14 px with 4 px of padding on each side
            // needs a width of at least 22 px.
            assertTrue(badge.getWidth() >= badge.getPaint().measureText(badge.getText().toString()) + badge.getTotalPaddingLeft() + badge.getTotalPaddingRight());
            for (int line = 0; line < title.getLineCount() - 1; line++) {
                // Every wrapped line of a title must end in whitespace, i.e. break between words;
                // the loop bound leaves out the last line.
                assertTrue(Character.isWhitespace(title.getText().charAt(title.getLayout().getLineEnd(line) - 1)));
            }
        }
        View row = Ui.row(list, 0);
        for (int id : new int[]{R.id.txtMap, R.id.txtTrip, R.id.txtAlert, R.id.txtAlertCount, R.id.txtCommand}) {
            assertEquals(1, ((TextView) row.findViewById(id)).getLineCount());
        }
    }
}
