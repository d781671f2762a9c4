/*
 * Shows tracked vehicles from a server API on a Google map, either grouped by a cluster manager
 * (valueMap 0) or as individual markers (valueMap 1), with controls for map type, traffic, zoom,
 * notifications and the phone's own location. onCreateView injects views, picks locale resources,
 * chooses the API service in setListeners, requests the map asynchronously and starts the first
 * device fetch; handleResponse rebuilds allPointerItems and clusterItems and hands each vehicle to
 * setUpCluster or allVehicle. map and mClusterManager stay null until onMapReady, which is why
 * clusterItems is kept and replayed there. Phone location flows through the fused location client
 * into Credentials, and img_location reads it back from there.
 */
package com.cyvatec.home.fragment;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.uidemoapp.DashBoardFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.cyvatec.R;
import com.cyvatec.alert.AlertFragment;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.AllPointerItem;
import com.cyvatec.customItem.DataItem;
import com.cyvatec.customItem.MyItem;
import com.cyvatec.customItem.OnDataPass;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.helper.MapHelper;
import com.cyvatec.model.ServerItem;
import com.cyvatec.more.command.setting.SettingActivity;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.utils.MessageEventCount;
import com.cyvatec.utils.MessageEventValue;
import com.cyvatec.vehicle.VehicleFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One class receives every callback it registers: view clicks, map readiness, cluster and marker
 * clicks, API client connection events and location updates. Each callback reads or changes the
 * shared fields below.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback, GoogleMap.OnMapClickListener, ClusterManager.OnClusterItemClickListener<StringClusterItem>, ClusterManager.OnClusterClickListener<StringClusterItem>, ClusterManager.OnClusterItemInfoWindowClickListener<StringClusterItem>, ClusterManager.OnClusterInfoWindowClickListener<StringClusterItem>, GoogleMap.OnMarkerClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<Status> {
    /**
     * Set from the host in onAttach; passData reports which page is showing (1 for the map, 0 for
     * the vehicle list).
     */
    public OnDataPass dataPasser;
    /**
     * Starts false; onClusterItemClick flips it on each call and shows or hides relOffline to
     * match.
     */
    boolean isMapCheck;

    /**
     * Not injected: setListeners finds it inside the toolbar, and onCreateView hides it once it
     * has been found.
     */
    LinearLayout dashboardLL;

    SupportMapFragment mapFragment;

    /**
     * Written by onMarkerClick from the clicked marker's position and passed on to the track
     * screen.
     */
    double lat, lng;
    @InjectView(R.id.layLocation)
    LinearLayout layLocation;
    @InjectView(R.id.txtLocation)
    CustomTextMedium txtLocation;
    @InjectView(R.id.txtList)
    CustomTextMedium txtList;
    @InjectView(R.id.txtMap)
    CustomTextMedium txtMap;
    @InjectView(R.id.layText)
    LinearLayout layText;
    @InjectView(R.id.layZoomOut)
    LinearLayout layZoomOut;
    @InjectView(R.id.layZoomIn)
    LinearLayout layZoomIn;
    @InjectView(R.id.switch_location)
    Switch switch_location;
    @InjectView(R.id.layCluster)
    LinearLayout layCluster;
    @InjectView(R.id.layTraffic)
    LinearLayout layTraffic;
    @InjectView(R.id.img_location)
    ImageView img_location;
    /**
     * This is the only field bound through com.fanverson.cyvatec.R; every other id uses the
     * imported com.cyvatec.R.
     */
    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Request code that links askPermission to the case checked in onRequestPermissionsResult.
     */
    private final int REQ_PERMISSION = 999;
    /**
     * Milliseconds between location updates in startLocationUpdates: 1000 ms gives one update per
     * second, and FASTEST_INTERVAL lets updates arrive as often as every 900 ms.
     */
    private final int UPDATE_INTERVAL = 1000;
    private final int FASTEST_INTERVAL = 900;
    private static final int DEFAULT_ZOOM_LEVEL = 4;
    /**
     * isText is flipped by layText in all-vehicle mode; isCluster is true while the cluster view
     * is shown, and each layCluster click flips it.
     */
    boolean isCheck = true, isText = true, isCluster = true;
    /**
     * True while vehicle drawing and the zoom buttons are on; layLocation flips it.
     */
    boolean isLocation = true;
    /**
     * True means traffic is currently off, so the next layTraffic click turns it on.
     */
    boolean isTraffic = true;
    boolean isFirstTimeClick = true;
    int mapType = 1;
    double latI, lngI;
    private ApiInterface apiAuthService;
    private ApiInterface apiService;
    private ArrayList<ServerItem> serverItems;
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private Location lastLocation;
    private GoogleMap map;
    private Marker locationMarker;
    private MyItem itemCluster;
    /**
     * Stays null until onMapReady, so any code that runs earlier must check it before use.
     */
    private ClusterManager<StringClusterItem> mClusterManager;
    TextView textCartItemCount;
    int mCartItemCount;
    /**
     * handler is created in initGMaps; refreshApi removes runnable's callbacks from it.
     */
    Runnable runnable;
    Handler handler;
    /**
     * Static, so every HomeFragment instance shares it. headingToString and the marker loop in
     * onClick both overwrite it.
     */
    static int mAngle;
    /**
     * Holds the labelled markers that allVehicle adds, so a later call can remove them when the
     * saved window setting is 1.
     */
    List<Marker> markers = new ArrayList<Marker>();

    LinearLayout layMap;
    LinearLayout layVehicle;
    @InjectView(R.id.layNormalCLick)
    LinearLayout layNormalCLick;
    @InjectView(R.id.imgCluster)
    ImageView imgCluster;
    @InjectView(R.id.imgVehicle)
    ImageView imgVehicle;
    @InjectView(R.id.layHybirdClick)
    LinearLayout layHybirdClick;
    @InjectView(R.id.laySateliteClick)
    LinearLayout laySateliteClick;
    @InjectView(R.id.layTerrainClick)
    LinearLayout layTerrainClick;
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

    private Marker allMarker;
    /**
     * Found in the notification action view during onCreateOptionsMenu and given a click listener
     * by setupBadge.
     */
    FrameLayout layNotify;
    @InjectView(R.id.imgLocation)
    ImageView imgLocation;
    @InjectView(R.id.imgTraffic)
    ImageView imgTraffic;

    /**
     * Resources for the locale chosen in onCreateView; setListeners reads its strings, so it must
     * be set before setListeners runs.
     */
    Resources resources;
    /**
     * Collects the API subscriptions from gpsdeviceData so that onDestroy can dispose of them all
     * at once.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Rebuilt on each 200 response; layCluster draws plain markers from it without making a new
     * request.
     */
    ArrayList<AllPointerItem> allPointerItems = new ArrayList<>();
    /**
     * Every item given to the cluster manager; onMapReady and layCluster re-add from this list
     * after the manager is created or cleared.
     */
    ArrayList<StringClusterItem> clusterItems = new ArrayList<>();
    /**
     * setUpCluster appends one position per vehicle it receives.
     */
    ArrayList<LatLng> points = new ArrayList<>();

    MapHelper mapHelper;

    @InjectView(R.id.relOffline)
    RelativeLayout relOffline;

    /**
     * Set by onMarkerClick from the marker title and sent as alert_imei when the alert screen
     * opens.
     */
    String mImei;
    /**
     * Inflated root view; changecompass searches it for the compass by tag, so it must be assigned
     * before setListeners.
     */
    View convertView;
    /**
     * 0 selects cluster mode and 1 selects all-vehicle mode; it decides the drawing path in
     * handleResponse and the marker click behaviour set in onMapReady.
     */
    int valueMap = 0;

    Intent passIntent;
    LatLng latLng;

    /**
     * The host activity must implement OnDataPass, or the cast throws ClassCastException while the
     * fragment is attaching.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dataPasser = (OnDataPass) context;
    }

    public HomeFragment() {
    }

    /**
     * The order of steps matters: views are injected before setListeners uses them, resources is
     * chosen before setListeners reads strings, and initGMaps creates handler before refreshApi
     * uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        convertView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.inject(this, convertView);
        // "english" maps to en and "arabic" to ar; any other saved language, including an empty
        // one, falls through to fr.
        if (Credentials.getLanguage(getActivity()).equals("english")) {
            Context context = LocaleHelper.setLocale(getActivity(), "en");
            resources = context.getResources();
        } else if (Credentials.getLanguage(getActivity()).equals("arabic")) {
            Context context = LocaleHelper.setLocale(getActivity(), "ar");
            resources = context.getResources();
        } else {
            Context context = LocaleHelper.setLocale(getActivity(), "fr");
            resources = context.getResources();

        }
        setListeners();

        /*
		 * Intialisation Google Map
		 */
        dashboardLL.setVisibility(View.GONE);
        // Creates handler and asks for the map; refreshApi(0) below calls handler.removeCallbacks,
        // so this call must come first.
        initGMaps();
        getchecklocation();
        createGoogleApi();
        // Tells the host that the map page is now showing.
        passData(1);
        gpsdeviceData();
        // valueMap is still 0 here, so this goes through the else branch and issues a second
        // gpsdeviceData request right after the one above.
        refreshApi(valueMap);

        // Starts the badge count from the stored value so that setupBadge has a number before the
        // first response arrives.
        mCartItemCount = Credentials.getCount(getActivity());

        // Posted as sticky so that subscribers registering later still receive the last value.
        EventBus.getDefault().postSticky(new MessageEventValue(1));
        // Highlights the tile for the saved map type so the picker matches the type that
        // onMapReady will apply.
        BaseClass.ChangeHomeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, Credentials.getHomeMap(getActivity()));

        return convertView;

    }

    /**
     * Reloads the device data; if valueMap == 1 the all-vehicle mode is kept (isCluster false),
     * otherwise pending refresh callbacks are removed.
     *
     * @param valueMap
     */

    private void refreshApi(int valueMap) {
        // 1 switches to all-vehicle mode and forces isCluster false; any other value fetches data
        // for cluster mode and removes queued runnable callbacks.
        if (valueMap == 1) {
            runGpsDeviceData();
            isCluster = false;
        } else {
            gpsdeviceData();
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * A thin wrapper; it only triggers one fetch.
     */
    private void runGpsDeviceData() {
        gpsdeviceData();
    }


    /**
     * set all the listeners of particular action
     */
    private void setListeners() {
        // Moves the compass button by looking up the "GoogleMapCompass" tag in convertView.
        changecompass();
        // Server id 1 and server id 2 pick different Retrofit clients; any other id leaves
        // apiService unset.
        if (Credentials.getServerId(getActivity()) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(getActivity()) == 2) {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }

        /**
         * Click Lintener at imageview layout of HomeFragments
         */
        layMap = toolbar.findViewById(R.id.layMap);
        // layMap, layVehicle and dashboardLL live in the toolbar and are found by id rather than
        // injected.
        layVehicle = toolbar.findViewById(R.id.layVehicle);
        dashboardLL = toolbar.findViewById(R.id.dashboardLL);

        // Every one of these views shares this fragment as its listener; onClick tells them apart
        // by view id.
        layMap.setOnClickListener(this);
        dashboardLL.setOnClickListener(this);
        layVehicle.setOnClickListener(this);
        layText.setOnClickListener(this);
        layZoomIn.setOnClickListener(this);
        layZoomOut.setOnClickListener(this);
        layLocation.setOnClickListener(this);
        layCluster.setOnClickListener(this);
        layTraffic.setOnClickListener(this);
        layHybirdClick.setOnClickListener(this);
        laySateliteClick.setOnClickListener(this);
        layNormalCLick.setOnClickListener(this);
        layTerrainClick.setOnClickListener(this);
        img_location.setOnClickListener(this);

        // Uses the locale-specific resources rather than getResources(), so these labels follow
        // the saved language.
        txtLocation.setText(resources.getString(R.string.enable));
        txtList.setText(resources.getString(R.string.list));
        txtMap.setText(resources.getString(R.string.maps));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);


        // A tap only opens the GPS dialog; the switch's checked state comes from getchecklocation.
        switch_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGPSDisabledAlertToUser(getActivity());


            }
        });

    }

    /**
     * Intialisation of Google Maps
     */
    private void initGMaps() {
        handler = new Handler();
        // The map fragment is a child of this fragment; getMapAsync calls onMapReady later, on the
        // main thread.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }


    /**
     * Check whether GPS is enabled on the device and setCheck to switch_location
     */

    private void getchecklocation() {
        // Reads the comma-separated list of enabled location providers from secure settings.
        String provider = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);// checking gps on or off
        if (provider != null) {
            // An empty value or the literal text "null" leaves the switch unchanged.
            if (!provider.isEmpty() && !provider.equals("null")) {

                // Only the exact strings "network,gps" or "gps" count as on; for example
                // "gps,network" unchecks the switch.
                if (provider.equals("network,gps") || provider.equals("gps")) {
                    switch_location.setChecked(true);
                } else {
                    switch_location.setChecked(false);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id; an id matching none of the branches does nothing.
        int id = v.getId();
        if (id == R.id.layMap) {
            passData(1);

            // Replaces the screen with a fresh HomeFragment, so tapping the map tab reloads
            // everything.
            HomeFragment homeFragment = new HomeFragment();
            new BaseClass(getActivity()).callFragment(homeFragment, homeFragment.getClass().getName(), getFragmentManager());


        } else if (id == R.id.dashboardLL) {
            DashBoardFragment dashBoardFragment = new DashBoardFragment();
            new BaseClass(getActivity()).callFragment(dashBoardFragment, dashBoardFragment.getClass().getName(), getFragmentManager());


        } else if (id == R.id.layVehicle) {
            // Tells the host the vehicle page is showing, then navigates to it.
            passData(0);
            VehicleFragment vehicleFragment = new VehicleFragment();
            new BaseClass(getActivity()).callFragment(vehicleFragment, vehicleFragment.getClass().getName(), getFragmentManager());


        } else if (id == R.id.layText) {
            // Text labels apply only in all-vehicle mode; in cluster mode the click is ignored.
            if (valueMap == 1) {
                if (isText) {
                    // Turning labels on saves window 0, which makes allVehicle draw labelled
                    // markers. The fetch is asynchronous and its result comes back on the main
                    // thread after onClick returns, so the setting is already saved when
                    // handleResponse runs.
                    isText = false;
                    gpsdeviceData();
                    imgVehicle.setColorFilter(getResources().getColor(R.color.description));
                    Credentials.SaveWindow(0, getActivity());
                } else {

                    // Saving window 1 makes allVehicle remove the labelled markers on the next
                    // response.
                    isText = true;
                    imgVehicle.setColorFilter(getResources().getColor(R.color.c80_opacity));
                    Credentials.SaveWindow(1, getActivity());
                    gpsdeviceData();
                }
            }
        } else if (id == R.id.layZoomOut) {
            map.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (id == R.id.layZoomIn) {
            map.animateCamera(CameraUpdateFactory.zoomIn());

        } else if (id == R.id.layLocation) {
            // Turning drawing off clears every marker from the map and hides zoom; turning it on
            // fetches again to redraw.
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
                imgLocation.setColorFilter(getResources().getColor(R.color.c80_opacity));
                gpsdeviceData();
            }
        } else if (id == R.id.layCluster) {
            // Saving window 1 here means that, after switching to all-vehicle mode, allVehicle
            // removes labelled markers until layText turns labels back on.
            imgCluster.setColorFilter(getResources().getColor(R.color.description));
            Credentials.SaveWindow(1, getActivity());
            if (isCluster) {
                isCluster = false;
                valueMap = 1;
                refreshApi(valueMap);
                // Clusters again after each removal so that grouped markers disappear as items
                // leave.
                for (StringClusterItem s : clusterItems) {
                    mClusterManager.removeItem(s);
                    mClusterManager.cluster();
                }

                // Draws one plain marker per vehicle from the last response, coloured by status: 2
                // green, 0 red, 3 grey, 4 yellow, any other blue. With icon setting 0 the arrow
                // icon is turned by the heading; otherwise an unrotated pin is used.
                for (int i = 0; i < allPointerItems.size(); i++) {
                    double lat = allPointerItems.get(i).getLat();
                    double lng = allPointerItems.get(i).getLng();
                    int status = allPointerItems.get(i).getStatus();
                    mAngle = allPointerItems.get(i).getAngle();

                    LatLng latLng = new LatLng(lat, lng);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    Marker vehicleMarker = map.addMarker(markerOptions);
                    // The snippet holds the imei and the title holds the name, the reverse of
                    // cluster items; the all-vehicle marker listener in onMapReady reads the imei
                    // from the snippet.
                    vehicleMarker.setSnippet(allPointerItems.get(i).getImei());
                    vehicleMarker.setTitle(allPointerItems.get(i).getName());
                    vehicleMarker.hideInfoWindow();

                    if (status == 2) {
                        if (Credentials.getIcon(getActivity()) == 0) {
                            vehicleMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.green_icon));
                            vehicleMarker.setRotation(mAngle);
                        } else {
                            vehicleMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.green_pin));
                        }
                    } else if (status == 0) {
                        if (Credentials.getIcon(getActivity()) == 0) {
                            vehicleMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.red_icon));
                            vehicleMarker.setRotation(mAngle);
                        } else {
                            vehicleMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.red_pin));
                        }
                    } else if (status == 3) {
                        if (Credentials.getIcon(getActivity()) == 0) {
                            vehicleMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.grey_icon));
                            vehicleMarker.setRotation(mAngle);
                        } else {
                            vehicleMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.grey_pin));
                        }
                    } else if (status == 4) {
                        if (Credentials.getIcon(getActivity()) == 0) {
                            vehicleMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.yellow_icon));
                            vehicleMarker.setRotation(mAngle);
                        } else {
                            vehicleMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.yellow_pin));
                        }
                    } else {
                        if (Credentials.getIcon(getActivity()) == 0) {
                            vehicleMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.blue_icon));
                            vehicleMarker.setRotation(mAngle);
                        } else {
                            vehicleMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.blue_pin));
                        }
                    }
                }
                if (allPointerItems.size()>0) {
                    // Centres on the item at index size/2: 5 items give index 2, and 4 items also
                    // give index 2.
                    int middle = (allPointerItems.size()) / 2;
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(allPointerItems.get(middle).lat,
                            allPointerItems.get(middle).lng), 6.5f));
                }
            } else {
                // Returns to cluster mode: resets tints, fetches again, wipes the map and re-adds
                // the kept cluster items.
                imgVehicle.setColorFilter(getResources().getColor(R.color.c80_opacity));
                imgCluster.setColorFilter(getResources().getColor(R.color.c80_opacity));
                isCluster = true;
                valueMap = 0;
                refreshApi(valueMap);
                if (locationMarker != null) {
                    locationMarker.remove();
                }
                // map.clear() also removes markers added directly to the map, so the labelled and
                // plain markers from all-vehicle mode disappear too.
                mClusterManager.clearItems();
                mClusterManager.cluster();
                map.clear();


                for (StringClusterItem s : clusterItems) {
                    mClusterManager.addItem(s);
                    mClusterManager.cluster();
                }

                map.animateCamera(CameraUpdateFactory.zoomTo(5));

            }
        } else if (id == R.id.layTraffic) {
            // At zoom 0 the click only shows the zoom value in a toast and leaves traffic
            // unchanged.
            float zoom = map.getCameraPosition().zoom;

            if (zoom == 0) {
                Toast.makeText(getActivity(), zoom + "", Toast.LENGTH_SHORT).show();
            } else {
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

        } else if (id == R.id.layNormalCLick) {
            // The type is saved before viewmap runs, because viewmap reads the saved value: 1
            // normal, 2 hybrid, 3 satellite, 4 terrain.
            Credentials.SaveHomeMap(1, getActivity());
            viewmap(1);
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            BaseClass.ChangeHomeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, 1);
        } else if (id == R.id.layHybirdClick) {
            Credentials.SaveHomeMap(2, getActivity());
            viewmap(2);
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            BaseClass.ChangeHomeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, 2);
        } else if (id == R.id.laySateliteClick) {
            Credentials.SaveHomeMap(3, getActivity());
            viewmap(3);
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            BaseClass.ChangeHomeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, 3);
        } else if (id == R.id.layTerrainClick) {
            Credentials.SaveHomeMap(4, getActivity());
            viewmap(4);
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            BaseClass.ChangeHomeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, 4);
        } else if (id == R.id.img_location) {

            // Without fine location permission, this shows the GPS dialog and stops before
            // enabling the my-location layer.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                showGPSDisabledAlertToUser(getActivity());
                return;

            }
            map.setMyLocationEnabled(true);
            // The saved latitude is a string written by writeActualLocation; empty means no fix
            // has been stored yet, so the dialog is shown instead of moving the camera.
            if (!Credentials.getCurrentLati(getActivity()).equals("")) {

                double lattitude = Double.parseDouble(Credentials.getCurrentLati(getActivity()));
                double longitude = Double.parseDouble(Credentials.getCurrentLng(getActivity()));
                LatLng latLng = new LatLng(lattitude, longitude);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            } else {
                showGPSDisabledAlertToUser(getActivity());

            }

        }

    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Runs once the async map request finishes; until then map and mClusterManager are null.
        Log.d("", "onMapReady()");
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(2));
            googleMap.getUiSettings().setCompassEnabled(true);
            changecompass();
            googleMap.getUiSettings().setRotateGesturesEnabled(true);
            mapHelper = new MapHelper(googleMap);
            map = googleMap;
            map.setOnMapClickListener(this);
            // A saved value outside 1 to 4 leaves the map at its default type.
            if (Credentials.getHomeMap(getActivity()) == 1) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            } else if (Credentials.getHomeMap(getActivity()) == 2) {
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            } else if (Credentials.getHomeMap(getActivity()) == 3) {
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            } else if (Credentials.getHomeMap(getActivity()) == 4) {
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            }

            // Created only here, after the map exists; setUpCluster feeds it only when it is not
            // null.
            mClusterManager = new ClusterManager<StringClusterItem>(getActivity(), map);
            mClusterManager.setRenderer(new CustomClusterRenderer(getActivity(), map, mClusterManager));
            map.setOnCameraIdleListener(mClusterManager);
            // This listener is replaced below by a custom one, which still passes each click on to
            // the cluster manager at its end.
            map.setOnMarkerClickListener(mClusterManager);
            map.setOnInfoWindowClickListener(mClusterManager);
            mClusterManager.setOnClusterClickListener(this);
            mClusterManager.setOnClusterInfoWindowClickListener(this);
            mClusterManager.setOnClusterItemClickListener(this);
            mClusterManager.setOnClusterItemInfoWindowClickListener(this);
            // Vehicles that arrived before the map are clustered now.
            for (StringClusterItem s : clusterItems) {
                mClusterManager.addItem(s);
            }
            mClusterManager.cluster();

            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Clicks on locationMarker, the phone's position, are consumed, so no info
                    // window opens and nothing is forwarded.
                    if (marker == locationMarker) {
                        return true;
                    }

                    // In all-vehicle mode the marker snippet is the imei; the track screen opens
                    // with empty detail fields and type_value 1.
                    if (valueMap == 1) {
                        String snippet = marker.getSnippet();
                        double lat = marker.getPosition().latitude;
                        double lng = marker.getPosition().longitude;
                        VehicleTrackFragment vehicleTrackFragment = new VehicleTrackFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("imei_id", snippet);
                        bundle.putDouble("lat", lat);
                        bundle.putDouble("lng", lng);
                        bundle.putString("date_time", "");
                        bundle.putString("event", "");
                        bundle.putString("speed", "");
                        bundle.putString("angle", "");
                        bundle.putString("altitude", "");
                        bundle.putString("name", "");
                        bundle.putInt("type_value", 1);
                        vehicleTrackFragment.setArguments(bundle);
                        new BaseClass(getActivity()).callFragment(vehicleTrackFragment, vehicleTrackFragment.getClass().getName(), getFragmentManager());
                    } else {
                        // In cluster mode the info window is closed and the title adapter is
                        // installed instead.
                        marker.hideInfoWindow();
                        setTitleValue();
                    }

                    // Passing the click on lets the cluster manager route it to onClusterClick or
                    // onClusterItemClick.
                    return mClusterManager.onMarkerClick(marker);
                }
            });


        }
    }


    /**
     * Called from setListeners and again from onMapReady. The margins are raw pixels, and addRule
     * with 0 removes the ALIGN_PARENT_START rule so the compass pins to the end edge.
     */
    private void changecompass() {
        // Move the map compass to the top right corner
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) convertView.findViewWithTag("GoogleMapCompass").getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_END);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
        rlp.topMargin = 112;
        rlp.rightMargin = 18;
    }


    @Override
    public void onMapClick(LatLng latLng) {
        Log.d("", "onMapClick(" + latLng + ")");

    }

    /**
     * Set Google Maps View (Terrain, Normal, hybrid, satellite, map view)
     *
     * @param mapstate
     */
    private void viewmap(int mapstate) {
        // Does nothing while map is null; the type comes from the saved home-map value, so callers
        // save it first.
        if (map != null) {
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
    }

    /**
     * handle activity cycle events
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes of pending API calls so handleResponse does not run after the fragment is
        // destroyed; clear keeps the container usable.
        disposable.clear();
        apiService = null;


    }

    @Override
    public void onLowMemory() {
        // Passes the low-memory signal on to the map fragment.
        mapFragment.onLowMemory();
        super.onLowMemory();
    }

    /**
     * Toolbar on create and On Options select
     */

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);

        // Retrieve the SearchView and plug it into SearchManager
        final SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Connects the search action to the host activity's searchable configuration.
        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);
        // The platform search text field is recoloured white for both hint and input.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.color_white));
        searchEditText.setTextColor(getResources().getColor(R.color.color_white));

        super.onCreateOptionsMenu(menu, inflater);
        // The notification item uses a custom action view with a badge; setupBadge needs both
        // lookups done first.
        final MenuItem menuItem = menu.findItem(R.id.action_notification);
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        layNotify = actionView.findViewById(R.id.layNotify);
        setupBadge();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_notification opens alerts for the last clicked marker's imei (null until a marker
        // is clicked); action_setting starts SettingActivity.
        switch (item.getItemId()) {
            case R.id.action_notification:
                AlertFragment alertFragment = new AlertFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imei_number", "");
                bundle.putInt("pass_value", 2);
                bundle.putInt("type_value", 0);
                bundle.putString("alert_imei", mImei);
                alertFragment.setArguments(bundle);
                new BaseClass(getActivity()).callFragment(alertFragment, alertFragment.getClass().getName(), getFragmentManager());

                break;
            case R.id.action_setting:
                passIntent = new Intent(getActivity(), SettingActivity.class);
                startActivity(passIntent);
                break;

            default:
                break;
        }

        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }


    /********************************************
     * Rx Java GET DeviceData
     *************************************************/
    public void gpsdeviceData() {
        // The request runs on an io thread and the result comes back on the main thread, so
        // handleResponse and handleError may touch views.
        disposable.add(
                apiService.getLocation("1.0", Credentials.getApiKey(getActivity()), Credentials.getLanguage(getActivity()), "OBJECT_GET_LOCATIONS,*")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::handleResponse, this::handleError));
    }

    /**
     * Api response
     *
     * @param dataItem
     */
    private void handleResponse(DataItem dataItem) {


        // The whole result list is serialised once and saved inside the loop, so the stored
        // tracker info always holds the full list.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(dataItem.result);
        // The alert count is saved even when the status is not 200.
        Credentials.SaveCount(dataItem.alert_count, getActivity());
        // A 200 response replaces the current vehicle state: both lists and the cluster items are
        // cleared before the rebuild.
        if (dataItem.status == 200) {
            allPointerItems.clear();
            clusterItems.clear();
            if (mClusterManager != null) {
                mClusterManager.clearItems();
            }
            mCartItemCount = dataItem.alert_count;
            Credentials.SaveCount(dataItem.alert_count, getActivity());
            // Sticky, so onEvent updates the badge text now, and later subscribers still get the
            // count.
            EventBus.getDefault().postSticky(new MessageEventCount(dataItem.alert_count));
            for (int i = 0; i < dataItem.result.size(); i++) {
                AllPointerItem allPointerItem = new AllPointerItem();
                allPointerItem.setImei(dataItem.result.get(i).imei);
                allPointerItem.setLat(dataItem.result.get(i).lat);
                allPointerItem.setLng(dataItem.result.get(i).lng);
                allPointerItem.setStatus(dataItem.result.get(i).status);
                allPointerItem.setName(dataItem.result.get(i).name);
                allPointerItem.setAngle(dataItem.result.get(i).angle);
                allPointerItems.add(allPointerItem);


                Credentials.SaveTrackerInfo(json, getActivity());
                // valueMap picks the drawing path for each vehicle: labelled markers in mode 1,
                // cluster items otherwise.
                if (valueMap == 1) {
                    allVehicle(dataItem.result.get(i).lat, dataItem.result.get(i).lng, dataItem.result.get(i).speed, dataItem.result.get(i).name, dataItem.result.get(i).imei, dataItem.result.get(i).status);

                } else {
                    setUpCluster(map, dataItem.result.get(i).status, dataItem.result.get(i).imei, dataItem.result.get(i).name, dataItem.result.get(i).angle, dataItem.result.get(i).lat, dataItem.result.get(i).lng);
                }
                // The returned direction is unused here; the call only stores the heading in
                // mAngle.
                headingToString(getActivity(), dataItem.result.get(i).angle);

            }

        } else {
            // Any other status shows the server's message and leaves the current markers in place.
            Toast.makeText(getActivity(), dataItem.message, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Set up cluster of manual markers
     *
     * @param map
     */

    private void setUpCluster(GoogleMap map, int status, String imei, String name, int angle, double lat, double lng) {
        // Each vehicle is added to the cluster manager and to clusterItems, which layCluster
        // uses to remove and re-add items.
        Log.i("", "setUpCluster: "+lat+"  "+lng);
        LatLng latLng = new LatLng(lat,lng);
        // Adds the position to points.
        points.add(latLng);
        StringClusterItem clusterItem = new StringClusterItem();
        clusterItem.setAngle(angle);
        // title carries the imei and the snippet the name. onClusterItemClick reads title as the
        // imei.
        clusterItem.setTitle(imei);
        clusterItem.setSnippet(name);
        clusterItem.setStatus(status);
        clusterItem.setLat(lat);
        clusterItem.setLatLng(latLng);
        clusterItem.setLng(lng);
        clusterItems.add(clusterItem);
        // Before onMapReady there is no cluster manager yet; onMapReady adds the kept items.
        if (mClusterManager != null) {
            mClusterManager.addItem(clusterItem);
            mClusterManager.cluster();
        }

    }

    /**
     * Handle Api error
     *
     * @param throwable
     */
    private void handleError(Throwable throwable) {
        // Errors are only logged; the map keeps whatever it last showed and no retry is scheduled.
        Log.e("onError", "onError : " + throwable);

    }


    /**
     * Notication of Action bar set badge to image View
     */
    private void setupBadge() {
        // Tapping the badge opens alerts with the same arguments as the action_notification menu
        // item.
        layNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertFragment alertFragment = new AlertFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imei_number", "");
                bundle.putInt("pass_value", 2);
                bundle.putString("alert_imei", mImei);
                bundle.putInt("type_value", 0);
                alertFragment.setArguments(bundle);
                new BaseClass(getActivity()).callFragment(alertFragment, alertFragment.getClass().getName(), getFragmentManager());
            }
        });
        // Before onCreateOptionsMenu there is no badge view, so nothing is shown; a count of 0
        // hides the badge and any other count shows it.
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


    /**
     * Delivered on the main thread; sticky means the last MessageEventCount arrives as soon as the
     * fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEventCount event) {

        if (event != null) {
            mCartItemCount = event.getEventCount();
            // Only the text changes here; visibility stays as setupBadge left it.
            textCartItemCount.setText(String.valueOf(mCartItemCount));


        }
    }

    /**
     * Send value on Activity
     *
     * @param page value passed to the activity
     */
    public void passData(int page) {

        // Uses the host captured in onAttach.
        dataPasser.onDataPass(page);


    }

    /*********************************************************************/
    @Override
    public boolean onClusterItemClick(StringClusterItem clusterItem) {
        // The cluster item's title holds the imei, as set in setUpCluster.
        String imei = clusterItem.title;
        double latitude = clusterItem.lat;
        double longitude = clusterItem.lng;
        VehicleTrackFragment vehicleTrackFragment = new VehicleTrackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imei_id", imei);
        bundle.putDouble("lat", latitude);
        bundle.putDouble("lng", longitude);
        bundle.putString("date_time", "");
        bundle.putString("event", "");
        bundle.putString("speed", "");
        bundle.putString("angle", "");
        bundle.putString("altitude", "");
        bundle.putString("name", "");
        bundle.putInt("type_value", 1);
        vehicleTrackFragment.setArguments(bundle);
        new BaseClass(getActivity()).callFragment(vehicleTrackFragment, vehicleTrackFragment.getClass().getName(), getFragmentManager());
        // isMapCheck starts false, so the first call hides relOffline, the second shows it, and so
        // on in turn.
        if (isMapCheck) {
            isMapCheck = false;
            relOffline.setVisibility(View.VISIBLE);
        } else {
            isMapCheck = true;
            relOffline.setVisibility(View.GONE);

        }
        // Returning false lets the default marker-click handling continue after navigation.
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(StringClusterItem stringClusterItem) {

    }

    @Override
    public boolean onClusterClick(Cluster<StringClusterItem> cluster) {
        // Builds bounds that cover every item in the cluster and zooms to fit them with 100 px
        // padding.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }
        //Get the LatLngBounds
        final LatLngBounds bounds = builder.build();

        //Animate camera to the bounds
        try {
            // newLatLngBounds throws if the map has not been laid out yet; the exception is caught
            // and the camera stays put.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true stops the default cluster handling, so only this zoom happens.
        return true;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<StringClusterItem> cluster) {

    }


    /**
     * Turns a heading in degrees into one of eight compass points, and also stores the heading in
     * the static mAngle.
     */
    public static String headingToString(Context context, double heading) {
        String directionString = "";
        String[] directionArray;

        // Expects heading >= 0. For example, 100 gives 100/45 = 2.22, which rounds to 2, so "E";
        // 350 gives 7.78, which rounds to 8, the second "N" that wraps back to north.
        double direction = Math.round(heading % 360 / 45);
        directionArray = new String[]{"N", "NE", "E", "SE", "S", "SW", "W", "NW", "N"};
        mAngle = (int) heading;
        directionString = directionArray[(int) direction];
        return directionString;
    }

    /**************************************************Cluster Over*********************************************************/

    @Override
    public boolean onMarkerClick(Marker marker) {

        Toast.makeText(getActivity(), "Click Marker", Toast.LENGTH_SHORT).show();
        mImei = marker.getTitle();
        lat = marker.getPosition().latitude;
        lng = marker.getPosition().longitude;
        VehicleTrackFragment vehicleTrackFragment = new VehicleTrackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imei_id", marker.getTitle());
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lng);
        bundle.putString("date_time", "");
        bundle.putString("event", "");
        bundle.putString("speed", "");
        bundle.putString("angle", "");
        bundle.putString("altitude", "");
        bundle.putString("name", "");
        bundle.putInt("type_value", 1);
        vehicleTrackFragment.setArguments(bundle);
        new BaseClass(getActivity()).callFragment(vehicleTrackFragment, vehicleTrackFragment.getClass().getName(), getFragmentManager());
        return true;
    }

    /**
     * Sets an info window adapter that shows the marker title
     */
    private void setTitleValue() {

        // getInfoWindow returns null, so the map draws its default frame around the view from
        // getInfoContents.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                LinearLayout info = new LinearLayout(getActivity());
                info.setOrientation(LinearLayout.VERTICAL);
                info.setGravity(Gravity.CENTER);
                TextView title = new TextView(getActivity());
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());
                title.setTextSize(14);


                TextView snippet = new TextView(getActivity());


                // Only this view is added to info, and it shows the marker title.
                snippet.setText(marker.getTitle());

                info.addView(snippet);

                return info;
            }
        });
    }

    /**
     * The client is built only once; onStart connects it and onStop disconnects it, so it must
     * exist before onStart.
     */
    private void createGoogleApi() {
        Log.d("", "createGoogleApi()");
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    // Check for permissions
    private boolean checkPermission() {
        Log.d("", "checkPermission()");

        // Only fine location is checked; this decides between starting updates and asking for
        // permission.
        return (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    // Asks for permission
    private void askPermission() {
        Log.d("", "askPermission()");
        // GET_ACCOUNTS is requested too, but the result handler checks only grantResults[0], the
        // fine location entry.
        // Asked through the fragment, so the result comes back to onRequestPermissionsResult here.
        requestPermissions(
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS},
                REQ_PERMISSION
        );
    }

    // Verify user's response of the permission requested
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d("", "onRequestPermissionsResult()");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQ_PERMISSION: {
                // Only the first result, the fine location entry, decides the outcome; an empty
                // array, as after a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                    getLastKnownLocation();

                } else {
                    // Permission denied
                    permissionsDenied();
                }
                break;
            }
        }
    }

    private void permissionsDenied() {
        Log.w("", "permissionsDenied()");
    }

    // Start location Updates
    private void startLocationUpdates() {
        Log.i("", "startLocationUpdates()");
        // High accuracy at the intervals above. Updates come back through onLocationChanged and
        // are requested only while permission is held.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);

        if (checkPermission())
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("", "onLocationChanged [" + location + "]");
        // Each update overwrites the stored coordinates that img_location reads.
        lastLocation = location;
        writeActualLocation(location);
    }

    // GoogleApiClient.ConnectionCallbacks connected
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i("", "onConnected()");
        // The last location is read only after connecting, because the fused API needs a connected
        // client.
        getLastKnownLocation();
    }

    // GoogleApiClient.ConnectionCallbacks suspended
    @Override
    public void onConnectionSuspended(int i) {
        Log.w("", "onConnectionSuspended()");
    }

    // GoogleApiClient.OnConnectionFailedListener fail
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.w("", "onConnectionFailed()");
    }

    // Get last known location
    private void getLastKnownLocation() {
        Log.d("", "getLastKnownLocation()");
        if (checkPermission()) {
            // Can be null when the device has no fix yet; updates start in both cases.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (lastLocation != null) {
                Log.i("", "LasKnown location. " +
                        "Long: " + lastLocation.getLongitude() +
                        " | Lat: " + lastLocation.getLatitude());
                writeLastLocation();
                startLocationUpdates();
            } else {
                Log.w("", "No location retrieved yet");
                startLocationUpdates();
            }
        } else askPermission();
    }

    private void writeActualLocation(Location location) {

        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // Stored as text, so 12.5 becomes "12.5", which onClick parses back with
        // Double.parseDouble.
        Credentials.SaveCurrentLati(lat + "", getActivity());
        Credentials.SaveCurrentLng(lng + "", getActivity());
    }


    private void writeLastLocation() {
        writeActualLocation(lastLocation);
    }


    /**
     * Replaces any earlier position marker with a dot icon; without a ready map nothing is drawn.
     */
    private void markerLocation(LatLng latLng) {
        Log.i("", "markerLocation(" + latLng + ")");
        // Mark
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .title("Your Location!");
        if (map != null) {
            // Remove the anterior marker
            if (locationMarker != null)
                locationMarker.remove();
            locationMarker = map.addMarker(markerOptions);
            locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_dot));
        }
    }

    @Override
    public void onResult(@NonNull Status status) {


        Log.i("", "onResult: " + status);


    }

    /**
     * Connect Google Api callBack
     */
    @Override
    public void onStart() {
        super.onStart();
        // googleApiClient was built in onCreateView, which runs before onStart.
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    /**
     * setCancelable(false) means only the two buttons close the dialog. Settings opens with
     * request code 1, and onActivityResult reloads the screen when the user returns.
     */
    public void showGPSDisabledAlertToUser(Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Page To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(callGPSSettingIntent, 1);
                            }
                        });


        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Both outcomes leave the screen as it is; the dialog only closes.
                        String provider = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                        if ("network,gps".equals(provider) || "gps".equals(provider)) {

                        } else {


                        }
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result replaces this fragment with a new one, so the switch and data
        // reflect the changed GPS setting.
        HomeFragment homeFragment = new HomeFragment();
        new BaseClass(getActivity()).callFragment(homeFragment, homeFragment.getClass().getName(), getFragmentManager());

    }

    /**
     * Show All Vehicle On marker  with tracking position
     *
     * @param lat
     * @param lng
     * @param speed
     * @param name
     * @param imei
     * @param status
     */
    private void allVehicle(double lat, double lng, int speed, String name, String imei, int status) {
        // Window setting 1 removes every labelled marker in the list, once per vehicle in the
        // response; any other value adds one labelled marker for this vehicle.
        if (Credentials.getWindow(getActivity()) == 1) {
            for (int i = 0; i < markers.size(); i++) {
                markers.get(i).remove();
            }
        } else {

            // The imei goes into the snippet, which the all-vehicle marker listener reads.
            MarkerOptions markerOption = new MarkerOptions().position(new LatLng(lat, lng)).snippet(imei);
            BitmapDescriptor bitmapDescriptor = getMarkerIconFromDrawableSet(name, speed, status);
            markerOption.icon(bitmapDescriptor);
            markers.add(map.addMarker(markerOption));
        }
    }


    /**
     * This method is to set marker title with icon image
     *
     * @param name
     * @param speed
     * @param status
     * @return
     */


    private BitmapDescriptor getMarkerIconFromDrawableSet(String name, int speed, int status) {

        // Inflates the label layout, colours it by status, writes the text (for example
        // "Truck(40Km/h)"), and turns the view into a marker bitmap.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.allvehcile_window_info, null);
        LinearLayout layAllVehicle = view.findViewById(R.id.layAllVehicle);
        CustomTextMedium txt_event = view.findViewById(R.id.txt_event);
        changeWindowColor(status, layAllVehicle);
        txt_event.setText(name + "(" + speed + "Km/h)");
        return BitmapDescriptorFactory.fromBitmap(loadBitmapFromView(view));
    }


    /**
     * Set ALl vehicle Text In Color Code
     *
     * @param status
     * @param layAllVehicle
     */
    private void changeWindowColor(int status, LinearLayout layAllVehicle) {
        // Same status codes as the marker icons: 2, 0, 3 and 4 each get a colour, and any other
        // value gets dark blue.
        if (status == 2) {
            layAllVehicle.setBackgroundColor(getResources().getColor(R.color.label_color));
        } else if (status == 0) {
            layAllVehicle.setBackgroundColor(getResources().getColor(R.color.red_desc));
        } else if (status == 3) {
            layAllVehicle.setBackgroundColor(getResources().getColor(R.color.c80_opacity));
        } else if (status == 4) {
            layAllVehicle.setBackgroundColor(getResources().getColor(R.color.yellow_des));
        } else {
            layAllVehicle.setBackgroundColor(getResources().getColor(R.color.darkblue));
        }

    }

    public static Bitmap loadBitmapFromView(View v) {
        // A freshly inflated view has measured height 0, so it is measured, laid out and drawn
        // onto an ARGB_8888 bitmap; a view that was already measured returns null.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
            return b;
        }
        return null;
    }


}
