/*
 * Shows a vehicle's recorded trip on a Google Map and can replay it point by point. onCreateView
 * binds views, chooses localized resources, sets up the API client, listeners and speed spinner,
 * requests the trip history when arguments are present, and starts loading the map asynchronously.
 * History JSON arrives either from the API (handleResponse(HistoryItem)) or as a sticky EventBus
 * event. getvehicleData parses it into parallel point and speed lists plus stop and event items,
 * and viewmap draws routes, flags and optional markers. Playback in animateMarker reschedules
 * itself on the shared handler, moving through points from the field value and updating the
 * speedometer. Drawing needs map, which exists only after onMapReady; history that arrives earlier
 * is held in mResponse and drawn there.
 */
package com.cyvatec.trips.trip.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aseem.versatileprogressbar.ProgBar;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvatec.R;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.AddressItem;
import com.cyvatec.customItem.AllPointerItem;
import com.cyvatec.customItem.HistoryItem;
import com.cyvatec.customItem.OnDataPass;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.helper.MapHelper;
import com.cyvatec.home.fragment.CustomInfoWindowGoogleMap;
import com.cyvatec.home.fragment.InfoWindowData;
import com.cyvatec.model.ServerItem;
import com.cyvatec.model.SpeedItem;
import com.cyvatec.model.SpeedValue;
import com.cyvatec.model.StopItem;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.utils.MessageEventValue;
import com.cyvatec.utils.MessageHistoryInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles clicks for every control, receives the map once it is ready, and takes
 * plain map taps.
 */
public class MapFragment extends Fragment implements
        View.OnClickListener, OnMapReadyCallback, GoogleMap.OnMapClickListener {
    SupportMapFragment mapFragment;
    private GoogleMap map;
    /**
     * Localized resources chosen in onCreateView, before any label or info-window text is built.
     * Later code reads strings from here, not from getResources.
     */
    Resources resources;
    MapHelper mapHelper;
    private ArrayList<ServerItem> serverItems;
    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.layInfo)
    LinearLayout layInfo;
    @InjectView(R.id.txtVehicleName)
    CustomTextMedium nameTextMedium;
    @InjectView(R.id.txtDistance)
    CustomTextMedium distanceTextMedium;
    @InjectView(R.id.txtStartRoute)
    CustomTextMedium startTextMedium;
    @InjectView(R.id.txtEndRoute)
    CustomTextMedium endTextMedium;
    @InjectView(R.id.txtMove)
    CustomTextMedium moveTextMedium;
    @InjectView(R.id.txtStop)
    CustomTextMedium stopTextMedium;
    @InjectView(R.id.myProgBar)
    ProgBar progressBar;
    @InjectView(R.id.laySpeedView)
    LinearLayout laySpeedView;
    @InjectView(R.id.txtSpeed)
    CustomTextMedium txtSpeed;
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
    @InjectView(R.id.spinner_speed)
    Spinner spinner_speed;
    @InjectView(R.id.imgPlay)
    ImageView imgPlay;
    @InjectView(R.id.imgPause)
    ImageView imgPause;
    @InjectView(R.id.imgResume)
    ImageView imgResume;
    @InjectView(R.id.layViewSpeed)
    LinearLayout layViewSpeed;
    @InjectView(R.id.layZoomOut)
    LinearLayout layZoomOut;
    @InjectView(R.id.layZoomIn)
    LinearLayout layZoomIn;
    /**
     * Filled in getvehicleData: the start, end and moving-time values shown in the start and end
     * flag info windows.
     */
    String mStartDate, mEndDate, mEndPointSDate, mEndPointEDate;
    String mVehicleAddress;
    String mIMEI, mMins, mCheckValue;
    double mParklat, mParklng;
    String mParkAltitude, mParkAngle, mParkStart, mParkEnd, mParkDuration;
    String mStartMove, mEndpointMove;

    double mStartLati, mStartLng;
    String mDateFrom, mDateTo;
    String mName;
    ArrayAdapter<String> cardAdapter;
    String mDistance, mStopDuration, mDrivesDuration;

    CustomTextMedium txtTitle;
    LinearLayout layBack;

    View convertView;
    /**
     * id_start_s and id_end are inclusive indices into the route array, taken from the fragment
     * arguments. The points between them form the red highlighted segment.
     */
    int id_start_s;
    int id_end;

    /**
     * The most recently added marker. Each marker-building method reassigns it, and so does each
     * playback step. Play does nothing while it is null, and playback begins from whatever marker
     * it holds.
     */
    Marker locationMarker;
    /**
     * Fraction of the ten-minute playback window used up so far; see animateMarker.
     */
    float t;
    String route_start, route_end;
    LatLng origin, originEnd, position, drawLineLnd,middleOrigin;
    long start, elapsed;
    Handler handler;
    /**
     * Delay in milliseconds between playback steps. It starts at 500 and is replaced by the
     * spinner's selection. Because it is static, every instance of this fragment shares it.
     */
    private static int time_to_wait = 500;

    /**
     * Collects the API subscriptions so that onDestroyView can dispose of all of them together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private ApiInterface apiService;
    /**
     * Toggles marker clicks: one click reveals stop or event details, the next click only hides
     * the window.
     */
    boolean isCheck = true;
    Runnable runnable;

    /**
     * points and speedItems grow in step, one entry per route element, so the same index in both
     * refers to the same sample. drawLineLnds holds only the selected index range.
     */
    ArrayList<LatLng> points = new ArrayList<>();
    ArrayList<LatLng> drawLineLnds = new ArrayList<>();
    ArrayList<SpeedItem> speedItems = new ArrayList<>();

    ArrayList<AllPointerItem> driveritems = new ArrayList<>();
    ArrayList<StopItem> stopItems = new ArrayList<>();
    ArrayList<StopItem> eventItems = new ArrayList<>();
    ArrayList<StopItem> startItems = new ArrayList<>();

    // data from server
    String mResponse;
    String response;

    int mSpeedValue = 20000;
    /**
     * Index of the next route point to play. Play and Pause leave it where it is, so pressing Play
     * again continues from the point reached.
     */
    int value = 0;

    /**
     * Last value taken from a MessageEventValue; it does not decide the map type.
     */
    int mapType = 0;

    int mSpeed = 0;
    double event_lat, event_lng;
    String event_desc, event_altitude, event_angle, event_speed, event_dt_tracker;
    boolean isMarkerRotating = false;

    /**
     * Spinner labels, kept in step with speedValues, which holds the matching delay for each
     * position.
     */
    ArrayList<String> objectsStrings = new ArrayList<>();

    ArrayList<SpeedValue> speedValues = new ArrayList<>();

    /**
     * The host activity must implement OnDataPass; onAttach casts the context to it.
     */
    public OnDataPass dataPasser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement OnDataPass, so the
        // fragment cannot attach to any other activity.
        dataPasser = (OnDataPass) context;
    }

    public MapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        convertView = inflater.inflate(R.layout.fragment_map, container, false);
        // Must come before setListeners, which reads toolbar and the other bound views.
        ButterKnife.inject(this, convertView);

        // The stored language setting picks the locale: "english" gives en, "arabic" gives ar, and
        // any other value, null included, falls back to fr. resources has to be set before
        // setListeners reads the title string.
        if (Credentials.getLanguage(getActivity()).equals("english")) {
            resources = LocaleHelper.setLocale(getActivity(), "en").getResources();
        } else if (Credentials.getLanguage(getActivity()).equals("arabic")) {
            resources = LocaleHelper.setLocale(getActivity(), "ar").getResources();
        } else {
            resources = LocaleHelper.setLocale(getActivity(), "fr").getResources();
        }
        setListeners();

        // Arguments carry the highlighted index range, the date window, the device IMEI, a minutes
        // value and a check value. Without arguments, no request is sent and the fragment waits
        // for the EventBus history.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id_start_s = bundle.getInt("id_start_s");
            id_end = bundle.getInt("id_end");
            mDateFrom = bundle.getString("time_form");
            mDateTo = bundle.getString("time_to");
            mIMEI = bundle.getString("imei_number");
            mMins = bundle.getString("min");
            mCheckValue = bundle.getString("check_value");

        }
        if (bundle != null) {
            // Needs apiService, which setListeners set just before.
            getAllHistory();
        }
        // Asynchronous: map stays null until onMapReady, so nothing here draws on it yet.
        initGMaps();
        // Reports position 0 to the host through OnDataPass.
        passData(0);
        // Highlights the map-type button that matches the saved preference.
        BaseClass.ChangeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, Credentials.getMap(getActivity()));
        bottomSheet();

        return convertView;


    }

    /**
     * Chooses the API client by saved server id, 1 or 2. For any other id, apiService is left
     * unset. The handler created here is the one playback and pause use until animateMarker
     * replaces it.
     */
    private void setListeners() {
        if (Credentials.getServerId(getActivity()) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(getActivity()) == 2) {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }
        handler = new Handler();
        // The title and back button live inside the toolbar's own layout, so they are looked up
        // there and not in the fragment root.
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        layBack = toolbar.findViewById(R.id.layBack);

        layHybirdClick.setOnClickListener(this);
        laySateliteClick.setOnClickListener(this);
        layNormalCLick.setOnClickListener(this);
        layTerrainClick.setOnClickListener(this);

        imgPlay.setOnClickListener(this);
        imgPause.setOnClickListener(this);
        imgResume.setOnClickListener(this);

        layZoomIn.setOnClickListener(this);
        layZoomOut.setOnClickListener(this);

        txtTitle.setText(resources.getString(R.string.trips));
        layBack.setOnClickListener(this);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The map fragment is a child declared in fragment_map. getMapAsync later calls onMapReady on
     * the main thread.
     */
    private void initGMaps() {
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onClick(View view) {
        // The map-type and zoom cases call methods on map, so they assume onMapReady has already
        // run.
        switch (view.getId()) {
            case R.id.layBack:
                getActivity().finish();
                break;

            case R.id.layNormalCLick:
                // The preference is saved first because viewmapType reads the saved value, not its
                // argument. Each of the four type buttons follows this same sequence with its own
                // code, 1 to 4.
                Credentials.SaveMap(1, getActivity());
                viewmapType(1);

                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                BaseClass.ChangeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, 1);
                break;

            case R.id.layHybirdClick:
                Credentials.SaveMap(2, getActivity());
                viewmapType(2);

                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                BaseClass.ChangeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, 2);
                break;

            case R.id.laySateliteClick:
                Credentials.SaveMap(3, getActivity());
                viewmapType(3);

                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

                BaseClass.ChangeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, 3);
                break;
            case R.id.layTerrainClick:
                Credentials.SaveMap(4, getActivity());
                viewmapType(4);

                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                BaseClass.ChangeMapIcon(getActivity(), imgNormalMap, imgMapHybrid, imgMapSatelite, imgMapTerrian, txtNormalName, txtNameHybrid, txtNameSatelite, txtNameTerrian, 4);
                break;
            case R.id.layZoomOut:
                map.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.layZoomIn:
                map.animateCamera(CameraUpdateFactory.zoomIn());
                break;

            case R.id.imgPlay:
                // Nothing plays until the history has been drawn.
                if (locationMarker == null) {
                    break;
                }
                // Switches playback markers to the blue pin. updateDetail receives click_value on
                // every step.
                click_value = 1;
                setIcon(click_value);

                // Target rotation for the marker: the bearing from the route's first point to its
                // last.
                float bearing = (float) bearingBetweenLocations(origin, originEnd);
                // Stepping starts from the field value, not from its own index argument, so a
                // repeated Play picks up where the last one stopped.
                animateMarker(points, value, speedItems, bearing, locationMarker);

                laySpeedView.setVisibility(View.VISIBLE);

                break;

            case R.id.imgPause:
                // Halting playback means dropping pending handler messages with code 0. value is
                // kept, so the route position is not lost.
                handler.removeMessages(0);
                break;

            case R.id.imgResume:
                // Same handling as pause.
                handler.removeMessages(0);
                break;
        }
    }

    //pass position value
    public void passData(int data) {
        // Forwards the value to the host through the OnDataPass link set in onAttach.
        dataPasser.onDataPass(data);
    }



    /**
     * Sets up map controls and applies the saved map type; a value outside 1 to 4 keeps the
     * default type. It installs the default info-window adapter, draws any history that arrived
     * before the map, and then adds the marker-click behaviour.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d("", "onMapReady()");

        Log.d("", "onMapReady()");
        this.map = googleMap;

        if (map == null) {
            layViewSpeed.setVisibility(View.GONE);
        } else {
            layViewSpeed.setVisibility(View.VISIBLE);
        }
        this.map.getUiSettings().setCompassEnabled(true);
        this.map.getUiSettings().setRotateGesturesEnabled(true);
        this.map.getUiSettings().setMapToolbarEnabled(false);
        this.map.setOnMapClickListener(this);

        mapHelper = new MapHelper(map);
        if (Credentials.getMap(getActivity()) == 1) {
            this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (Credentials.getMap(getActivity()) == 2) {
            this.map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (Credentials.getMap(getActivity()) == 3) {
            this.map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (Credentials.getMap(getActivity()) == 4) {
            this.map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        }


        // Sets the fallback info window adapter. Each marker-building method later replaces it
        // with its own adapter.
        setTitleValue();
        // Draws history that the sticky event delivered before the map was ready.
        if (mResponse != null) {
            getvehicleData(mResponse);
        }


        this.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // When isCheck is on, the click hides its window and sets select_value to 1, so
                // markers added from now on open their windows. It then re-adds event markers if
                // events are enabled, or else stop markers if stops are enabled, on top of those
                // already drawn. Google Maps shows one info window at a time, so the last marker
                // added keeps its window open.
                if (isCheck) {
                    isCheck = false;
                    marker.hideInfoWindow();

                    if (Credentials.getEventId(getActivity()) == 1) {
                        select_value = 1;
                        for (int i = 0; i < eventItems.size(); i++) {
                            eventDetail(eventItems.get(i).getEventlat(), eventItems.get(i).getEventlng(), eventItems.get(i).getEvent_desc(),
                                    eventItems.get(i).getEvent_altitude(), eventItems.get(i).getEvent_angle(),
                                    eventItems.get(i).getEvent_speed(), eventItems.get(i).getEvent_dt_tracker());

                        }
                    } else if (Credentials.getStopId(getActivity()) == 1) {
                        select_value = 1;
                        for (int i = 0; i < stopItems.size(); i++) {
                            stopDetail(stopItems.get(i).getStoplat(), stopItems.get(i).getStoplng(),
                                    stopItems.get(i).getParkAltitude(), stopItems.get(i).getParkAngle(), "",
                                    stopItems.get(i).getParkStart(), stopItems.get(i).getParkEnd(), stopItems.get(i).getParkDuration());
                        }
                    } else {
                        setTitleValue();
                    }

                } else {
                    // Every second click just closes the window and re-arms the toggle.
                    isCheck = true;
                    marker.hideInfoWindow();
                }
                // Returning false keeps the default map behaviour for the click, which centers the
                // camera on the marker and opens its info window.
                return false;
            }
        });
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Log.d("", "onMapClick(" + latLng + ")");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapFragment.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_alter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sticky and delivered on the main thread, so an event posted before onStart registers the
     * fragment still arrives, right at registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageHistoryInfo event) {

        Log.i("", "onEvent: " + mResponse);

        if (event != null) {
            mResponse = event.getEventAllHistory();
            // Before onMapReady the history is only kept; onMapReady draws it.
            if (map != null) {
                getvehicleData(mResponse);
            }
            layInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces everything drawn with the trip described by the JSON text. The lists are cleared
     * first so that a second parse does not stack duplicates, and map.clear removes earlier
     * polylines and markers. Any missing array or out-of-range index throws JSONException. It is
     * caught at the end, so drawing stops wherever parsing failed.
     */
    private void getvehicleData(String mResponse) {
        Log.i("", "getvehicleData: " + mResponse);

        stopItems.clear();
        eventItems.clear();
        points.clear();
        drawLineLnds.clear();
        speedItems.clear();
        try {

            map.clear();
            JSONObject mainObject = new JSONObject(mResponse);
            JSONArray jsonArray = mainObject.getJSONArray("drives");

            mStopDuration = mainObject.optString("stops_duration");
            mDrivesDuration = mainObject.optString("drives_duration");
            mName = mainObject.optString("name");
            // optDouble yields NaN when route_length is missing, so the text becomes "NaN".
            mDistance = String.valueOf(mainObject.optDouble("route_length"));
            // An empty drives array makes getJSONObject(0) throw here.
            route_start = jsonArray.getJSONObject(0).optString("dt_start");
            route_end = jsonArray.getJSONObject(0).optString("dt_end");

            nameTextMedium.setText(mainObject.optString("name"));
            distanceTextMedium.setText(mainObject.optDouble("route_length") + "km/h");
            moveTextMedium.setText(mDrivesDuration);
            stopTextMedium.setText(mStopDuration);

            // Each pass overwrites the start fields, so after the loop mStartDate, mEndDate and
            // mStartMove hold the values of the last drive in the array. The end-point fields
            // always hold the last drive's values too.
            for (int i = 0; i < jsonArray.length(); i++) {
                mStartDate = jsonArray.getJSONObject(i).optString("dt_start");
                mEndDate = jsonArray.getJSONObject(i).optString("dt_end");
                mStartMove = jsonArray.getJSONObject(i).optString("moving_duration");
                mEndPointSDate = jsonArray.getJSONObject(jsonArray.length() - 1).optString("dt_start");
                mEndPointEDate = jsonArray.getJSONObject(jsonArray.length() - 1).optString("dt_end");
                mEndpointMove = jsonArray.getJSONObject(jsonArray.length() - 1).optString("moving_duration");
            }

            JSONArray routingArray = mainObject.getJSONArray("route");
            // The first and last route timestamps fill the start and end labels.
            startTextMedium.setText(routingArray.getJSONObject(0).optString("dt_tracker"));
            endTextMedium.setText(routingArray.getJSONObject(routingArray.length() - 1).optString("dt_tracker"));

            for (int i = 0; i < routingArray.length(); i++) {
                JSONObject jsonObject = routingArray.getJSONObject(i);
                double lat = jsonObject.optDouble("lat");
                double lng = jsonObject.optDouble("lng");
                String date = jsonObject.optString("dt_tracker");
                // A missing speed reads as 0 through optInt.
                int speed = jsonObject.optInt("speed");

                position = new LatLng(lat, lng);
                points.add(position);
                SpeedItem speedItem = new SpeedItem();

                speedItem.setDate(date);
                speedItem.setSpeed(speed);

                speedItems.add(speedItem);
            }


            // The range is inclusive. For example, id_start_s 5 and id_end 8 gives i from 0 to 3
            // and route indices 5 to 8, four points. If id_end is below id_start_s, no red points
            // are added. An index past the end of the route throws JSONException.
            for (int i = 0; i <= (id_end - id_start_s); i++) {
                JSONObject routePoint = routingArray.getJSONObject(id_start_s + i);
                double latFilter = routePoint.optDouble("lat");
                double lngFilter = routePoint.optDouble("lng");

                drawLineLnd = new LatLng(latFilter, lngFilter);

                drawLineLnds.add(drawLineLnd);
            }

            //stop array
            JSONArray stopArray = mainObject.getJSONArray("stops");
            Log.d("", "getvehicleData: " + stopArray.toString());
            for (int i = 0; i < stopArray.length(); i++) {

                JSONObject jsonObject = stopArray.getJSONObject(i);
                StopItem stopItem = new StopItem();


                stopItem.setStoplat(jsonObject.optDouble("stop_lat"));
                stopItem.setStoplng(jsonObject.optDouble("stop_lng"));
                stopItem.setParkAltitude(jsonObject.optString("stop_altitude"));
                stopItem.setParkAngle(jsonObject.optString("stop_angle"));
                stopItem.setParkStart(jsonObject.optString("stop_start"));
                stopItem.setParkEnd(jsonObject.optString("stop_end"));
                stopItem.setParkDuration(jsonObject.optString("stop_duration"));

                stopItems.add(stopItem);

                // After the loop these hold the last stop's coordinates. If there are no stops
                // they keep earlier values.
                mStartLati = jsonObject.optDouble("stop_lat");
                mStartLng = jsonObject.optDouble("stop_lng");

                mParklat = jsonObject.optDouble("stop_lat");
                mParklng = jsonObject.optDouble("stop_lng");
                mParkAltitude = jsonObject.optString("stop_altitude");
                mParkAngle = jsonObject.optString("stop_angle");
                mParkStart = jsonObject.optString("stop_start");
                mParkEnd = jsonObject.optString("stop_end");
                mParkDuration = jsonObject.optString("stop_duration");
            }

            //event array
            JSONArray eventsArray = mainObject.getJSONArray("events");
            Log.d("", "eventsArray: " + eventsArray.toString());
            for (int i = 0; i < eventsArray.length(); i++) {

                JSONObject jsonObject = eventsArray.getJSONObject(i);
                StopItem stopItem = new StopItem();

                stopItem.setEventlat(jsonObject.optDouble("lat"));
                stopItem.setEventlng(jsonObject.optDouble("lng"));
                stopItem.setEvent_desc(jsonObject.optString("event_desc"));
                stopItem.setEvent_altitude(jsonObject.optString("altitude"));
                stopItem.setEvent_angle(jsonObject.optString("angle"));
                stopItem.setEvent_speed(jsonObject.optString("speed"));
                stopItem.setEvent_dt_tracker(jsonObject.optString("dt_tracker"));
                eventItems.add(stopItem);
            }


            double endLat = routingArray.getJSONObject(routingArray.length() - 1).optDouble("lat");
            double endLng = routingArray.getJSONObject(routingArray.length() - 1).optDouble("lng");
            // Reading index 3 needs at least four route points, otherwise JSONException ends the
            // parse before anything is drawn.
            double middleLat = routingArray.getJSONObject(3).optDouble("lat");
            double middleLng = routingArray.getJSONObject(3).optDouble("lng");

            viewmap(routingArray.getJSONObject(0).optDouble("lat"),
                    routingArray.getJSONObject(0).optDouble("lng"),
                    endLat,
                    endLng,
                    middleLat,
                    middleLng,
                    mStartLati,
                    mStartLng
            );

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the whole route in blue and the selected range in red, with width 6 for both. It then
     * adds the green start flag and red end flag, centers the camera on the middle route point,
     * and adds stop and event markers when their preferences equal 1. Because markers are added in
     * this order, locationMarker ends as the last event marker, or else the last stop marker, or
     * else the end flag.
     */
    public void viewmap(double lat, double lng, double endLat, double endLng, double startMiddleLat, double startMiddleLng, double stopLati, double stopLng) {

        if (Credentials.getMap(getActivity()) == 1) {

            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (Credentials.getMap(getActivity()) == 2) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (Credentials.getMap(getActivity()) == 3) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (Credentials.getMap(getActivity()) == 4) {
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        }

        // origin and originEnd are the first and last route points. Play later computes the
        // playback bearing from them.
        origin = new LatLng(lat, lng);
        originEnd = new LatLng(endLat, endLng);
        middleOrigin = new LatLng(startMiddleLat, startMiddleLng);

        PolylineOptions polyLineOptions = new PolylineOptions();
        for (LatLng point : points) {
            polyLineOptions.add(point);
        }

        polyLineOptions.width(6);
        polyLineOptions.color(Color.rgb(0, 178, 255));

        map.addPolyline(polyLineOptions);

        PolylineOptions rangeLineOptions = new PolylineOptions();
        for (LatLng point : drawLineLnds) {
            rangeLineOptions.add(point);
        }
        rangeLineOptions.width(6);
        rangeLineOptions.color(Color.rgb(255, 0, 0));
        map.addPolyline(rangeLineOptions);

        //draw start end marker
        updateStartDetail(origin, mDistance, mStartDate, mEndDate, mStartMove);

        updateEndDetail(originEnd, mDistance, mEndPointSDate, mEndPointEDate, mEndpointMove);

        // points has at least four entries here because the parse read index 3. With 9 points,
        // middle is 4, the fifth point; with 10 points it is 5.
        int pointCount = points.size();
        int middle = pointCount / 2;

        LatLng latLng = new LatLng(points.get(middle).latitude,
                points.get(middle).longitude);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10.5f));

        if (Credentials.getStopId(getActivity()) == 1) {


            for (int i = 0; i < stopItems.size(); i++) {
                stopDetail(stopItems.get(i).getStoplat(),
                        stopItems.get(i).getStoplng(),
                        stopItems.get(i).getParkAltitude(),
                        stopItems.get(i).getParkAngle(), "", stopItems.get(i).getParkStart(), stopItems.get(i).getParkEnd()
                        , stopItems.get(i).getParkDuration());
            }

        }

        if (Credentials.getEventId(getActivity()) == 1) {
            for (int i = 0; i < eventItems.size(); i++) {
                eventDetail(eventItems.get(i).getEventlat(), eventItems.get(i).getEventlng(),
                        eventItems.get(i).getEvent_desc(), eventItems.get(i).getEvent_altitude(),
                        eventItems.get(i).getEvent_angle(), eventItems.get(i).getEvent_speed(), eventItems.get(i).getEvent_dt_tracker());
            }
        }
    }

    /**
     * Adds one stop marker and attaches its details as the marker tag. The adapter that draws the
     * window reads that tag. The map keeps a single info-window adapter, so the one set on the
     * latest call is the one in use.
     */
    private void stopDetail(double toStopLat, double toStopLng, String parkAltitude, String parkAngle, String move, String parkStart, String parkEnd, String parkDuration) {

        LatLng latLng = new LatLng(toStopLat, toStopLng);
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        locationMarker = map.addMarker(options);

        locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_stop));

        InfoWindowData info = new InfoWindowData();
        info.setObject(resources.getString(R.string.object) + ":       " + mName);
        info.setEventname("");
        // Coordinates rounded to two decimals, so 48.8566 is shown as 48.86.
        info.setPosition(String.format("%.2f", toStopLat) + "," + String.format("%.2f", toStopLng));
        info.setAltitude(parkAltitude + "m");
        info.setAngle(parkAngle);
        info.setStart(parkStart);
        info.setSpeed("");
        info.setEndDate(parkEnd);
        info.setDuration(parkDuration);
        info.setOdometer("");
        info.setLat(toStopLat);
        info.setLng(toStopLng);
        info.setMove("");
        info.setValue(0);
        info.setTime("");
        info.setDistance("");

        CustomInfoWindowGoogleMap customInfoWindow = new CustomInfoWindowGoogleMap(this.getActivity());
        map.setInfoWindowAdapter(customInfoWindow);
        locationMarker.setTag(info);
        // select_value stays 0 until the first marker click, so markers drawn with the initial
        // history keep their windows closed.
        if (select_value == 1) {
            locationMarker.showInfoWindow();
        }
    }

    /**
     * Places the marker for one playback step. value 1, which Play always passes, selects the blue
     * pin. The object line carries the speed and time text. Unlike the other marker methods, this
     * one always opens its window.
     */
    private void updateDetail(double lati, double lng, String speed, int value) {
        LatLng latLng = new LatLng(lati, lng);
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        locationMarker = map.addMarker(options);

        if (value == 1) {
            locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.blue_pin));
        } else {
            locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker));
        }


        InfoWindowData info = new InfoWindowData();

        info.setObject(speed);
        info.setEventname("");
        info.setPosition("0.0,0.0");
        info.setAltitude("");
        info.setAngle("");
        info.setStart("");
        info.setSpeed("");
        info.setEndDate("");
        info.setDuration("");
        info.setOdometer("");
        info.setLat(0.0);
        info.setLng(0.0);
        info.setMove("");
        info.setTime("");
        info.setValue(1);
        info.setDistance("");

        CustomInfoWindowGoogleMap customInfoWindow = new CustomInfoWindowGoogleMap(this.getActivity());
        map.setInfoWindowAdapter(customInfoWindow);
        locationMarker.setTag(info);
        locationMarker.showInfoWindow();

    }

    /**
     * Start flag. Its window shows the trip distance and the drive start, end and moving time
     * passed in.
     */
    private void updateStartDetail(LatLng toLatLng, String mDistance, String startDate, String endDate, String move) {
        MarkerOptions start_options = new MarkerOptions();
        start_options.position(toLatLng);
        locationMarker = map.addMarker(start_options);
        locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.green_flag));

        InfoWindowData info = new InfoWindowData();

        info.setObject(resources.getString(R.string.object) + ":       " + mName);
        info.setEventname("");
        info.setPosition("0.0,0.0");
        info.setAltitude("");
        info.setDistance(mDistance);
        info.setAngle("");
        info.setStart(startDate);
        info.setSpeed("");
        info.setEndDate(endDate);
        info.setMove(move);
        info.setDuration("");
        info.setOdometer("");
        info.setLat(0.0);
        info.setLng(0.0);
        info.setValue(1);
        info.setTime("");

        CustomInfoWindowGoogleMap customInfoWindow = new CustomInfoWindowGoogleMap(this.getActivity());
        map.setInfoWindowAdapter(customInfoWindow);
        locationMarker.setTag(info);
        if (select_value == 1) {
            locationMarker.showInfoWindow();
        }
    }

    /**
     * End flag, built like the start flag but with the red icon.
     */
    private void updateEndDetail(LatLng toLatLng, String mDistance, String startDate, String endDate, String move) {
        MarkerOptions start_options = new MarkerOptions();
        start_options.position(toLatLng);
        locationMarker = map.addMarker(start_options);
        locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.red_flag));

        InfoWindowData info = new InfoWindowData();

        info.setObject(resources.getString(R.string.object) + ":       " + mName);
        info.setEventname("");
        info.setPosition("0.0,0.0");
        info.setAltitude("");
        info.setDistance(mDistance);
        info.setAngle("");
        info.setStart(startDate);
        info.setSpeed("");
        info.setEndDate(endDate);
        info.setMove(move);
        info.setDuration("");
        info.setOdometer("");
        info.setLat(0.0);
        info.setLng(0.0);
        info.setValue(1);
        info.setTime("");

        CustomInfoWindowGoogleMap customInfoWindow = new CustomInfoWindowGoogleMap(this.getActivity());
        map.setInfoWindowAdapter(customInfoWindow);
        locationMarker.setTag(info);
        if (select_value == 1) {
            locationMarker.showInfoWindow();
        }
    }

    /**
     * Becomes 1 on the first marker click and is never reset; see onMapReady.
     */
    int select_value = 0;

    private void eventDetail(double lati, double lng, String event_desc, String eventAltitude, String angle, String event_speed, String date
    ) {
        LatLng latLng = new LatLng(lati, lng);
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        locationMarker = map.addMarker(options);
        locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.warning));

        InfoWindowData info = new InfoWindowData();
        info.setObject(resources.getString(R.string.object) + ":       " + mName);
        info.setEventname(event_desc);
        info.setPosition(String.format("%.2f", lati) + "," + String.format("%.2f", lng));
        info.setAltitude(eventAltitude + "m");
        info.setAngle(angle);
        info.setSpeed(event_speed + " Km/h");
        info.setTime(date);

        info.setStart("");
        info.setEndDate("");
        info.setDuration("");
        info.setMove("");
        info.setOdometer("");
        info.setLat(lati);
        info.setValue(0);
        info.setDistance("");
        info.setLng(lng);

        CustomInfoWindowGoogleMap customInfoWindow = new CustomInfoWindowGoogleMap(this.getActivity());
        map.setInfoWindowAdapter(customInfoWindow);
        locationMarker.setTag(info);
        if (select_value == 1) {
            locationMarker.showInfoWindow();
        }
    }

    /**
     * 0 until Play is pressed, then 1.
     */
    int click_value = 0;

    /**
     * Recolours the current locationMarker: 1 gives the blue pin, anything else the default marker
     * icon.
     */
    private void setIcon(int value) {
        if (value == 1) {
            locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.blue_pin));
        } else {
            locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker));
        }
    }

    /**
     * Each run of the posted Runnable draws one route point and then reposts itself after
     * time_to_wait. It stops when value reaches the end of mMarkerArray or when ten minutes have
     * passed. Index i is not read; stepping uses the field value.
     */
    public void animateMarker(final ArrayList<LatLng> mMarkerArray, final int i, final ArrayList<SpeedItem> speedItems, final float bearing, final Marker locationMarker
    ) {
        // A playback already running stops, so only one loop steps the route.
        handler.removeMessages(0);
        // Pause, the spinner and onDestroyView use the field handler, so this new handler is the
        // one they reach.
        handler = new Handler();
        final Interpolator interpolator = new LinearInterpolator();
        start = SystemClock.uptimeMillis();

        // Taken from the field marker, which is the one Play passed in, before any step replaces
        // it.
        final float startRotation = this.locationMarker.getRotation();

        handler.post(new Runnable() {
            @Override
            public void run() {

                isMarkerRotating = true;
                elapsed = SystemClock.uptimeMillis() - start;
                // LinearInterpolator returns its input unchanged, so t grows from 0 to 1 over
                // 600000 ms, ten minutes. After 60 seconds t is 0.1.
                t = interpolator.getInterpolation(elapsed / 600000.0f);

                // Blends linearly from the start rotation toward the bearing. With startRotation
                // 0, bearing 90 and t 0.1, rot is 9.
                final float rot = t * bearing + (1 - t) * startRotation;

                // Only a rotation below -180 is halved: -200 becomes -100. Any other value passes
                // through unchanged.
                float bearing = -rot > 180 ? rot / 2 : rot;

                // When the last point has been drawn, no further step is posted, and the chain
                // ends.
                if (value < mMarkerArray.size()) {
                    // the field holds the marker placed by the previous step
                    MapFragment.this.locationMarker.remove();
                    MapFragment.this.locationMarker.setPosition(mMarkerArray.get(value));
                    MapFragment.this.locationMarker.showInfoWindow();

                    //update detail maker by speed
                    updateDetail(mMarkerArray.get(value).latitude, mMarkerArray.get(value).longitude,
                            speedItems.get(value).getSpeed() + " kph " + speedItems.get(value).getDate(),
                            click_value);
                    LatLng latLng = new LatLng(mMarkerArray.get(value).latitude,
                            mMarkerArray.get(value).longitude);
                    // Follows the moving marker at street-level zoom 14 on every step.
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));

                    // This locationMarker is the parameter, the marker passed in by Play, not the
                    // field.
                    locationMarker.setRotation(bearing);
                    // A failure in the speedometer is ignored so that stepping continues.
                    try {
                        updatespeedometer(speedItems.get(value).getSpeed());
                    } catch (Exception ignored) {
                    }
                    value++;

                    // At 500 ms per step, the ten-minute limit allows about 1200 steps. A longer
                    // route stops there even though value has not reached the end.
                    if (t < 1.0) {
                        handler.postDelayed(this, time_to_wait);
                    } else {
                        isMarkerRotating = false;
                    }
                }
            }
        });
    }


    // update speedometer on the map
    private void updatespeedometer(int speed) {
        if (getActivity() != null) {
            if (speed == 0) {
                laySpeedView.setBackground(getResources().getDrawable(R.mipmap.ic_zero));
            } else if (speed == 1) {
                laySpeedView.setBackground(getResources().getDrawable(R.mipmap.icon_onep));
            } else if (speed == 2 || speed <= 16) {
                laySpeedView.setBackground(getResources().getDrawable(R.mipmap.icon_low));
            } else if (speed <= 38) {
                laySpeedView.setBackground(getResources().getDrawable(R.mipmap.icon_small));
            } else if (speed <= 70) {
                laySpeedView.setBackground(getResources().getDrawable(R.mipmap.icon_half));
            } else if (speed <= 99) {
                laySpeedView.setBackground(getResources().getDrawable(R.mipmap.icon_middle));
            } else {
                laySpeedView.setBackground(getResources().getDrawable(R.mipmap.icon_full));
            }
            txtSpeed.setText(speed + "");
        }
    }


    /**
     * Applies the saved preference from Credentials.getMap. map_type does not affect the result,
     * so callers must save the preference first, as onClick does. A saved value outside 1 to 4
     * leaves the type as it is.
     */
    private void viewmapType(int map_type) {
        if (Credentials.getMap(getActivity()) == 1) {

            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (Credentials.getMap(getActivity()) == 2) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (Credentials.getMap(getActivity()) == 3) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (Credentials.getMap(getActivity()) == 4) {
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEventValue event) {

        // mapType records the event value, but the map follows the saved preference, which
        // onMapReady applies when the map is not there yet.
        mapType = event.getEventValue();
        if (map != null) {
            // map is null until onMapReady.
            viewmapType(Credentials.getMap(getActivity()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here replays sticky events. It needs the views, which onCreateView has
        // bound by this point.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart so the fragment is registered only while started
        // and never twice.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Builds the playback-speed spinner from the speed.json asset. Each entry of its "speed" array
     * gives a label, speed_value, and a delay in milliseconds, speed_time. The loop rebuilds the
     * adapter on every pass with all labels so far, so the last pass leaves the complete list. It
     * also restores the saved choice by matching its label.
     */
    public void bottomSheet() {

        try {
            JSONObject root = new JSONObject(loadJSONFromAsset(getActivity()));

            JSONArray jsonArray = root.getJSONArray("speed");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String speedName = jsonObject.getString("speed_value");
                int speedTime = jsonObject.getInt("speed_time");

                SpeedValue speedValue = new SpeedValue();

                speedValue.setSpeedName(speedName);
                speedValue.setValue(speedTime);
                speedValues.add(speedValue);
                objectsStrings.add(jsonObject.optString("speed_value"));

                cardAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_row);
                cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                cardAdapter.addAll(objectsStrings);
                spinner_speed.setAdapter(cardAdapter);

                String value = Credentials.getTripSpeedValue(getActivity());

                if (value != null) {

                    // Looks up the saved label's position in the current adapter.
                    int spinnerPosition = cardAdapter.getPosition(value);
                    spinner_speed.setSelection(spinnerPosition);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Android also reports the initial selection here once the spinner is laid out, so the
        // saved speed becomes time_to_wait. A change stops playback, and the next Play steps at
        // the new delay.
        spinner_speed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                time_to_wait = speedValues.get(position).getValue();
                cardAdapter.notifyDataSetChanged();
                handler.removeMessages(0);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    /**
     * Default info window for markers without a custom adapter. Returning null from getInfoWindow
     * keeps the standard frame, and getInfoContents fills it with the marker's snippet in black.
     */
    private void setTitleValue() {
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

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

                TextView snippet = new TextView(getActivity());
                snippet.setTextColor(Color.BLACK);
                snippet.setText(marker.getSnippet());

                info.addView(snippet);

                return info;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
        });

    }


    /**
     * Returns the initial compass bearing in degrees from the first point to the second, in the
     * range 0 to 360, using the spherical formula with atan2. From (0,0) to (0,1), dLon is about
     * 0.01745, y is about 0.01745 and x is 0, which gives 90, due east. Due north gives 0. A raw
     * result of -90 is shifted by the +360 and modulo to 270.
     */
    private double bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {
        // A five-digit value of pi is used for the degree-to-radian conversion.
        double PI = 3.14159;
        double lat1 = latLng1.latitude * PI / 180;
        double long1 = latLng1.longitude * PI / 180;
        double lat2 = latLng2.latitude * PI / 180;
        double long2 = latLng2.longitude * PI / 180;

        double dLon = (long2 - long1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);
        brng = (brng + 360) % 360;

        return brng;
    }

    // speed string values
    public static String loadJSONFromAsset(Context context) {
        String json = null;
        try {

            InputStream is = context.getAssets().open("speed.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Asks the server to reverse-geocode a coordinate. The request runs on the io scheduler and
     * the result comes back on the main thread. The AddressItem overload of handleResponse stores
     * the address name in mVehicleAddress.
     */
    private void getAddress(double mOwnLat, double mOwnLng) {
        disposable.add(apiService.getAddress("1.0", Credentials.getApiKey(getActivity()),
                Credentials.getLanguage(getActivity()), "GET_ADDRESS," + mOwnLat + "," + mOwnLng)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));

    }

    private void handleResponse(AddressItem result) {
        mVehicleAddress = result.name;
    }

    private void handleError(Throwable error) {
        // Failures from either request are only logged.
        Log.i("", "handleError: " + error);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending playback steps so they do not touch views after this view is gone.
        // handler exists once setListeners has run in onCreateView. A history request still
        // running is dropped too; a new view requests it again.
        handler.removeMessages(0);
        disposable.clear();

    }

    /**
     * Requests the trip history for the IMEI and date window from the arguments. The response
     * reaches the HistoryItem overload of handleResponse on the main thread. It needs apiService,
     * which is set only for server ids 1 and 2.
     */
    private void getAllHistory() {
        progressBar.setVisibility(View.VISIBLE);
        disposable.add(apiService.getFilterVehicle(mIMEI, mDateFrom,
                mDateTo, mMins, "Europe/Paris", "1.0",
                Credentials.getApiKey(getActivity()), Credentials.getLanguage(getActivity()),
                "GET_OBJECT_HISTORY")
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
    }

    private void handleResponse(HistoryItem result) {

        // Hidden first, so the indicator disappears whatever the status.
        progressBar.setVisibility(View.GONE);

        Gson gson = new GsonBuilder().create();
        // Serializes the result with Gson back into JSON text, so the same getvehicleData parser
        // serves both this path and the EventBus path.
        String historyJson = gson.toJson(result.result);
        // Only status 200 draws the trip. Any other status shows the server's message as a toast
        // and leaves the map as it was.
        if (result.status == 200) {
            getvehicleData(historyJson);
            layInfo.setVisibility(View.VISIBLE);
        } else {

            Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
        }

    }
}
