package com.cyvatec.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.TextView;

import com.cyvatec.AppTestRunner;
import com.cyvatec.R;
import com.cyvatec.Screens;
import com.cyvatec.Session;
import com.cyvatec.Ui;
import com.cyvatec.alert.AlertFragment;
import com.cyvatec.home.HomeActivity;
import com.cyvatec.home.fragment.VehicleTrackFragment;
import com.cyvatec.more.command.CommandActivity;
import com.cyvatec.trips.trip.TripActivity;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.MessageEventCount;
import com.cyvatec.utils.MessageVehicleInfo;
import com.rahimlis.badgedtablayout.BadgedTabLayout;

import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import trackingserver.StandIn;

@RunWith(AppTestRunner.class)
public class VehicleFragmentTest {

    /**
     * Login and the saved default page are set before Screens.home, so the home screen opens with
     * both in place.
     */
    private static HomeActivity openList() throws Exception {
        Session.login(1, "demo", "demo123");
        Credentials.SaveDefaultPage(2, RuntimeEnvironment.getApplication());
        return Screens.home();
    }

    /**
     * Ui.settle runs after the tab switch and before the lookup. The tag is the name
     * FragmentPagerAdapter gives its fragments: a pager with id 7 on tab 2 gives
     * "android:switcher:7:2".
     */
    private static RecyclerView tabList(HomeActivity activity, int tab) {
        ViewPager pager = Screens.page(activity).getView().findViewById(R.id.container);
        pager.setCurrentItem(tab);
        Ui.settle();
        Fragment fragment = Screens.page(activity).getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
        return fragment.getView().findViewById(R.id.recycle_all);
    }

    /**
     * -1 means "no adapter yet", not an empty list, which has 0; the search-before-data test
     * relies on this.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void eachTabListsItsStatusesWithBadgesSearchAndRefresh() throws Exception {
        HomeActivity activity = openList();
        BadgedTabLayout tabs = Screens.page(activity).getView().findViewById(R.id.tabs);
        // Each tabList call switches the pager, so tab 3 is selected when this line ends.
        RecyclerView driving = tabList(activity, 1), stop = tabList(activity, 2), inactive = tabList(activity, 3);
        // The three tabs hold 1 + 2 + 1 = 4 vehicles, one fewer than the 5 shown on tab 0's badge.
        Ui.waitFor(() -> rows(driving) == 1 && rows(stop) == 2 && rows(inactive) == 1);
        // Badge indexes follow tab order: 0 all, 1 driving, 2 stop, 3 inactive.
        Ui.waitFor(() -> "5".equals(tabs.getBadgeText(0)) && "1".equals(tabs.getBadgeText(1))
                && "2".equals(tabs.getBadgeText(2)) && "1".equals(tabs.getBadgeText(3)));
        // A row's travel line reads the vehicle's speed as a speed, not as kilometres travelled.
        for (int tab : new int[] {1, 3, 0}) {
            // The travel line must be built from the speed text: a speed text of 42 must give
            // "Vitesse: 42 Km/h".
            View first = Ui.row(tabList(activity, tab), 0);
            assertEquals("Vitesse: " + ((TextView) first.findViewById(R.id.txtSpeed)).getText() + " Km/h",
                    ((TextView) first.findViewById(R.id.txtTravel)).getText().toString());
        }

        RecyclerView all = tabList(activity, 0);
        assertEquals(5, rows(all));
        View row = Ui.row(all, 0);
        assertEquals("Truck Paris 1", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        assertEquals("En mouvement: ", ((TextView) row.findViewById(R.id.txt_Move)).getText().toString());
        // The pattern allows only whole numbers: "Odomètre: 1234 Km" passes, "Odomètre: 12.5 Km"
        // fails.
        assertTrue(((TextView) row.findViewById(R.id.txtOdometer)).getText().toString().matches("Odomètre: \\d+ Km"));

        // The list's parent is the page that holds the fab and the search views.
        View allPage = ((View) all.getParent());
        allPage.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, allPage.findViewById(R.id.laySearchView).getVisibility());
        ((SearchView) allPage.findViewById(R.id.searchView)).setQuery("van", false);
        // The lowercase "van" must still match "Van Defense".
        Ui.waitFor(() -> rows(all) == 1);
        assertEquals("Van Defense", ((TextView) Ui.row(all, 0).findViewById(R.id.txtName)).getText().toString());

        // A row scrolled into a recycled view shows its address panel closed, not that of the row
        // the view held (no views kept aside by position, as in a list longer than the screen).
        ((SearchView) allPage.findViewById(R.id.searchView)).setQuery("", false);
        // An empty query must bring back all 5 rows before the recycling check starts.
        Ui.waitFor(() -> rows(all) == 5);
        // With no view cache, views scrolled off screen go through the recycled pool and are bound
        // again, so a stale panel state would show.
        all.setItemViewCacheSize(0);
        ((CheckBox) Ui.row(all, 0).findViewById(R.id.infoIV)).performClick();
        // Eight half-screen scrolls, settling after each, move the opened first row off screen so
        // its view is reused.
        for (int step = 0; step < 8; step++) {
            all.scrollBy(0, all.getHeight() / 2);
            Ui.settle();
        }
        // Every attached child is checked, whichever row it now shows.
        for (int i = 0; i < all.getChildCount(); i++) {
            assertFalse(((CheckBox) all.getChildAt(i).findViewById(R.id.infoIV)).isChecked());
            assertEquals(View.GONE, all.getChildAt(i).findViewById(R.id.distanceLL).getVisibility());
        }

        // The stored tracker info must change once 30 seconds of main-looper time have passed.
        String before = Credentials.getTrackerInfo(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Ui.waitFor(() -> !before.equals(Credentials.getTrackerInfo(activity)));

        // The bell's badge hides when the unread count drops to none and shows when it comes back.
        Ui.waitForAnswers();
        TextView badge = activity.findViewById(R.id.cart_badge);
        // Each assertion follows its post directly, so the badge subscriber must run within
        // postSticky itself.
        EventBus.getDefault().postSticky(new MessageEventCount(0));
        assertEquals(View.GONE, badge.getVisibility());
        EventBus.getDefault().postSticky(new MessageEventCount(3));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void theListIsMadeAgainWhenTheScreenIsRestored() throws Exception {
        // openList is used here only for the login and the default page; its activity is not used.
        openList();
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        Ui.settle();
        // recreate destroys and rebuilds the activity as on a configuration change, and screen.get
        // then returns the new instance.
        screen.recreate();
        HomeActivity activity = screen.get();
        Ui.settle();
        RecyclerView all = tabList(activity, 0);
        Ui.waitFor(() -> rows(all) == 5);
        // The map action must still work on the list built after the rebuild.
        Ui.row(all, 1).findViewById(R.id.layMap).performClick();
        Ui.settle();
        assertTrue(Screens.page(activity) instanceof VehicleTrackFragment);
    }

    @Test
    public void aSearchBeforeTheListArrivesLeavesEachTabEmpty() throws Exception {
        openList();
        // As on a fresh start, no list has arrived yet; the server is out of reach.
        EventBus.getDefault().removeStickyEvent(MessageVehicleInfo.class);
        StandIn.server().stop();
        try {
            HomeActivity activity = Screens.home();
            for (int tab = 0; tab < 4; tab++) {
                RecyclerView list = tabList(activity, tab);
                View page = (View) list.getParent();
                page.findViewById(R.id.fab).performClick();
                ((SearchView) page.findViewById(R.id.searchView)).setQuery("van", false);
                // The search must leave each tab without an adapter when no list has arrived.
                assertEquals(-1, rows(list));
            }
        } finally {
            // Restarted in finally because StandIn's server is shared by every test class.
            StandIn.restart();
        }
    }

    @Test
    public void aRowShowsItsAddressAndOpensMapTripAlertsAndCommands() throws Exception {
        HomeActivity activity = openList();
        RecyclerView all = tabList(activity, 0);
        Ui.waitFor(() -> rows(all) == 5);
        View first = Ui.row(all, 0);
        View row = Ui.row(all, 1);
        ((CheckBox) first.findViewById(R.id.infoIV)).performClick();
        ((CheckBox) row.findViewById(R.id.infoIV)).performClick();
        // Checking the box opens that row's address panel.
        assertEquals(View.VISIBLE, row.findViewById(R.id.distanceLL).getVisibility());
        // Each of two rows asked at once gets its own address (the van stands at La Défense or at
        // the Concorde, or drives between them, by the time of day).
        Ui.waitFor(() -> ((TextView) row.findViewById(R.id.addressTV)).getText().toString().matches(".*(Défense|Concorde).*"));
        Ui.waitForAnswers();
        // The first row's address is read only after all answers are in.
        String firstAddress = ((TextView) first.findViewById(R.id.addressTV)).getText().toString();
        // A non-empty address other than the van's shows the two answers were not swapped between
        // rows.
        assertTrue(firstAddress, !firstAddress.isEmpty() && !firstAddress.contains("Défense"));


        row.findViewById(R.id.layTrip).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // activity just started.
        assertEquals(TripActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row.findViewById(R.id.layCommands).performClick();
        // The commands screen gets row 1's IMEI as the "imei_number" extra.
        assertEquals("358000000000002", shadowOf(activity).getNextStartedActivity().getStringExtra("imei_number"));
        row.findViewById(R.id.layAlert).performClick();
        Ui.settle();
        assertTrue(Screens.page(activity) instanceof AlertFragment);
        // The alert page receives the same IMEI in its arguments.
        assertEquals("358000000000002", Screens.page(activity).getArguments().getString("imei_number"));
        // Going back rebuilds the list page, so the RecyclerView is fetched again rather than
        // reused.
        activity.onBackPressed();
        Ui.settle();
        RecyclerView again = tabList(activity, 0);
        Ui.waitFor(() -> rows(again) == 5);
        Ui.row(again, 1).findViewById(R.id.layMap).performClick();
        Ui.settle();
        assertTrue(Screens.page(activity) instanceof VehicleTrackFragment);
    }
}
