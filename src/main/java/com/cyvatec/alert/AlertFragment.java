/*
 * Shows one page of alerts fetched for the IMEI passed in the fragment's arguments. The list is
 * searchable, the options menu has a page spinner, and a back button returns to the screen chosen
 * by the arguments. onCreateView injects the views, picks a locale for the title, builds the API
 * client, restores the stored page total and unread count, reads the arguments and requests page
 * "1". Each GET_ALERTS response saves the page total, refills the spinner and rebuilds the list
 * through AlertAdapter. Each row the adapter binds triggers sendAlert, whose UPDATE_ALERTS
 * response updates the stored unread count and posts it. Requests run on an IO thread, deliver on
 * the main thread, and are held in a CompositeDisposable that onDestroy clears.
 */
package com.cyvatec.alert;

import android.app.SearchManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aseem.versatileprogressbar.ProgBar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvatec.R;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.AlertItem;
import com.cyvatec.customItem.AlertReadItem;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.home.fragment.HomeFragment;
import com.cyvatec.home.fragment.VehicleTrackFragment;
import com.cyvatec.model.ServerItem;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.utils.MessageEventCount;
import com.cyvatec.vehicle.VehicleFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertFragment extends Fragment implements
        View.OnClickListener, AlertAdapter.OnItemClick {
    private AlertAdapter alertAdapter;
    private RecyclerView.LayoutManager layoutManager;
    View convertView;
    @InjectView(R.id.recycle_alert)
    RecyclerView recycle_alert;
    /**
     * The toolbar id comes from a different R class than the other injected ids.
     */
    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;
    CustomTextMedium txtTitle;
    LinearLayout backLinearLayout;
    /**
     * mPassValue chooses the back destination in onClick: 0, 1, or any other value. mTypevalue is
     * forwarded to VehicleFragment when mPassValue is 0.
     */
    int mPassValue, mTypevalue;
    /**
     * The IMEI and position are used only when going back to VehicleTrackFragment with mPassValue
     * 1.
     */
    String alert_imei;
    double alert_lat, alert_lng;

    /**
     * Resources from the locale-wrapped context, used instead of getResources() for the toolbar
     * title.
     */
    Resources resources;
    Handler handler;
    Runnable runnable;
    private ArrayList<ServerItem> serverItems = new ArrayList<>();
    private ApiInterface apiService;
    /**
     * Holds every request subscription, so onDestroy can dispose all of them at once.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Spinner adapter created in onCreateOptionsMenu. It is null until the menu exists, which
     * handleResponse checks before refilling it.
     */
    ArrayAdapter<String> pageAdapter;
    String mIMEI;
    @InjectView(R.id.txtNoData)
    CustomTextMedium txtNoData;
    @InjectView(R.id.layNoData)
    LinearLayout noDataLinearLayout;
    /**
     * Unread alert count posted when going back. It starts from the stored value and is replaced
     * by each successful read update.
     */
    int count;
    @InjectView(R.id.myProgBar)
    ProgBar progressBar;
    /**
     * Page used by the first load, by spinner picks, and by the read updates in sendAlert. Spinner
     * values are 1-based strings.
     */
    String mPageNumber = "1";
    /**
     * Page labels built by setCount from the stored page total. A total of 3 gives ["1","2","3"],
     * and a total of 0 gives an empty spinner.
     */
    ArrayList<String> spinnerStrings = new ArrayList<>();
    boolean isCheck = true;


    public AlertFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Enabling the options menu makes onCreateOptionsMenu run, which builds the search view
        // and the page spinner.
        setHasOptionsMenu(true);
        convertView = inflater.inflate(R.layout.activity_alert, container, false);
        ButterKnife.inject(this, convertView);
        // "english" maps to "en", "arabic" maps to "ar", and any other language value falls back
        // to "fr". The resulting context's Resources supply the localized title.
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
        // Must come after the locale step, because setListener reads resources for the title.
        setListener();
        // setCount uses the page total saved by an earlier response until handleResponse stores
        // the new total and fills the spinner again. The back button posts the stored unread
        // count until an alert is read.
        setCount();
        count = Credentials.getCount(getActivity());
        // Without arguments the defaults stay: null IMEIs, 0.0 coordinates and pass value 0, so
        // back leads to VehicleFragment.
        Bundle data = getArguments();
        if (data != null) {
            mIMEI = data.getString("imei_number");
            alert_imei = data.getString("alert_imei");
            alert_lat = data.getDouble("alert_lat");
            alert_lng = data.getDouble("alert_lng");
            mPassValue = data.getInt("pass_value");
            mTypevalue = data.getInt("type_value");
        }
        // The first load always asks for page "1". Later pages come from the spinner.
        getAlert(mPageNumber);
        return convertView;
    }

    private void runGpsDeviceData() {
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {

                //call the api
                getAlert(mPageNumber);
                handler.postDelayed(this, 30000);
            }
        };

        handler.postDelayed(runnable, 30000);

    }

    /**
     * Rebuilds only spinnerStrings. The spinner sees the change when handleResponse or
     * onCreateOptionsMenu copies this list into pageAdapter.
     */
    private void setCount() {
        spinnerStrings.clear();

        for (int i = 1; i <= Credentials.getTotalPage(getActivity()); i++) {
            String number = String.valueOf(i);
            spinnerStrings.add(number);
        }

    }

    private void getAlert(String page_number) {
        // The request carries the API key, page, mIMEI and language. subscribeOn moves the call to
        // an IO thread, and observeOn delivers handleResponse or handleError on the main thread,
        // where views may be touched.
        disposable.add(apiService.getAlert("1.0",
                Credentials.getApiKey(getActivity()),
                page_number, "25", mIMEI, Credentials.getLanguage(getActivity()),
                "GET_ALERTS")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));

    }

    /**
     * Picked by overload resolution for the GET_ALERTS stream, whose items are AlertItem.
     */
    private void handleResponse(AlertItem alertItem) {
        // The total is saved before the status check, so a non-200 reply still updates the page
        // count.
        Credentials.SaveTotalPage(alertItem.total, getActivity());
        setCount();
        if (pageAdapter != null) {
            // clear followed by addAll replaces the spinner's page list in place.
            pageAdapter.clear();
            pageAdapter.addAll(spinnerStrings);
        }

        // Only status 200 shows the list. Any other status hides the list and shows the server's
        // message instead.
        if (alertItem.status == 200) {
            noDataLinearLayout.setVisibility(View.GONE);
            recycle_alert.setVisibility(View.VISIBLE);

            // Cleared before refilling, so a new page or a reload replaces the rows instead of
            // adding to them.
            serverItems.clear();

            // result is turned back into JSON text and parsed again with org.json, so each field
            // can be read with opt getters. These give 0, NaN or "" for a missing key instead of
            // throwing.
            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(alertItem.result);

            try {
                JSONArray jsonarray = new JSONArray(json);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    ServerItem serverItem = new ServerItem();
                    serverItem.setAlerId(jsonobject.optInt("id"));
                    serverItem.setImei(jsonobject.optString("imei"));
                    serverItem.setName(jsonobject.optString("name"));
                    serverItem.setDate(jsonobject.optString("dt_tracker"));
                    serverItem.setEvent_desc(jsonobject.optString("event_desc"));
                    serverItem.setSpeed(jsonobject.optString("speed"));
                    serverItem.setAlertlat(jsonobject.optDouble("lat"));
                    serverItem.setAlertlng(jsonobject.optDouble("lng"));
                    serverItem.setType(jsonobject.optString("type"));
                    serverItem.setAngle(jsonobject.optString("angle"));
                    serverItem.setAltitude(jsonobject.optString("altitude"));

                    serverItems.add(serverItem);

                    alertAdapter = new AlertAdapter(getActivity(), serverItems, this, getFragmentManager());
                    layoutManager = new LinearLayoutManager(getActivity());
                    recycle_alert.setLayoutManager(layoutManager);
                    recycle_alert.setItemAnimator(new DefaultItemAnimator());
                    recycle_alert.setAdapter(alertAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            noDataLinearLayout.setVisibility(View.VISIBLE);
            recycle_alert.setVisibility(View.GONE);
            txtNoData.setText(alertItem.message);
        }
    }

    /**
     * Only hides the progress bar. The list and no-data views keep their previous state.
     */
    private void handleError(Throwable error) {
        Log.i("", "handleError: " + error);
        progressBar.setVisibility(View.GONE);
    }


    private void setListener() {
        // Server id 1 or 2 chooses which client builds apiService. Any other id leaves it unset.
        if (Credentials.getServerId(getActivity()) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(getActivity()) == 2) {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        setHasOptionsMenu(true);

        // The title and back views sit inside the injected toolbar layout, so they are looked up
        // from the toolbar rather than injected.
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText(resources.getString(R.string.events));

        backLinearLayout = toolbar.findViewById(R.id.layBack);
        backLinearLayout.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layBack:
                // The count is posted as a sticky event before navigating, so a screen that
                // subscribes later still receives it.
                EventBus.getDefault().postSticky(new MessageEventCount(count));
                // mPassValue 0 returns to VehicleFragment with mTypevalue. 1 reopens
                // VehicleTrackFragment at the saved alert position, with empty detail strings and
                // type_value 1. Any other value goes to HomeFragment.
                if (mPassValue == 0) {
                    VehicleFragment vehicleFragment = new VehicleFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("value", mTypevalue);
                    vehicleFragment.setArguments(bundle);
                    new BaseClass(getActivity()).callFragment(vehicleFragment,
                            vehicleFragment.getClass().getName(), getFragmentManager());

                } else if (mPassValue == 1) {
                    VehicleTrackFragment details = new VehicleTrackFragment();
                    Bundle bundle =new Bundle();
                    bundle.putString("imei_id", alert_imei);
                    bundle.putDouble("lat", alert_lat);
                    bundle.putDouble("lng", alert_lng);
                    bundle.putString("date_time","");
                    bundle.putString("event", "");
                    bundle.putString("speed","");
                    bundle.putString("angle","");
                    bundle.putString("altitude","");
                    bundle.putString("name","");
                    bundle.putInt("type_value", 1);
                    details.setArguments(bundle);
                    new BaseClass(getActivity()).callFragment(details, details.getClass().getName()
                            , getFragmentManager());

                } else {
                    HomeFragment homeFragment = new HomeFragment();
                    new BaseClass(getActivity()).callFragment(homeFragment, homeFragment.getClass().getName()
                            , getFragmentManager());
                }

                break;
        }


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu holds the search view and the page spinner that are wired below.
        inflater.inflate(R.menu.alert_main, menu);

        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView)
                menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String query) {
                // Returning false leaves the SearchView's default handling in place after the list
                // is filtered. Before the first list arrives there is nothing to filter.
                if (alertAdapter != null) {
                    alertAdapter.getFilter().filter(query);
                }
                return false;
            }

            // Submitting clears the query text, which also reaches onQueryTextChange and restores
            // the full list, then hides the keyboard. Returning true marks the submit as handled.
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                searchView.setQuery("", false);

                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(new View(getActivity()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                return true;
            }
        });

        Spinner spinner = (Spinner) menu.findItem(R.id.spinner).getActionView();
        // Tints the spinner's background and arrow white using SRC_ATOP.
        spinner.getBackground().setColorFilter(getResources().getColor(R.color.color_white), PorterDuff.Mode.SRC_ATOP);

        // Filled from spinnerStrings as they stand now. Later responses refill it in
        // handleResponse.
        pageAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_tools);
        pageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pageAdapter.addAll(spinnerStrings);
        spinner.setAdapter(pageAdapter);
        // Choosing a page stores it in mPageNumber and fetches it. A Spinner also reports its
        // first selection once it is laid out, so page "1" can be requested again right after the
        // menu appears.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                mPageNumber = parent.getItemAtPosition(position).toString();
                getAlert(mPageNumber);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by AlertAdapter for each bound row. It sends UPDATE_ALERTS for that id with the
     * current page and IMEI, and its reply goes to the AlertReadItem overload of handleResponse.
     */
    @Override
    public void sendAlert(int alert_id) {
        Log.i(" ", "alertId: " + alert_id);
        Log.i(" ", "alertId: " + alert_id);
        disposable.add(apiService.getReadAlert("1.0",
                Credentials.getApiKey(getActivity()),
                mPageNumber, "25", mIMEI, String.valueOf(alert_id), Credentials.getLanguage(getActivity()),
                "UPDATE_ALERTS")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));

    }

    /**
     * A status of 200, read from the stats field, updates the count in memory, in storage and as a
     * sticky event. Any other status changes nothing.
     */
    private void handleResponse(AlertReadItem alertReadItem) {
        if (alertReadItem.stats == 200) {
            count = alertReadItem.alert_count;
            Credentials.SaveCount(alertReadItem.alert_count, getActivity());
            EventBus.getDefault().postSticky(new MessageEventCount(alertReadItem.alert_count));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the pending requests stops their callbacks from reaching the views of a
        // destroyed fragment.
        disposable.clear();
        apiService = null;
    }


}
