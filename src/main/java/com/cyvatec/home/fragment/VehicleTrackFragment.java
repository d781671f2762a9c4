/*
 * Shows one tracked vehicle on a Google map and polls the location API every ten seconds to redraw
 * its marker, trail, speed gauge, odometer and alert badge. onCreateView binds the views and reads
 * the vehicle's imei, coordinates and event details from the arguments. It then starts a first
 * fetch, the polling loop and an address lookup, while the map arrives later in onMapReady. Each
 * location response rebuilds the marker list and appends the vehicle's position to a growing
 * trail. It then draws either a status marker (type_value 1) or an alert-event marker (any other
 * value). Clicks lead to other screens, map types, traffic, zoom and external navigation, and
 * alert counts move through Credentials and sticky EventBus events.
 */
package com.cyvatec.home.fragment;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.uidemoapp.DashBoardFragment;
import com.github.anastr.speedviewlib.SpeedView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.cyvatec.R;
import com.cyvatec.alert.AlertFragment;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.AddressItem;
import com.cyvatec.customItem.AllPointerItem;
import com.cyvatec.customItem.DataItem;
import com.cyvatec.customItem.OnDataPass;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.helper.MapHelper;
import com.cyvatec.model.ServerItem;
import com.cyvatec.model.SpeedItem;
import com.cyvatec.more.command.CommandActivity;
import com.cyvatec.more.command.setting.SettingActivity;
import com.cyvatec.trips.trip.TripActivity;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.utils.MessageEventCount;
import com.cyvatec.utils.MessageEventValue;
import com.cyvatec.vehicle.VehicleFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for every control registered in setListeners, as the map-ready
 * callback and as the map-click listener. The host must be an AppCompatActivity that implements
 * OnDataPass.
 */
public class VehicleTrackFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback, GoogleMap.OnMapClickListener {
    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;
    /**
     * Not injected: setListeners finds these three inside the toolbar, and it hides dashboardLL
     * there.
     */
    LinearLayout layMap,layVehicle,dashboardLL;
    @InjectView(R.id.layCancel)
    LinearLayout layCancel;
    @InjectView(R.id.layInfo)
    LinearLayout layInfo;
    @InjectView(R.id.layBottom)
    LinearLayout layBottom;
    @InjectView(R.id.layTrip)
    LinearLayout layTrip;
    @InjectView(R.id.layTraffic)
    LinearLayout layTraffic;
    @InjectView(R.id.layAlert)
    LinearLayout layAlert;
    @InjectView(R.id.layCommands)
    LinearLayout layCommands;
    @InjectView(R.id.layLocation)
    LinearLayout layLocation;
    @InjectView(R.id.layText)
    LinearLayout layText;
    @InjectView(R.id.txtName)
    CustomTextMedium nameTextMedium;
    @InjectView(R.id.txtAddress)
    CustomTextMedium addressTextMedium;
    @InjectView(R.id.txtDate)
    CustomTextMedium dateTextMedium;
    @InjectView(R.id.txtSpeed)
    CustomTextMedium txtSpeed;
    @InjectView(R.id.txtTrip)
    CustomTextMedium txtTrip;
    @InjectView(R.id.txtAlert)
    CustomTextMedium txtAlert;
    @InjectView(R.id.txtCommands)
    CustomTextMedium txtCommands;
    /**
     * Root of the inflated layout. changecompass searches it for the map's compass, so it must be
     * set before setListeners runs.
     */
    View convertView;
    @InjectView(R.id.txt_Date)
    CustomTextMedium txt_Date;
    /**
     * isText and isLocation start true, and each press of layText or layLocation flips them. true
     * means the next press shows the info window, or clears the map, respectively.
     */
    boolean isCheck = true, isText = true, isLocation = true;
    @InjectView(R.id.layNormalCLick)
    LinearLayout layNormalCLick;
    @InjectView(R.id.layHybirdClick)
    LinearLayout layHybirdClick;
    @InjectView(R.id.layTerrainClick)
    LinearLayout layTerrainClick;
    @InjectView(R.id.laySateliteClick)
    LinearLayout laySateliteClick;
    @InjectView(R.id.imgNormalMap)
    ImageView imgNormalMap;
    @InjectView(R.id.txtNormalName)
    CustomTextMedium txtNormalName;
    @InjectView(R.id.imgMapHybrid)
    ImageView imgMapHybrid;
    @InjectView(R.id.txtNameHybrid)
    CustomTextMedium txtNameHybrid;
    @InjectView(R.id.imgMapSatelite)
    ImageView imgMapSatelite;
    @InjectView(R.id.txtNameSatelite)
    CustomTextMedium txtNameSatelite;
    @InjectView(R.id.imgMapTerrian)
    ImageView imgMapTerrian;
    @InjectView(R.id.txtNameTerrian)
    CustomTextMedium txtNameTerrian;
    int mapType = 1;
    @InjectView(R.id.txtOdometerValue)
    CustomTextMedium odometerValue;
    MapHelper mapHelper;
    @InjectView(R.id.layZoomOut)
    LinearLayout layZoomOut;
    @InjectView(R.id.layZoomIn)
    LinearLayout layZoomIn;
    FrameLayout layNotify;
    @InjectView(R.id.layOdomter)
    LinearLayout layOdomter;
    @InjectView(R.id.relOffline)
    RelativeLayout relOffline;
    @InjectView(R.id.layNavigation)
    LinearLayout layNavigation;
    @InjectView(R.id.layDirection)
    LinearLayout layDirection;
    @InjectView(R.id.img_location)
    ImageView img_location;
    @InjectView(R.id.laySpeedView)
    LinearLayout laySpeedView;
    @InjectView(R.id.speedView)
    SpeedView speedView;
    @InjectView(R.id.linear)
    LinearLayout linear;
    TextView textCartItemCount;
    /**
     * mPointerImei comes from the imei_id argument and picks the tracked vehicle out of every
     * location response. It is also passed to the alert, command and trip screens.
     */
    String mPointerImei, mVehicleName, mVehicledate, mName;
    @InjectView(R.id.txtAlertCount)
    CustomTextMedium txtAlertCount;
    @InjectView(R.id.layOpenNavigation)
    LinearLayout layOpenNavigation;
    @InjectView(R.id.layOpenMap)
    LinearLayout layOpenMap;
    @InjectView(R.id.imgLocation)
    ImageView imgLocation;
    @InjectView(R.id.imgTraffic)
    ImageView imgTraffic;
    @InjectView(R.id.txtList)
    CustomTextMedium txtList;
    @InjectView(R.id.txtMap)
    CustomTextMedium txtMap;
    /**
     * Polling pair created in runGpsDeviceData. Both onDestroyView and onDestroy remove the
     * pending post.
     */
    Runnable runnable;
    Handler handler;
    SupportMapFragment mapFragment;
    /**
     * Event details read from the arguments. customTitle puts them into the info window for event
     * views.
     */
    String mDateTime, mEventDes,mEventSpeed, mAltitude, mAngles;
    /**
     * lat and lng hold the argument coordinates and are never updated from responses. They feed
     * the address lookup, the event marker, the alert screens and both navigation links. lastLat
     * and lastLng follow the latest matched row.
     */
    double lat, lng, lastLat, lastLng;
    private ApiInterface apiService;
    private ArrayList<ServerItem> serverItems;
    private Marker locationMarker;
    MarkerOptions markerOptions;
    private GoogleMap map;
    int mAngle;
    int alert_count;
    LatLng latLng;
    Resources resources;
    private Marker locationMarker2;
    int mTypeValue;
    String mVehicleAddress;
    /**
     * Host activity cast in onAttach; passData forwards page numbers to it.
     */
    public OnDataPass dataPasser;
    /**
     * Latest matched position of the vehicle, used as the end point for getBearing.
     */
    double mCureentlat, mCurrentLng;
    public List<LatLng> polygon;
    String mPointerName, mOdometer;
    /**
     * First matched position, captured once while isSave is true. It is the start point for
     * getBearing.
     */
    double mFirstlat, mFirstlng;
    Intent passIntent;
    String mEventDetails;
    /**
     * mStatus is set by viewmap for each drawn marker. setTitleValue reads it to colour the info
     * window.
     */
    int mSpeed, mStatus;
    /**
     * Badge count. It is seeded from Credentials at creation, then replaced by each response's
     * alert_count and by MessageEventCount events.
     */
    int mCartItemCount;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement OnDataPass. passData in
        // onCreateView relies on this field being set already.
        dataPasser = (OnDataPass) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called, and the search, notification and
        // setting items never appear.
        setHasOptionsMenu(true);

        convertView = inflater.inflate(R.layout.fragment_single_home, container, false);
        // Fills every @InjectView field from convertView. setListeners dereferences many of them,
        // so this must come first.
        ButterKnife.inject(this, convertView);
        // Chooses the resources used for labels from the stored language: english maps to en,
        // arabic to ar, and every other value falls back to fr. setListeners reads resources, so
        // this block must precede it.
        if (Credentials.getLanguage(getActivity()).equals("english")) {
            resources = LocaleHelper.setLocale(getActivity(), "en").getResources();
        } else if (Credentials.getLanguage(getActivity()).equals("arabic")) {
            resources = LocaleHelper.setLocale(getActivity(), "ar").getResources();
        } else {
            resources = LocaleHelper.setLocale(getActivity(), "fr").getResources();

        }
        // Also creates apiService, which getpointerdata and getAddress below depend on.
        setListeners();
        // The map is delivered later to onMapReady, so map stays null until then.
        initGMaps();


        Bundle bundle = getArguments();
        // With no arguments, mPointerImei stays null, so no response row matches, and lat and lng
        // stay 0.0.
        if (bundle != null) {
            mPointerImei = bundle.getString("imei_id");
            Log.i("","mPointerImei: "+mPointerImei);
            lat = bundle.getDouble("lat");
            lng = bundle.getDouble("lng");
            mDateTime = bundle.getString("date_time");
            mEventDes = bundle.getString("event");
            mEventSpeed = bundle.getString("speed");
            mName = bundle.getString("name");
            mAltitude = bundle.getString("altitude");
            mAngles = bundle.getString("angle");
            // Bundle.getInt returns 0 when the key is absent. Only 1 selects the live status view
            // in handleResponse; every other value selects the event view.
            mTypeValue = bundle.getInt("type_value");

            Log.i("","mPointerImei:: "+mPointerImei);
        }

        // Gives setupBadge a count to show before the first response arrives.
        mCartItemCount = Credentials.getCount(getActivity());
        // Immediate first fetch. The loop started next waits 10 s before its first repeat.
        getpointerdata();
        runGpsDeviceData();
        // Looks up the address for the argument coordinates, not the live position. The
        // AddressItem overload of handleResponse then fills the address text.
        getAddress(lat, lng);
        // Highlights the icon and label of the stored map type (1 normal, 2 hybrid, 3 satellite, 4
        // terrain).
        BaseClass.ChangeHomeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, Credentials.getHomeMap(getActivity()));
        passData(1);
        // postSticky keeps this value in EventBus, so subscribers that register later still
        // receive page 1.
        EventBus.getDefault().postSticky(new MessageEventValue(1));
        return convertView;
    }

    /**
     * The Handler is bound to the calling (main) thread's looper. The Runnable fetches, then
     * re-posts itself 10000 ms later, so fetches repeat until removeCallbacks removes the pending
     * post.
     */
    private void runGpsDeviceData() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                getpointerdata();
                handler.postDelayed(this, 10000);
            }
        };
        handler.postDelayed(runnable, 10000);
    }

    /**
     * Forwards a page number to the host; onCreateView sends 1.
     */
    public void passData(int page) {
        dataPasser.onDataPass(page);
    }


    private void setListeners() {
        // Server id 1 builds apiService from ApiClient.getClient and id 2 from getClientServerTwo.
        // Any other id leaves apiService null.
        if (Credentials.getServerId(getActivity()) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(getActivity()) == 2) {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);

        }
        // Moves the map compass. onMapReady calls this again once the map exists.
        changecompass();
        txtTrip.setText(resources.getString(R.string.trips));
        txtAlert.setText(resources.getString(R.string.altert));
        txtCommands.setText(resources.getString(R.string.command));
        // These three views sit inside the toolbar layout, so they are looked up from it instead
        // of being injected.
        layMap = toolbar.findViewById(R.id.layMap);
        layVehicle = toolbar.findViewById(R.id.layVehicle);
        layMap.setOnClickListener(this);
        layVehicle.setOnClickListener(this);
        layCancel.setOnClickListener(this);
        layCommands.setOnClickListener(this);
        layTrip.setOnClickListener(this);
        layZoomIn.setOnClickListener(this);
        layZoomOut.setOnClickListener(this);
        dashboardLL = toolbar.findViewById(R.id.dashboardLL);
        dashboardLL.setOnClickListener(this);
        layAlert.setOnClickListener(this);
        layText.setOnClickListener(this);
        layLocation.setOnClickListener(this);
        layHybirdClick.setOnClickListener(this);
        laySateliteClick.setOnClickListener(this);
        layNormalCLick.setOnClickListener(this);
        layTerrainClick.setOnClickListener(this);
        layTraffic.setOnClickListener(this);
        layOpenNavigation.setOnClickListener(this);
        layOpenMap.setOnClickListener(this);
        img_location.setOnClickListener(this);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        dashboardLL.setVisibility(View.GONE);
        txtList.setText(resources.getString(R.string.list));
        txtMap.setText(resources.getString(R.string.maps));
    }

    /**
     * The map fragment is nested inside this fragment's layout, so the child FragmentManager finds
     * it. getMapAsync later calls onMapReady on this fragment.
     */
    private void initGMaps() {
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.dashboardLL:
                VehicleFragment vehicleFragment = new VehicleFragment();
                new BaseClass(getActivity()).callFragment(vehicleFragment, vehicleFragment.getClass().getName(), getFragmentManager());
                break;
            case R.id.img_location:
                // Shows the GPS dialog when fine-location permission is missing or no current
                // latitude is stored. Otherwise it enables the my-location layer and moves the
                // camera to the stored coordinates at zoom 17.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    showGPSDisabledAlertToUser(getActivity());
                } else {
                    map.setMyLocationEnabled(true);
                    if (Credentials.getCurrentLati(getActivity()).equals("")) {
                        showGPSDisabledAlertToUser(getActivity());
                    } else {
                        // The coordinates are stored as strings. A non-numeric value makes
                        // parseDouble throw NumberFormatException.
                        double lat = Double.parseDouble(Credentials.getCurrentLati(getActivity()));
                        double lng = Double.parseDouble(Credentials.getCurrentLng(getActivity()));
                        LatLng currentLocation = new LatLng(lat, lng);
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 17f));
                    }
                }
                break;
            case R.id.layAlert:
                // Alert list for this vehicle: both imei_number and alert_imei carry mPointerImei.
                // The toolbar notification item and the badge pass an empty imei_number instead.
                AlertFragment alertFragment = new AlertFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imei_number", mPointerImei);
                bundle.putInt("pass_value", 1);
                bundle.putString("alert_imei", mPointerImei);
                bundle.putDouble("alert_lat", lat);
                bundle.putDouble("alert_lng", lng);
                bundle.putInt("type_value",0);
                alertFragment.setArguments(bundle);
                new BaseClass(getActivity()).callFragment(alertFragment, alertFragment.getClass().getName(), getFragmentManager());
                break;
            case R.id.layCancel:
                HomeFragment homeFragment = new HomeFragment();
                new BaseClass(getActivity()).callFragment(homeFragment, homeFragment.getClass().getName(), getFragmentManager());


                break;
            case R.id.layCommands:
                // Opens the command screen for this vehicle with command_value 0.
                passIntent = new Intent(getActivity(), CommandActivity.class);
                passIntent.putExtra("imei_number", mPointerImei);
                passIntent.putExtra("command_value", 0);
                startActivity(passIntent);
                break;
            case R.id.layHybirdClick:

                // Each map-type case saves the choice, applies the stored type through
                // viewmapType, sets the same type directly and refreshes the icons. The saved
                // value also sets the type in onMapReady on the next visit.
                Credentials.SaveHomeMap(2, getActivity());
                viewmapType(2);
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                BaseClass.ChangeHomeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, 2);

                break;
            case R.id.layLocation:
                // First press removes every marker and the trail, hides the zoom buttons and greys
                // the icon. Second press restores the buttons and fetches at once instead of
                // waiting for the next poll.
                if (isLocation) {
                    isLocation = false;
                    map.clear();
                    layZoomIn.setVisibility(View.GONE);
                    layZoomOut.setVisibility(View.GONE);
                    imgLocation.setColorFilter(getResources().getColor(R.color.description));
                } else {
                    isLocation = true;
                    layZoomIn.setVisibility(View.VISIBLE);
                    layZoomOut.setVisibility(View.VISIBLE);
                    getpointerdata();
                    imgLocation.setColorFilter(getResources().getColor(R.color.c80_opacity));
                }
                break;
            case R.id.layMap:
                // layMap and layCancel both replace this screen with HomeFragment.
                HomeFragment mapPageFragment = new HomeFragment();
                new BaseClass(getActivity()).callFragment(mapPageFragment, mapPageFragment.getClass().getName(), getFragmentManager());
                break;
            case R.id.layNormalCLick:
                Credentials.SaveHomeMap(1, getActivity());
                viewmapType(1);
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                BaseClass.ChangeHomeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, 1);

                break;

            case R.id.layOpenMap:

                // Starts Google Maps turn-by-turn navigation to the argument coordinates, for
                // example lat 33.5 and lng -7.6 give google.navigation:q=33.5,-7.6. startActivity
                // throws ActivityNotFoundException if that app is not installed.
                Uri gmmIntentUri = Uri.parse("google.navigation:q="+lat+","+lng);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
                break;
            case R.id.layOpenNavigation:
                // Waze link to the same coordinates. %2C is the URL-encoded comma between latitude
                // and longitude.
                String url = "https://www.waze.com/ul?ll="+lat+"%2C"+lng+"&navigate=yes&zoom=17";
                Intent wazeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getActivity().startActivity(wazeIntent);
                break;
            case R.id.laySateliteClick:
                Credentials.SaveHomeMap(3, getActivity());
                viewmapType(3);
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                BaseClass.ChangeHomeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, 3);
                break;
            case R.id.layTerrainClick:
                Credentials.SaveHomeMap(4, getActivity());
                viewmapType(4);
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                BaseClass.ChangeHomeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, 4);

                break;
            case R.id.layText:
                // setTitleValue swaps in a snippet-only adapter coloured by the mStatus of the
                // last marker drawn, then opens that marker's window. locationMarker is the last
                // marker added, so at least one response must have been drawn first.
                if (isText) {
                    isText = false;
                    setTitleValue(mStatus);
                    locationMarker.showInfoWindow();
                } else {
                    isText = true;
                    locationMarker.hideInfoWindow();
                }
                break;
            case R.id.layTraffic:
                float zoomLevel = map.getCameraPosition().zoom;
                // At zoom 0 the case only toasts the level. Otherwise isTraffic flips: true turns
                // the traffic layer on and tints the icon, false turns it off.
                if (zoomLevel == 0)
                    Toast.makeText(getActivity(), zoomLevel + "", Toast.LENGTH_SHORT).show();
                else {
                    if (isTraffic) {
                        isTraffic = false;
                        map.setTrafficEnabled(true);
                        imgTraffic.setColorFilter(getResources().getColor(R.color.description));
                    } else {
                        isTraffic = true;
                        map.setTrafficEnabled(false);
                        imgTraffic.setColorFilter(getResources().getColor(R.color.c80_opacity));
                    }

                }

                break;
            case R.id.layTrip:
                // Range from today 00:00 to tomorrow 00:00 in the default time zone. Adding one
                // DAY_OF_YEAR rolls over month and year ends, so the last day of a year gives a
                // time_to in the next year.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                String fromDate = formatter.format(calendar.getTime());
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                String toDate = formatter.format(calendar.getTime());
                passIntent = new Intent(getActivity(), TripActivity.class);
                passIntent.putExtra("imei_number", mPointerImei);
                passIntent.putExtra("time_form", fromDate + " 00:00");
                passIntent.putExtra("time_to", toDate + " 00:00");
                passIntent.putExtra("min", "1");
                passIntent.putExtra("check_value", "0");
                passIntent.putExtra("switch_id", 1);
                passIntent.putExtra("event_id", 1);
                startActivity(passIntent);
                break;
            case R.id.layVehicle:
                DashBoardFragment dashBoardFragment = new DashBoardFragment();
                new BaseClass(getActivity()).callFragment(dashBoardFragment, dashBoardFragment.getClass().getName(), getFragmentManager());
                break;

            case R.id.layZoomIn:
                // The level is read before the zoom animation starts, so currentZoomLevel takes
                // the level one step on. The next poll recentres at that level.
                currentZoomLevel = map.getCameraPosition().zoom + 1;
                map.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.layZoomOut:
                // Same as zoom in, one level down.
                currentZoomLevel = map.getCameraPosition().zoom - 1;
                map.animateCamera(CameraUpdateFactory.zoomOut());
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d("", "onMapReady()");
        map = googleMap;
        map.setOnMapClickListener(this);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setRotateGesturesEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        mapHelper = new MapHelper(map);
        changecompass();
        if (Credentials.getHomeMap(getActivity()) == 1) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (Credentials.getHomeMap(getActivity()) == 2) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (Credentials.getHomeMap(getActivity()) == 3) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (Credentials.getHomeMap(getActivity()) == 4) {
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

        }
       map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
           @Override
           public void onInfoWindowClick(Marker marker) {
               if (isShow) {
                   isShow = false;
               } else {
                   isShow = true;
               }
           }
       });
       map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
           @Override
           public boolean onMarkerClick(Marker marker) {
               if (isShow) {
                   isShow = false;
                   marker.showInfoWindow();
                   // For event views, a tap also rebuilds the event info window from the argument
                   // details.
                   if (mTypeValue==0){
                       customTitle(mName,mEventDes,lat,lng,mAltitude,mAngles,mEventSpeed, mDateTime,mOdometer);
                   }
               } else {
                   isShow = true;
                   marker.hideInfoWindow();
               }
               // Returning false also lets the map run its default marker-click behaviour.
               return false;
           }
       });

    }

    /**
     * Requests all object locations with the stored API key and language. The request runs on the
     * io scheduler, and results come back on the main thread to the DataItem overload of
     * handleResponse, or to handleError. Each subscription is kept in disposable, so onDestroyView
     * can drop pending replies.
     */
    public void getpointerdata() {

        disposable.add(apiService.getLocation("1.0", Credentials.getApiKey(getActivity()), Credentials.getLanguage(getActivity()), "OBJECT_GET_LOCATIONS,*")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
    }

    private void getAddress(double mLat, double mLng) {
        // The coordinates use Java's default double text, for example 33.5 and -7.6 give
        // GET_ADDRESS,33.5,-7.6.
        disposable.add(apiService.getAddress("1.0", Credentials.getApiKey(getActivity()), Credentials.getLanguage(getActivity()), "GET_ADDRESS," + mLat + "," + mLng)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Log.d("", "onMapClick(" + latLng + ")");
    }

    /**
     * Draws one marker per entry in allPointerItems and recentres the camera on it at
     * currentZoomLevel. The icon depends on status: 2 green, 0 red, 3 grey, 4 yellow, anything
     * else blue. With icon setting 0, a flat arrow is rotated by angle minus 45, so angle 90 gives
     * rotation 45. Other settings use an unrotated pin.
     */
    private void viewmap(float bearing) {
        for (int y = 0; y < allPointerItems.size(); y++) {
            double mLat = allPointerItems.get(y).getLat();
            double mLng = allPointerItems.get(y).getLng();
            mAngle = allPointerItems.get(y).getAngle();
            String mName = allPointerItems.get(y).getName();
            LatLng position = new LatLng(mLat, mLng);
            mStatus = allPointerItems.get(y).getStatus();
            markerOptions = new MarkerOptions();
            markerOptions.position(position);
            locationMarker = map.addMarker(markerOptions);
            if (mTypeValue==0){
                layOdomter.setVisibility(View.GONE);
                relOffline.setVerticalGravity(View.GONE);
                layNavigation.setVisibility(View.GONE);
                layDirection.setVisibility(View.GONE);
                layInfo.setVisibility(View.GONE);
                layBottom.setVisibility(View.GONE);
                customTitle(mName,mEventDes,lat,lng,mAltitude,mAngles,mEventSpeed, mDateTime,mOdometer);

            }else {
                // The vehicle name goes into the snippet, which the adapter from setTitleValue
                // displays. The vehicle panels are shown for this view.
                locationMarker.setSnippet(mName);
                layOdomter.setVisibility(View.VISIBLE);
                relOffline.setVisibility(View.VISIBLE);
                layNavigation.setVisibility(View.VISIBLE);
                layDirection.setVisibility(View.VISIBLE);
                layInfo.setVisibility(View.VISIBLE);
                layBottom.setVisibility(View.VISIBLE);
            }
            locationMarker.setDraggable(true);
            locationMarker.showInfoWindow();
            // A flat marker rotates with the map rather than staying upright on screen.
            locationMarker.setFlat(true);
            locationMarker.showInfoWindow();
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLat, mLng), currentZoomLevel));
            if (allPointerItems.get(y).getStatus() == 2)
            {
                if(Credentials.getIcon(getActivity())==0){
                    locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.green_icon));
                    locationMarker.setRotation(mAngle - 45);
                    locationMarker.setFlat(true);
                }else{
                    locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.green_pin));
                }
            }

            else if (allPointerItems.get(y).getStatus() == 0){

                if(Credentials.getIcon(getActivity())==0){
                    locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.red_icon));
                    locationMarker.setRotation(mAngle - 45);
                    locationMarker.setFlat(true);
                }else{
                    locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.red_pin));
                }

            }

            else if (allPointerItems.get(y).getStatus() == 3)
            {
                if(Credentials.getIcon(getActivity())==0){
                    locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.grey_icon));
                    locationMarker.setRotation(mAngle - 45);
                    locationMarker.setFlat(true);
                }else{
                    locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.grey_pin));
                }
            }

            else if (allPointerItems.get(y).getStatus() == 4)
            {
                if(Credentials.getIcon(getActivity())==0){
                    locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.yellow_icon));
                    locationMarker.setRotation(mAngle - 45);
                    locationMarker.setFlat(true);
                }else{
                    locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.yellow_pin));
                }
            }
            else
            {
                if(Credentials.getIcon(getActivity())==0){
                    locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.blue_icon));
                    locationMarker.setRotation(mAngle - 45);
                    locationMarker.setFlat(true);
                }else{
                    locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.blue_pin));
                }
            }

        }
    }
    /**
     * Event view: places one alert-icon marker at the argument coordinates, hides every vehicle
     * panel and fills the info window through customTitle. It zooms to a fixed level of 15,
     * ignoring currentZoomLevel. The String parameter mAngle shadows the int field of the same
     * name.
     */
    private void eventInfo(double lat, double lng, String mAngle){
        Log.e("latlng", ""+lat);
        LatLng latLng = new LatLng(lat, lng);
        markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        locationMarker = map.addMarker(markerOptions);
        layOdomter.setVisibility(View.GONE);
        relOffline.setVisibility(View.GONE);
        layNavigation.setVisibility(View.GONE);
        layDirection.setVisibility(View.GONE);
        layInfo.setVisibility(View.GONE);
        layBottom.setVisibility(View.GONE);
        customTitle(mName,mEventDes,lat,lng,mAltitude,mAngle,mEventSpeed, mDateTime,mOdometer);
        locationMarker.setDraggable(true);
        locationMarker.setFlat(true);
        locationMarker.showInfoWindow();
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15.0f));
        locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.alert));
        locationMarker.setFlat(true);



    }

    /**
     * Packs the event details into an InfoWindowData and installs a new CustomInfoWindowGoogleMap
     * adapter for the whole map. It then tags locationMarker with the data, so locationMarker must
     * already exist. Fields with no source here get empty text and value 0. A null string prints
     * as "null" before its unit.
     */
    private void customTitle(String name, String eventName, double latitude, double longitude, String altitude, String angle, String speed, String time, String odometer) {
        InfoWindowData info = new InfoWindowData();
        info.setObject(resources.getString(R.string.object)+":       " + name);
        info.setEventname(eventName);
        // Rounds to two decimals with the default locale, so 33.5731 and -7.5898 give 33.57,-7.59.
        // A locale that uses a decimal comma prints 33,57 instead.
        info.setPosition(String.format("%.2f", latitude) + "," + String.format("%.2f", longitude));
        info.setAltitude(altitude + "m");
        info.setAngle(angle);
        info.setSpeed(speed + " Km/h");
        info.setTime(time);
        info.setEndDate("");
        info.setDuration("");
        info.setMove("");
        info.setOdometer(odometer + " Km");
        info.setLat(latitude);
        info.setValue(0);
        info.setStart("");
        info.setLng(longitude);
        info.setDistance("");
        CustomInfoWindowGoogleMap customInfoWindow = new CustomInfoWindowGoogleMap(getActivity());
        map.setInfoWindowAdapter(customInfoWindow);
        locationMarker.setTag(info);
        locationMarker.showInfoWindow();

    }

    /**
     * Applies the type stored in Credentials rather than id. Each caller saves id just before
     * calling, so the two match.
     */
    private void viewmapType(int id) {
        if (Credentials.getHomeMap(getActivity()) == 1) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (Credentials.getHomeMap(getActivity()) == 2) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (Credentials.getHomeMap(getActivity()) == 3) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (Credentials.getHomeMap(getActivity()) == 4) {
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the Runnable a second time, after onDestroyView, has no further effect.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onLowMemory() {
        // Passes the low-memory signal on to the nested map fragment.
        mapFragment.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop. Because the MessageEventCount subscription is
        // sticky, the last posted count is delivered as soon as this registers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Wires the search view to the activity's searchable configuration and makes its text
        // white. It then takes the notification action's badge views, which setupBadge fills.
        inflater.inflate(R.menu.main, menu);
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);

        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.color_white));
        searchEditText.setTextColor(getResources().getColor(R.color.color_white));
        View v = MenuItemCompat.getActionView(menu.findItem(R.id.action_notification));
        textCartItemCount = v.findViewById(R.id.cart_badge);
        layNotify = v.findViewById(R.id.layNotify);
        setupBadge();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the alert list with an empty imei_number. layAlert passes mPointerImei
            // instead.
            case R.id.action_notification:
                AlertFragment alertFragment = new AlertFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imei_number", "");
                bundle.putInt("pass_value", 1);
                bundle.putString("alert_imei", mPointerImei);
                bundle.putDouble("alert_lat", lat);
                bundle.putDouble("alert_lng", lng);
                bundle.putInt("type_value",0);
                alertFragment.setArguments(bundle);
                new BaseClass(getActivity()).callFragment(alertFragment, alertFragment.getClass().getName(), getFragmentManager());
                break;
            case R.id.action_setting:
                passIntent = new Intent(getActivity(), SettingActivity.class);
                startActivity(passIntent);
                break;


        }
        // Returns the superclass result, so these items are not reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the address text and keeps it in mVehicleAddress; only this handler writes it.
     */
    private void handleResponse(AddressItem item) {
        addressTextMedium.setText(item.name);
        mVehicleAddress = item.name;
    }

    /**
     * Clears the marker list and the whole map, then processes each result row whose imei equals
     * mPointerImei. For such a row it records the data, updates the texts, gauge and odometer, and
     * appends the position to points. Because nothing clears points, the trail grows by one
     * position per matched row each poll.
     */
    private void handleResponse(DataItem item) {
        allPointerItems.clear();
        map.clear();
        for (int x = 0; x < item.result.size(); x++) {
            // Runs for every row, matching or not. An empty result therefore leaves the stored
            // count, the badge and the posted event unchanged.
            mCartItemCount = item.alert_count;
            Credentials.SaveCount(item.alert_count, getActivity());
            EventBus.getDefault().postSticky(new MessageEventCount(item.alert_count));
            if (item.result.get(x).imei.equals(mPointerImei)) {
                AllPointerItem allPointerItem = new AllPointerItem();
                allPointerItem.setImei(item.result.get(x).imei);
                allPointerItem.setLat(item.result.get(x).lat);
                allPointerItem.setLng(item.result.get(x).lng);
                allPointerItem.setName(item.result.get(x).name);
                allPointerItem.setStatus(item.result.get(x).status);
                allPointerItem.setSpeed_value(item.result.get(x).speed);
                allPointerItem.setStstr(item.result.get(x).ststr);
                allPointerItem.setAngle(item.result.get(x).angle);
                allPointerItem.setOdometer(item.result.get(x).odometer);
                allPointerItem.setDt_tracker(item.result.get(x).dt_tracker);
                alert_count = item.result.get(x).alert_count;
                mOdometer = item.result.get(x).odometer;
                SpeedItem speedItem = new SpeedItem();
                speedItem.setDate(item.result.get(x).dt_server);
                speedItem.setSpeed(item.result.get(x).speed);
                speedItems.add(speedItem);
                mCureentlat = item.result.get(x).lat;
                mCurrentLng = item.result.get(x).lng;

                LatLng vehicleLatLng = new LatLng(mCureentlat, mCurrentLng);
                points.add(vehicleLatLng);

                // The count text changes only when the count is non-zero, so a drop to zero keeps
                // the previous "(n)".
                if (item.result.get(x).alert_count != 0) {
                    txtAlertCount.setText("(" + item.result.get(x).alert_count + ")");
                }


                // Runs only once, for the first matched row after creation, to fix the bearing's
                // start point.
                if (isSave){
                    isSave = false;
                    mFirstlat = item.result.get(x).lat;
                    mFirstlng = item.result.get(x).lng;
                }
                allPointerItems.add(allPointerItem);
                nameTextMedium.setText(item.result.get(x).name);
                dateTextMedium.setText(item.result.get(x).dt_tracker);
                txt_Date.setText(resources.getString(R.string.date));
                mSpeed = item.result.get(x).speed;
                // Earlier branches have already taken the lower speeds, so only the <= bounds
                // decide. The buckets are 0 empty, 1 one, 2 to 16 low, 17 to 38 small, 39 to 70
                // half, 71 to 99 middle, and 100 or more full. A negative speed falls into low.
                if (item.result.get(x).speed == 0) {
                    laySpeedView.setBackground(getResources().getDrawable(R.mipmap.icon_empty));
                } else if (item.result.get(x).speed == 1) {
                    laySpeedView.setBackground(getResources().getDrawable(R.mipmap.icon_onep));
                } else if (item.result.get(x).speed == 2 || item.result.get(x).speed <= 16) {
                    laySpeedView.setBackground(getResources().getDrawable(R.mipmap.icon_low));
                } else if (item.result.get(x).speed == 17 || item.result.get(x).speed <= 38) {
                    laySpeedView.setBackground(getResources().getDrawable(R.mipmap.icon_small));
                } else if (item.result.get(x).speed == 38 || item.result.get(x).speed <= 70) {
                    laySpeedView.setBackground(getResources().getDrawable(R.mipmap.icon_half));
                } else if (item.result.get(x).speed == 71 || item.result.get(x).speed <= 99) {
                    laySpeedView.setBackground(getResources().getDrawable(R.mipmap.icon_middle));
                } else if (item.result.get(x).speed >= 100) {
                    laySpeedView.setBackground(getResources().getDrawable(R.mipmap.icon_full));
                }
                txtSpeed.setText(item.result.get(x).speed + "");
                mVehicleName = item.result.get(x).name;
                mVehicledate = item.result.get(x).dt_tracker;
                // The needle gets speed plus an offset that depends on the range. The offsets are
                // 0 gives 22, 1 to 10 add 18, 11 to 20 add 16, 21 to 25 add 17, 26 to 40 add 15,
                // 41 to 60 add 14, 61 to 80 add 12, 81 to 100 add 10, 101 to 120 add 6, and higher
                // add 5. Speed 50 moves the needle to 64.
                if (item.result.get(x).speed == 0) {
                    speedView.speedTo(item.result.get(x).speed + 22);
                } else if (item.result.get(x).speed <= 10) {
                    speedView.speedTo(item.result.get(x).speed + 18);
                } else if (item.result.get(x).speed == 10 || item.result.get(x).speed <= 20) {
                    speedView.speedTo(item.result.get(x).speed + 16);
                } else if (item.result.get(x).speed == 20 || item.result.get(x).speed <= 25) {
                    speedView.speedTo(item.result.get(x).speed + 17);
                } else if (item.result.get(x).speed == 25 || item.result.get(x).speed <= 40) {
                    speedView.speedTo(item.result.get(x).speed + 15);
                } else if (item.result.get(x).speed == 40 || item.result.get(x).speed <= 60) {
                    speedView.speedTo(item.result.get(x).speed + 14);
                } else if (item.result.get(x).speed == 60 || item.result.get(x).speed <= 80) {
                    speedView.speedTo(item.result.get(x).speed + 12);
                } else if (item.result.get(x).speed == 80 || item.result.get(x).speed <= 100) {
                    speedView.speedTo(item.result.get(x).speed + 10);
                } else if (item.result.get(x).speed == 100 || item.result.get(x).speed <= 120) {
                    speedView.speedTo(item.result.get(x).speed + 6);
                } else {
                    speedView.speedTo(item.result.get(x).speed + 5);
                }
                odometer(item.result.get(x).odometer);
                lastLat = item.result.get(x).lat;
                lastLng = item.result.get(x).lng;
            }
        }
        // Bearing from the first matched position to the latest. If nothing has matched yet, both
        // points are 0,0 and the bearing is 0.
        float finalBearing =(float) getBearing(new LatLng(mFirstlat,mFirstlng),new LatLng(mCureentlat,mCurrentLng));
        // type_value 1 draws the live vehicle markers; any other value draws the fixed event
        // marker.
        if (mTypeValue==1){
            viewmap(finalBearing);
        }else {
            eventInfo(lat,lng,mAngles);
        }
        // map.clear above removed the previous line, so one geodesic line, 6 px wide, is drawn
        // through every collected position.
        PolylineOptions options = new PolylineOptions();
        for (LatLng point : points){
            options.add(point);
        }
        options.width(6.0f);
        options.geodesic(true);
        options.color(Color.rgb(0,178,255));
        map.addPolyline(options) ;
    }

    private void odometer(String mLength) {
        // A value such as 1234.5 or an empty string throws NumberFormatException. That stops
        // handleResponse before the marker and trail are drawn.
        int integerValue = Integer.parseInt(mLength);
        odometerValue.setText("" + integerValue);
    }

    /**
     * Makes layNotify open the alert list, then shows mCartItemCount in the badge or hides the
     * badge at zero. Both views come from onCreateOptionsMenu, so this may run only once the menu
     * exists.
     */
    private void setupBadge() {
        layNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertFragment alertFragment = new AlertFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imei_number", "");
                bundle.putInt("pass_value", 1);
                bundle.putString("alert_imei", mPointerImei);
                bundle.putDouble("alert_lat", lat);
                bundle.putDouble("alert_lng", lng);
                bundle.putInt("type_value",0);
                alertFragment.setArguments(bundle);
                new BaseClass(getActivity()).callFragment(alertFragment, alertFragment.getClass().getName(), getFragmentManager());
            }
        });

        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(mCartItemCount));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void handleError(Throwable error) {
        // Only logs. The screen keeps its last values and polling continues.
        Log.e("onError", "onError : " + error);
    }

    /**
     * Sticky delivery on the main thread. textCartItemCount comes from onCreateOptionsMenu, so
     * before the menu exists only the count is kept, and setupBadge shows it with the menu.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEventCount event) {
        if (event != null) {
            mCartItemCount = event.getEventCount();
            if (textCartItemCount != null) {
                setupBadge();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending requests so no reply reaches the old views, and stops the polling loop.
        // setListeners rebuilds apiService when the view is created again.
        disposable.clear();
        apiService = null;
        handler.removeCallbacks(runnable);


    }

    /**
     * Stays true until handleResponse stores the first matched position.
     */
    boolean isSave = true;
    /**
     * Matched rows of the latest response only, rebuilt on each poll; viewmap draws from it.
     */
    ArrayList<AllPointerItem> allPointerItems = new ArrayList<>();
    boolean isTraffic = true;
    /**
     * Every matched position in arrival order, used to build the polyline.
     */
    ArrayList<LatLng> points = new ArrayList<LatLng>();
    private boolean drawTrack = true;
    private Polyline route = null;
    private PolylineOptions routeOpts = null;
    /**
     * Shared by the marker-click and info-window-click listeners set in onMapReady.
     */
    boolean isShow = true;
    /**
     * Server date and speed of each matched row, appended on every poll.
     */
    ArrayList<SpeedItem>speedItems = new ArrayList<>();
    /**
     * clear, unlike dispose, leaves the container usable for later requests.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    boolean isMarkerRotating = false;
    static int angle;
    /**
     * Zoom that viewmap uses when it recentres. It starts at 15 and the zoom buttons move it by
     * one.
     */
    float currentZoomLevel = 15.0f;

    /**
     * Finds the map's compass by its GoogleMapCompass tag under convertView. It aligns the compass
     * to the top-end of its RelativeLayout, drops the start rule, and sets margins of 116 px top
     * and 18 px right. These margins are raw pixels, not dp.
     */
    private void changecompass() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                convertView.findViewWithTag("GoogleMapCompass")
                        .getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
        params.topMargin = 116;
        params.rightMargin = 18;
    }

    /**
     * Installs an adapter whose content is a centred vertical layout holding the marker's snippet
     * text. For event views the text is black; otherwise status 0 red, 3 grey, 4 yellow, 2 label
     * and any other fuel_cost set the background, with white text. getInfoWindow returning null
     * keeps the default window frame around this content.
     */
    private void setTitleValue(int status){
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                LinearLayout layout = new LinearLayout(getActivity());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                layout.setPadding(12, 0, 12, 0);
                TextView title = new TextView(getActivity());
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());
                title.setTextSize(12);
                TextView snippet = new TextView(getActivity());
                if(mTypeValue==0){
                    snippet.setTextColor(getResources().getColor(R.color.black));
                }else if (status==0){
                    snippet.setTextColor(getResources().getColor(R.color.white));
                    layout.setBackgroundColor(getResources().getColor(R.color.red_color));
                }else if (status==3){
                    snippet.setTextColor(getResources().getColor(R.color.white));
                    layout.setBackgroundColor(getResources().getColor(R.color.grey_color));
                }else if (status==4){
                    snippet.setTextColor(getResources().getColor(R.color.white));
                    layout.setBackgroundColor(getResources().getColor(R.color.yellow_color));
                }else if (status==2){
                    snippet.setTextColor(getResources().getColor(R.color.white));
                    layout.setBackgroundColor(getResources().getColor(R.color.label_color));
                }else {
                    snippet.setTextColor(getResources().getColor(R.color.white));
                    layout.setBackgroundColor(getResources().getColor(R.color.fuel_cost));
                }


                snippet.setText(marker.getSnippet());

                layout.addView(snippet);
                return layout;
            }


            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
        });
    }

    /**
     * Initial great-circle bearing from first to second, in degrees clockwise from north. For
     * (0,0) to (0,1), y is sin(0.01745) and x is 0, so atan2 gives 90, due east. Adding 360 before
     * % 360 maps -90 to 270, and identical points give 0.
     */
    private double getBearing(LatLng first, LatLng second) {
        double dLon, lat2, lon2;
        double bearing = 0;
        double lat1 = first.latitude*3.14159/180;
        double lon1 = first.longitude*3.14159/180;

        lat2 = second.latitude*3.14159/180;
        lon2 = second.longitude*3.14159/180;
        dLon = lon2 - lon1;

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        bearing = Math.atan2(y, x);
        bearing = Math.toDegrees(bearing);
        bearing = (bearing + 360) % 360;
        return bearing;
    }
    /**
     * Places a dot marker titled "Your Location!" at the stored current coordinates and replaces
     * locationMarker. Later layText presses and customTitle calls then act on this marker. An
     * empty stored value makes parseDouble throw.
     */
    private void markerLocation() {
        Log.i("", "markerLocation(" + latLng + ")");
        double lat = Double.parseDouble(Credentials.getCurrentLati(getActivity()));
        double lng = Double.parseDouble(Credentials.getCurrentLng(getActivity()));
        LatLng latLng = new LatLng(lat, lng);
        String snippet = "Your Location!";
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(snippet);
        if (map != null) {
            // Remove the anterior marker
            if (locationMarker != null)
                locationMarker.remove();
            locationMarker = map.addMarker(markerOptions);
            locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_dot));
        }
    }
    /**
     * Non-cancellable dialog. The positive button opens the system location settings with request
     * code 1, whose result returns to this fragment. The negative button closes the dialog.
     */
    public void showGPSDisabledAlertToUser(final Context context){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Page To Enable GPS",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(callGPSSettingIntent, 1);


                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                        String provider = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                        if (!provider.equals("network,gps")) {
                            provider.equals("gps");
                        }
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }



}
