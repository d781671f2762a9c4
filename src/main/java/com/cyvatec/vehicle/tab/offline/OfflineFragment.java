/*
 * Tab that lists only vehicles with status 0 or 4, taken from the sticky MessageVehicleInfo
 * delivered over EventBus while the fragment is started. Each message is parsed by getAllType,
 * which posts the kept count as a sticky MessageOfflineCount and attaches a fresh OfflineAdapter.
 * The fab shows or hides the search panel, and typed text filters the adapter by name. As the
 * adapter's AddressValue, the fragment fetches a row's address through ApiInterface on an io
 * thread and writes the answer into that row's view on the main thread.
 */
package com.cyvatec.vehicle.tab.offline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.SearchView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyvatec.R;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.AddressItem;
import com.cyvatec.customItem.AllPointerItem;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.intrfce.AddressValue;
import com.cyvatec.model.ServerItem;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.utils.MessageOfflineCount;
import com.cyvatec.utils.MessageVehicleInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class OfflineFragment extends Fragment implements View.OnClickListener, AddressValue {
    View convertView;
    @InjectView(R.id.recycle_all)
    RecyclerView recycle_all;
    boolean isCheck = true;
    @InjectView(R.id.searchView)
    SearchView searchView;
    @InjectView(R.id.fab)
    FloatingActionButton fab;
    /**
     * True while the search panel is hidden; each fab press flips it.
     */
    boolean isSearch = true;
    @InjectView(R.id.laySearchView)
    LinearLayout laySearchView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * getAllType clears and refills this same list object and hands it to each new adapter.
     */
    private ArrayList<AllPointerItem> allPointerItems = new ArrayList<>();
    private OfflineAdapter offlineAdapter;
    /**
     * Holds the subscriptions of the address requests.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private ApiInterface apiService;
    private ArrayList<ServerItem> serverItems;
    FragmentManager fragmentManager;
    Resources resources;
    CustomTextMedium address;

    @SuppressLint("ValidFragment")
    public OfflineFragment(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** For the system, which makes the tab again when the screen is restored. */
    public OfflineFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Views are injected before setListeners, which uses fab, recycle_all and searchView.
        convertView = inflater.inflate(R.layout.fragment_all, container, false);
        ButterKnife.inject(this, convertView);


        // The stored language picks the resources for row labels: "english" gives en, "arabic"
        // gives ar, and any other value gives fr.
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

        // A restored tab has no manager handed in: it takes the vehicle screen's, as the
        // constructor's caller does.
        if (fragmentManager == null) {
            fragmentManager = getParentFragment().getFragmentManager();
        }
        setListeners();

        return convertView;
    }

    private void setListeners() {

        // Server id 1 or 2 selects which API client answers address requests.
        if (Credentials.getServerId(getActivity()) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(getActivity()) == 2) {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }
        fab.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recycle_all.setLayoutManager(layoutManager);
        recycle_all.setItemAnimator(new DefaultItemAnimator());
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setIconified(false);
            }
        });
        //this code use for filter recycleview item
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                searchView.setQuery("", false);

                InputMethodManager imm;
                imm = (InputMethodManager) ((Activity) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(new View(getActivity()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The adapter exists only after the first vehicle message, so typing before then
                // filters nothing.
                if (offlineAdapter != null) {
                    offlineAdapter.getFilter().filter(s);
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fab) {
            if (isSearch) {
                isSearch = false;
                laySearchView.setVisibility(View.VISIBLE);
            } else {
                isSearch = true;
                laySearchView.setVisibility(View.GONE);
            }
        }
    }

    private void getAllType(String eventString) {

        // Emptied first so the list holds only this message's items.
        allPointerItems.clear();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(eventString);

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            AllPointerItem moveItem = new AllPointerItem();
            // optInt yields 0 for a missing or non-numeric status, so such an item counts as
            // status 0 and is kept.
            if (jsonObject.optInt("status") == 0||jsonObject.optInt("status")==4) {
                moveItem.setImei(jsonObject.optString("imei"));
                moveItem.setLat(jsonObject.optDouble("lat"));
                moveItem.setLng(jsonObject.optDouble("lng"));
                moveItem.setName(jsonObject.optString("name"));
                moveItem.setStatus(jsonObject.optInt("status"));
                moveItem.setSpeed(jsonObject.optString("speed"));
                moveItem.setStstr(jsonObject.optString("ststr"));
                moveItem.setOdometer(jsonObject.optString("odometer"));
                moveItem.setDt_tracker(jsonObject.optString("dt_tracker"));
                moveItem.setAlert_count(jsonObject.optInt("alert_count"));
                allPointerItems.add(moveItem);
            }
           }
            // Posted sticky so a subscriber that registers later still gets the latest count.
            EventBus.getDefault().postSticky(new MessageOfflineCount(allPointerItems.size()));
            // A new adapter is built on each message, so an earlier filter is not applied to it;
            // this fragment is passed in as the AddressValue that rows call.
            offlineAdapter = new OfflineAdapter(getActivity(), allPointerItems, fragmentManager, resources,this);
            recycle_all.setAdapter(offlineAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Being sticky, the last MessageVehicleInfo is delivered at registration, so the tab fills as
     * soon as it starts; MAIN delivery keeps view updates on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageVehicleInfo messageVehicleInfo) {
        getAllType(messageVehicleInfo.getEventAllHistory());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart, after onCreateView has set up views and resources, lets a sticky
        // message delivered at once find them ready; onStop unregisters so no messages arrive
        // while stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void address(double latitude, double longitude, CustomTextMedium addressTV) {
        // Keeps the last requested view, but the lookup writes to the view passed in, not to this
        // field.
        this.address=addressTV;
        getAddress(latitude,longitude,addressTV);
    }
    private void getAddress(double latitude, double longitude, CustomTextMedium address) {
        // The request command joins the coordinates, so lat 12.5 and lng 77.25 send
        // "GET_ADDRESS,12.5,77.25"; the call runs on an io thread and its result is handled on the
        // main thread.
        disposable.add(apiService.getAddress("1.0", Credentials.getApiKey(getActivity()), Credentials.getLanguage(getActivity()), "GET_ADDRESS," + latitude + "," + longitude).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(item -> handleResponse(item, address), e -> handleError(e)));
    }
    // Writes into the view of the row that asked, so each row gets its own address.
    private void handleResponse(AddressItem addressItem, CustomTextMedium address) {
        // A null or empty name shows "NA".
        if (addressItem.name == null || addressItem.name.equals("")) {

            address.setText("NA");
        } else {

            address.setText(addressItem.name);
        }
    }

    private void handleError(Throwable error) {
        // Errors are only logged, so the row's address text keeps what it had.
        Log.e("onError", "onError : " + error);
    }
}
