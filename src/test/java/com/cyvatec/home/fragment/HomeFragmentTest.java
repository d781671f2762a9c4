/*
 * Drives HomeFragment's map for the demo and fleet accounts and checks how the fleet is drawn and
 * how the map controls behave. Each test reaches the map through Screens and waits for the first
 * markers. It then taps markers or control views and looks markers up by IMEI. singles keys them
 * by title once all five stand apart; vehicleMarkers keys resource-icon markers by snippet.
 * assertStatusIcons ties the five demo IMEIs, in order, to one status icon each. Some tests change
 * stored preferences through Credentials and then reopen the home screen to see them applied.
 */
package com.cyvatec.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.provider.Settings;
import android.widget.RadioButton;

import com.cyvatec.AppTestRunner;
import com.cyvatec.R;
import com.cyvatec.Screens;
import com.cyvatec.Session;
import com.cyvatec.Ui;
import com.cyvatec.home.HomeActivity;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.location.LocationServices;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class HomeFragmentTest {

    private static Map<String, Marker> vehicleMarkers(GoogleMap map) {
        Map<String, Marker> byImei = new HashMap<>();
        // Markers with no icon or with a bitmap icon (resourceId 0) are skipped. Two markers with
        // the same snippet leave only the later one in the map.
        for (Marker m : map.getMarkers()) {
            if (m.getIcon() != null && m.getIcon().resourceId != 0) byImei.put(m.getSnippet(), m);
        }
        return byImei;
    }

    /** The clustered map's single vehicles by IMEI (their title), once all five stand apart. */
    private static Map<String, Marker> singles(GoogleMap map) throws Exception {
        // The wait ends only when there are exactly five markers and each one has a resource icon.
        // Unlike vehicleMarkers, this reads getIcon() without a null check.
        Ui.waitFor(() -> map.getMarkers().size() == 5 && map.getMarkers().stream().allMatch(m -> m.getIcon().resourceId != 0));
        Map<String, Marker> byImei = new HashMap<>();
        for (Marker m : map.getMarkers()) byImei.put(m.getTitle(), m);
        return byImei;
    }

    /** Each of the five vehicles drawn with its status's icon: moving, stopped, idle, inactive, no fix. */
    private static void assertStatusIcons(Map<String, Marker> byImei) {
        // Order matters. Index i maps to the IMEI 35800000000000 followed by i+1, so for i = 0 the
        // IMEI 358000000000001 must carry the green icon, and for i = 4 the IMEI 358000000000005
        // must carry the blue one.
        int[] icons = {R.mipmap.green_icon, R.mipmap.red_icon, R.mipmap.yellow_icon, R.mipmap.grey_icon, R.mipmap.blue_icon};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i], byImei.get("35800000000000" + (i + 1)).getIcon().resourceId);
        }
    }

    @Test
    public void theFleetIsOnTheMapClusteredThenOneMarkerPerVehicleByStatus() throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity activity = Screens.home();
        HomeFragment page = (HomeFragment) Screens.page(activity);
        GoogleMap map = Screens.map(page);
        Ui.waitFor(() -> !map.getMarkers().isEmpty());
        // Before any zoom, the first marker is the one tapped as the cluster, and the tap must
        // raise the camera zoom above its earlier value.
        Marker cluster = map.getMarkers().get(0);
        float zoom = map.getCameraPosition().zoom;
        map.tapMarker(cluster);
        assertTrue(map.getCameraPosition().zoom > zoom);
        Ui.waitForAnswers();
        Map<String, Marker> single = singles(map);
        assertStatusIcons(single);
        // The fleet JSON stored through Credentials is the reference that marker positions and
        // angles are compared against below.
        JSONArray fleet = new JSONArray(Credentials.getTrackerInfo(activity));

        // layCluster switches to one marker per vehicle, keyed here by snippet. In this view the
        // title holds the vehicle name, not the IMEI, as the Truck Paris 1 check shows.
        page.getView().findViewById(R.id.layCluster).performClick();
        Ui.waitFor(() -> vehicleMarkers(map).size() == 5);
        Map<String, Marker> markers = vehicleMarkers(map);
        assertStatusIcons(markers);
        assertEquals("Truck Paris 1", markers.get("358000000000001").getTitle());
        for (int i = 0; i < fleet.length(); i++) {
            JSONObject v = fleet.getJSONObject(i);
            Marker m = markers.get(v.getString("imei"));
            // Latitude may differ by up to 0.01 degrees, but rotation must equal the fleet's angle
            // exactly, both in this view and among the clustered singles.
            assertEquals(v.getDouble("lat"), m.getPosition().latitude, 0.01);
            assertEquals(v.getInt("angle"), m.getRotation(), 0);
            assertEquals(v.getInt("angle"), single.get(v.getString("imei")).getRotation(), 0);
        }

        page.getView().findViewById(R.id.layText).performClick();
        // After layText, markers carry bitmap icons. The wait counts only those and needs at least
        // five.
        Ui.waitFor(() -> map.getMarkers().stream().filter(m -> m.getIcon() != null && m.getIcon().bitmap != null).count() >= 5);

        // The marker last in the map's list is tapped. It must open VehicleTrackFragment with its
        // own snippet passed as the imei_id argument.
        Marker lastDrawn = map.getMarkers().get(map.getMarkers().size() - 1);
        map.tapMarker(lastDrawn);
        Ui.settle();
        assertTrue(Screens.page(activity) instanceof VehicleTrackFragment);
        assertEquals(lastDrawn.getSnippet(), Screens.page(activity).getArguments().getString("imei_id"));
    }

    @Test
    public void theIconSettingDrawsPinsWithoutRotation() throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity activity = Screens.home();
        // The icon dialog is opened directly. Tapping radIcon stores icon setting 1 at once, with
        // no submit.
        BaseClass.showIconDialog(activity, activity.getResources());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.radIcon)).performClick();
        assertEquals(1, Credentials.getIcon(activity));

        HomeFragment page = (HomeFragment) Screens.page(activity);
        GoogleMap map = Screens.map(page);
        Ui.waitFor(() -> !map.getMarkers().isEmpty());
        map.tapMarker(map.getMarkers().get(0));
        Marker single = singles(map).get("358000000000001");
        // With setting 1, the moving vehicle gets the green pin and zero rotation both as a single
        // and in the unclustered view. The no-fix vehicle gets the blue pin.
        assertEquals(R.mipmap.green_pin, single.getIcon().resourceId);
        assertEquals(0f, single.getRotation(), 0);
        page.getView().findViewById(R.id.layCluster).performClick();
        Ui.waitFor(() -> vehicleMarkers(map).size() == 5);
        Marker moving = vehicleMarkers(map).get("358000000000001");
        assertEquals(R.mipmap.green_pin, moving.getIcon().resourceId);
        assertEquals(0f, moving.getRotation(), 0);
        assertEquals(R.mipmap.blue_pin, vehicleMarkers(map).get("358000000000005").getIcon().resourceId);
    }

    @Test
    public void myLocationGoesToTheKnownFixOrAsksForGps() throws Exception {
        Session.login(1, "demo", "demo123");
        HomeActivity activity = Screens.home();
        // Without a location provider setting, Cancel closes the GPS dialog.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, null);
        // With LOCATION_PROVIDERS_ALLOWED set to null, tapping the location button shows a dialog,
        // and its negative button must dismiss it.
        activity.findViewById(R.id.img_location).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The location permission the screen asked for is granted: its fix is read at once.
        Location here = new Location("gps");
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        // The mock fix is set before the permission result is delivered, so the result handler can
        // read it and store the latitude as the string 48.85.
        LocationServices.FusedLocationApi.setMockLocation(null, here);
        // Replays the activity's own last permission request with its request code and permission
        // names, so the result reaches the handler that asked.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("48.85", Credentials.getCurrentLati(activity));

        // A fresh home screen uses the stored fix: the location tap centres the camera on latitude
        // 48.85 at zoom 17.
        HomeActivity again = Screens.home();
        GoogleMap map = Screens.map(Screens.page(again));
        again.findViewById(R.id.img_location).performClick();
        assertEquals(48.85, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(17f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void mapControlsChangeTypeZoomTrafficAndMarkers() throws Exception {
        Session.login(2, "fleet", "fleet123");
        HomeActivity activity = Screens.home();
        HomeFragment page = (HomeFragment) Screens.page(activity);
        GoogleMap map = Screens.map(page);
        Ui.waitFor(() -> !map.getMarkers().isEmpty());

        // Each type button sets the map type. The last choice, terrain, is stored as 4, and a new
        // home screen opens with terrain.
        page.getView().findViewById(R.id.laySateliteClick).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        page.getView().findViewById(R.id.layHybirdClick).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        page.getView().findViewById(R.id.layTerrainClick).performClick();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
        assertEquals(4, Credentials.getHomeMap(activity));
        HomeActivity again = Screens.home();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, Screens.map(Screens.page(again)).getMapType());

        float zoom = map.getCameraPosition().zoom;
        page.getView().findViewById(R.id.layZoomIn).performClick();
        // Zoom in and then zoom out must each move exactly one level and so return to the starting
        // zoom.
        assertEquals(zoom + 1, map.getCameraPosition().zoom, 0);
        page.getView().findViewById(R.id.layZoomOut).performClick();
        assertEquals(zoom, map.getCameraPosition().zoom, 0);

        page.getView().findViewById(R.id.layTraffic).performClick();
        // Traffic is a toggle: the first tap turns it on and the second turns it off.
        assertTrue(map.isTrafficEnabled());
        page.getView().findViewById(R.id.layTraffic).performClick();
        assertFalse(map.isTrafficEnabled());

        page.getView().findViewById(R.id.layLocation).performClick();
        // layLocation also toggles. The first tap clears every marker, and the second brings them
        // back, which may happen later, so the test waits for it.
        assertTrue(map.getMarkers().isEmpty());
        page.getView().findViewById(R.id.layLocation).performClick();
        Ui.waitFor(() -> !map.getMarkers().isEmpty());
    }
}
