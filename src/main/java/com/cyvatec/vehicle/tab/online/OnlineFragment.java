/*
 * Shows, in a searchable tab, the vehicles whose status is 2. While started the fragment is
 * registered on EventBus, so the sticky MessageVehicleInfo arrives on the main thread; getAllType
 * parses its JSON, posts the count as a sticky MessageOnlineCount and installs a new
 * OnlineAdapter. That adapter calls back into address when a row's info box is ticked, which asks
 * the API client chosen by the server id for the address and writes the reply into that row's
 * view. onCreateView sets up the resources, fragment manager, API client and views before onStart
 * registers for events, so each event finds them ready.
 */
package com.cyvatec.vehicle.tab.online;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.cyvatec.utils.MessageOnlineCount;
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
public class OnlineFragment extends Fragment implements View.OnClickListener, AddressValue {


    @InjectView(R.id.recycle_all)
    RecyclerView recycle_all;
    @InjectView(R.id.searchView)
    SearchView searchView;

    @InjectView(R.id.fab)
    FloatingActionButton fab;


    @InjectView(R.id.laySearchView)
    LinearLayout laySearchView;

    private OnlineAdapter onlineAdapter;
    /**
     * The one list object shared with every adapter built here; getAllType clears and refills it
     * in place.
     */
    private ArrayList<AllPointerItem> allPointerItems = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    Resources resources;
    boolean isCheck = true;
    /**
     * True while the search bar is hidden; each fab click flips it.
     */
    boolean isSearch = true;
    View convertView;
    private ApiInterface apiService;
    /**
     * Collects the subscription of each address request.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Last address view handed in by the adapter; each reply is written to the view passed with
     * its own request instead.
     */
    CustomTextMedium address;
    private ArrayList<ServerItem> serverItems;

    FragmentManager fragmentManager;

    /**
     * The manager given here is passed to the adapter, which opens the alert and map fragments
     * with it.
     */
    @SuppressLint("ValidFragment")
    public OnlineFragment(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** For the system, which makes the tab again when the screen is restored. */
    public OnlineFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        convertView = inflater.inflate(R.layout.fragment_all, container, false);
        ButterKnife.inject(this, convertView);
        // "english" picks en, "arabic" picks ar, and any other stored language falls back to fr;
        // the localised resources feed the adapter's labels.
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

    private void setListeners() {
        // Server ids 1 and 2 select between the two API clients; the chosen client serves the
        // address requests.
        if (Credentials.getServerId(getActivity())==1){
            apiService = ApiClient.getClient().create(ApiInterface.class);
        }else if (Credentials.getServerId(getActivity())==2){
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }

        fab.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(getActivity());
        recycle_all.setLayoutManager(layoutManager);
        recycle_all.setItemAnimator(new DefaultItemAnimator());
        // Tapping anywhere on the collapsed search view expands it for typing.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setIconified(false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting clears focus and the query text and hides the keyboard, so the rows
                // are narrowed by typing rather than by submitting.
                searchView.clearFocus();
                searchView.setQuery("", false);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(new View(getActivity()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // No adapter exists before the first event, so typing before then has no effect.
                // Returning false leaves SearchView its default handling.
                if (onlineAdapter != null) {
                    onlineAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The fab shows or hides the search bar, flipping isSearch on each click.
        switch (v.getId()) {
            case R.id.fab:
                if (isSearch) {
                    isSearch = false;
                    laySearchView.setVisibility(View.VISIBLE);

                } else {
                    isSearch = true;
                    laySearchView.setVisibility(View.GONE);

                }
                break;

        }
    }


    private void getAllType(String gpsList) {
        // Cleared first so each payload replaces the previous one rather than adding to it.
        allPointerItems.clear();

        try {
            JSONArray array = new JSONArray(gpsList);

            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                AllPointerItem allPointerItem = new AllPointerItem();

                // Only objects with status 2 are kept; values come from opt getters, so a missing
                // key yields that getter's default instead of an exception.
                if (jsonObject.optInt("status") == 2) {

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
            }
            // Posted sticky so a subscriber that registers later still gets the latest count; a
            // payload with three status-2 entries posts 3.
            EventBus.getDefault().postSticky(new MessageOnlineCount(allPointerItems.size()));
            // A new adapter per payload also drops any active filter, because its orignalItems is
            // the refilled list; the fragment itself is the adapter's AddressValue.
            onlineAdapter = new OnlineAdapter(getActivity(), allPointerItems, fragmentManager, resources,OnlineFragment.this);
            recycle_all.setAdapter(onlineAdapter);
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * Sticky delivery means registering in onStart replays the latest MessageVehicleInfo at once,
     * so the list refills each time the tab starts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageVehicleInfo messageVehicleInfo) {

        String allHistory = messageVehicleInfo.getEventAllHistory();
        Log.i("", "onEvent: "+allHistory);
        getAllType(allHistory);
    }


    @Override
    public void onStart() {

        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart, so updates reach the fragment only while it is
        // started.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void address(double latitude, double longitude, CustomTextMedium addressTV) {
        address = addressTV;
        getAddress(latitude, longitude, addressTV);

    }

    private void getAddress(double latitude, double longitude, CustomTextMedium address) {
        // The command is "GET_ADDRESS," followed by the coordinates, such as
        // "GET_ADDRESS,12.5,77.25"; the call subscribes on the io scheduler and is observed on the
        // main thread, so handleResponse may set text on the view.
        disposable.add(
                apiService.getAddress("1.0", Credentials.getApiKey(getActivity()), Credentials.getLanguage(getActivity()),"GET_ADDRESS," + latitude + "," + longitude)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                data -> handleResponse(data, address), error -> handleError(error)));
    }

    /** Writes into the view of the row that asked, so each row gets its own address. */
    private void handleResponse(AddressItem data, CustomTextMedium address) {
        // A null or empty name shows "NA" instead of a blank field.
        if (data.name == null || data.name.equals("")) {
            address.setText("NA");
        } else {
            address.setText(data.name);
        }
    }

    /**
     * Failures are only logged; the row's address view is left unchanged.
     */
    private void handleError(Throwable error) {
        Log.e("onError", "onError : " + error);
    }

}
