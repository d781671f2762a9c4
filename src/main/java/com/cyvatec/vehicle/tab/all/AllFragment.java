/*
 * Runs the all-vehicles tab: while started, it receives the latest vehicle payload as a sticky
 * EventBus message, parses its JSON array into AllPointerItems, posts the count and sets a fresh
 * AllAdapter on the list. The floating button shows or hides a search panel, and text typed there
 * filters that adapter by name. Rows call back through address to ask the server for a street
 * address, which is fetched on an IO thread and written into the asking row on the main thread.
 * onCreateView must run first, because it binds the views and picks the localized resources and
 * FragmentManager the adapter uses.
 */
package com.cyvatec.vehicle.tab.all;

import android.annotation.SuppressLint;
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
import com.cyvatec.utils.MessageAllCount;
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
public class AllFragment extends Fragment implements View.OnClickListener,AddressValue {

    @InjectView(R.id.recycle_all)
    RecyclerView recycle_all;
    @InjectView(R.id.searchView)
    SearchView searchView;
    @InjectView(R.id.fab)
    FloatingActionButton fab;
    @InjectView(R.id.laySearchView)
    LinearLayout laySearchView;

    private ArrayList<ServerItem> serverItems;
    View convertView;
    Resources resources;
    /**
     * Parsed rows; the same list object goes to each adapter, so clearing it also empties the
     * unfiltered list the current adapter searches.
     */
    private ArrayList<AllPointerItem> allPointerItems = new ArrayList<>();
    boolean isCheck = true;
    /**
     * True while the search panel is hidden; each fab click flips it.
     */
    boolean isSearch = true;
    FragmentManager fragmentManager;
    private AllAdapter allAdapter;
    private RecyclerView.LayoutManager layoutManager;

    private ApiInterface apiService;
    /**
     * Collects the address request subscriptions.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * The last row view passed to address; responses write to their own view argument instead.
     */
    CustomTextMedium address;

    @SuppressLint("ValidFragment")
    public AllFragment(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** For the system, which makes the tab again when the screen is restored. */
    public AllFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_all, container, false);
        ButterKnife.inject(this, convertView);


        // The language setting picks the label resources: english gives en, arabic gives ar, and
        // any other value gives fr.
        if (Credentials.getLanguage(getActivity()).equals("english")) {
            resources = LocaleHelper.setLocale(getActivity(), "en").getResources();
        } else if (Credentials.getLanguage(getActivity()).equals("arabic")) {
            resources = LocaleHelper.setLocale(getActivity(), "ar").getResources();
        } else {
            resources = LocaleHelper.setLocale(getActivity(), "fr").getResources();
        }

        // A restored tab has no manager handed in: it takes the vehicle screen's, as the
        // constructor's caller does.
        if (fragmentManager == null) {
            fragmentManager = getParentFragment().getFragmentManager();
        }
        setListeners();

        return convertView;
    }

    /**
     * Each payload replaces the whole list instead of merging into it, and a new adapter is built
     * every time, which shows the full list.
     */
    private void getAllType(String stringAllType) {
        allPointerItems.clear();
        try {
            JSONArray jsonArray = new JSONArray(stringAllType);
            Log.i("", "getAllType: "+stringAllType);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                AllPointerItem allPointerItem = new AllPointerItem();

                // The opt getters do not throw on a missing key: strings default to empty, lat and
                // lng to NaN, and status and alert_count to 0.
                allPointerItem.setImei(jsonObject.optString("imei"));
                allPointerItem.setLat(jsonObject.optDouble("lat"));
                allPointerItem.setLng(jsonObject.optDouble("lng"));
                allPointerItem.setName(jsonObject.optString("name"));
                allPointerItem.setStatus(jsonObject.optInt("status"));
                allPointerItem.setSpeed(jsonObject.optString("speed"));
                allPointerItem.setStstr(jsonObject.optString("ststr"));
                allPointerItem.setOdometer(jsonObject.optString("odometer"));
                allPointerItem.setDt_tracker(jsonObject.optString("dt_tracker"));
                allPointerItem.setAlert_count(jsonObject.optInt("alert_count"));

                allPointerItems.add(allPointerItem);
            }
            // The count is posted sticky, so a subscriber that registers later still gets the
            // latest total.
            EventBus.getDefault().postSticky(new MessageAllCount(allPointerItems.size()));
            allAdapter = new AllAdapter(getActivity(), allPointerItems, fragmentManager, resources,this);
            recycle_all.setAdapter(allAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Because the subscription is sticky, registering in onStart delivers the last posted
     * MessageVehicleInfo at once, so the tab refills each time it starts; delivery is on the main
     * thread, where views may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MessageVehicleInfo messageVehicleInfo) {
        String eventAllHistory = messageVehicleInfo.getEventAllHistory();
        Log.i("", "onEvent: "+eventAllHistory);
        getAllType(eventAllHistory);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so of the payloads posted while the tab is
        // stopped, only the latest reaches it on its next start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void setListeners() {
        // The server id picks which API client the address lookups use.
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
            public void onClick(View view) {
                // A click anywhere on the collapsed search view expands it for typing.
                searchView.setIconified(false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting does not filter again; it clears the field and hides the keyboard,
                // and returning true marks the submit as handled.
                searchView.clearFocus();
                searchView.setQuery("", false);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(new View(getActivity()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // allAdapter is created only in getAllType, so before the first payload there is
                // nothing to filter.
                if (allAdapter != null) {
                    allAdapter.getFilter().filter(s);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            // isSearch true means the panel is hidden, so this click shows it and the next one
            // hides it.
            if (isSearch) {
                isSearch = false;
                laySearchView.setVisibility(View.VISIBLE);
            } else {
                isSearch = true;
                laySearchView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void address(double lat,double lng, CustomTextMedium address) {
        // Called from a row's info checkbox with that row's coordinates and address view.
        this.address = address;
        getAddress(lat, lng, address);
    }



    private void getAddress(double lat, double lng, CustomTextMedium address) {


        // The request runs on an IO thread and its result is observed on the main thread, where
        // the text view may be set; the command string joins the coordinates, e.g. 24.5 and 54.3
        // give "GET_ADDRESS,24.5,54.3".
        disposable.add(apiService.getAddress("1.0", Credentials.getApiKey(getActivity()),
                Credentials.getLanguage(getActivity()), "GET_ADDRESS," + lat + "," + lng)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(addressItem -> handleResponse(addressItem, address), this::handleError));
    }


    /** Writes into the view of the row that asked, so each row gets its own address. */
    private void handleResponse(AddressItem addressItem, CustomTextMedium address) {

        // A null or empty name shows "NA" instead of a blank.
        if (addressItem.name == null || addressItem.name.equals("")) {
            address.setText("NA");
        } else {
            address.setText(addressItem.name);
        }
    }


    /**
     * Failures are only logged, and the row keeps the empty text set on bind.
     */
    private void handleError(Throwable error) {
        Log.e("onError", "onError : " + error);
    }





}
