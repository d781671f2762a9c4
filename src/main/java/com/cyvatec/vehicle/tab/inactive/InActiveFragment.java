/*
 * A vehicle tab that lists only vehicles with status 3. While started, it receives sticky
 * MessageVehicleInfo events on the main thread. Each event's JSON array is parsed, the status-3
 * count is posted as a sticky event, and a fresh adapter is set. A search field, shown and hidden
 * by the floating button, filters that adapter by name. As the AddressValue callback, it sends a
 * GET_ADDRESS command for a row's coordinates and writes the reply into that row's view.
 * onCreateView must bind the views and choose the API client before onStart registers for events.
 */
package com.cyvatec.vehicle.tab.inactive;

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
import com.cyvatec.utils.MessageInActiveCount;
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
public class InActiveFragment extends Fragment implements View.OnClickListener,AddressValue{

    View convertView;

    @InjectView(R.id.recycle_all)
    RecyclerView recycle_all;
    @InjectView(R.id.searchView)
    SearchView searchView;
    @InjectView(R.id.fab)
    FloatingActionButton fab;
    @InjectView(R.id.laySearchView)
    LinearLayout laySearchView;

    Resources resources;

    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<ServerItem> serverItems;
    private ArrayList<AllPointerItem> allPointerItems = new ArrayList<>();
    private InActiveAdapter inActiveAdapter;
    boolean isCheck= true;
    /**
     * true means the search panel is hidden. Each button tap flips it.
     */
    boolean isSearch=true;

    private CompositeDisposable disposable = new CompositeDisposable();
    private ApiInterface apiService;
    FragmentManager fragmentManager;

    @SuppressLint("ValidFragment")
    public InActiveFragment(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** For the system, which makes the tab again when the screen is restored. */
    public InActiveFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        convertView = inflater.inflate(R.layout.fragment_all, container, false);
        ButterKnife.inject(this, convertView);

        // The stored language picks the locale: "english" gives en, "arabic" gives ar, and any
        // other value gives fr. The localized Resources become the adapter's row labels.
        if (Credentials.getLanguage(getActivity()).equals("english")) {
            Context context = LocaleHelper.setLocale(getActivity(), "en");
            resources = context.getResources();
        } else if (Credentials.getLanguage(getActivity()).equals("arabic")) {
            Context context = LocaleHelper.setLocale(getActivity(), "ar");
            resources = context.getResources();
        } else {
            Context context = LocaleHelper.setLocale(getActivity(),"fr");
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

        // Server id 1 or 2 selects the matching API client. Any other id leaves apiService unset.
        if (Credentials.getServerId(getActivity()) == 1) {
            this.apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(getActivity()) == 2) {
            this.apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }

        fab.setOnClickListener(this);

        layoutManager= new LinearLayoutManager(getActivity());
        recycle_all.setLayoutManager(layoutManager);
        recycle_all.setItemAnimator(new DefaultItemAnimator());

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the search view expands it into an editable field.
                searchView.setIconified(false);

            }
        });

        //search
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                searchView.clearFocus();
                searchView.setQuery("", false);

                View focus = new View(getActivity());
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Before the first event builds an adapter, typing filters nothing. The filter
                // itself runs asynchronously.
                if (inActiveAdapter != null) {
                    inActiveAdapter.getFilter().filter(newText);
                }

                // Returning false leaves the SearchView's default handling of the text change in
                // place.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.fab:

                // For example, the first tap sets isSearch to false and shows the panel, and the
                // next tap hides it again.
                if (isSearch){
                    isSearch=false;
                    laySearchView.setVisibility(View.VISIBLE);
                }else{
                    isSearch = true;
                    laySearchView.setVisibility(View.GONE);
                }

                break;

        }

    }

    private void getAllType(String data) {

        // Each event rebuilds the list from scratch, so only the latest payload is shown.
        allPointerItems.clear();
        try {
            final JSONArray jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject mainObject = jsonArray.getJSONObject(i);
                AllPointerItem allPointerItem = new AllPointerItem();

                // Entries with any other status are skipped. Missing fields fall back to
                // org.json's defaults: 0 for optInt, NaN for optDouble and "" for optString.
                if (mainObject.optInt("status") == 3) {

                    allPointerItem.setImei(mainObject.optString("imei"));
                    allPointerItem.setLat(mainObject.optDouble("lat"));
                    allPointerItem.setLng(mainObject.optDouble("lng"));
                    allPointerItem.setName(mainObject.optString("name"));

                    allPointerItem.setStatus(mainObject.optInt("status"));
                    allPointerItem.setSpeed(mainObject.optString("speed"));
                    allPointerItem.setStstr(mainObject.optString("ststr"));
                    allPointerItem.setOdometer(mainObject.optString("odometer"));
                    allPointerItem.setDt_tracker(mainObject.optString("dt_tracker"));
                    allPointerItem.setAlert_count(mainObject.optInt("alert_count"));

                    allPointerItems.add(allPointerItem);
                }

            }

            // Posted sticky, so a subscriber registering later still gets the latest status-3
            // count.
            EventBus.getDefault().postSticky(new MessageInActiveCount(allPointerItems.size()));

            // A new adapter shows the full list, so any earlier filter result is dropped.
            inActiveAdapter = new InActiveAdapter(getActivity(),allPointerItems,fragmentManager,resources,this);
            recycle_all.setAdapter(inActiveAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Being sticky, the last posted MessageVehicleInfo arrives as soon as onStart registers.
     * Main-thread delivery lets getAllType touch views directly.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageVehicleInfo event){

        String data = event.getEventAllHistory();
        Log.i("", "onEvent: "+data);
        getAllType(data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps one registration per start, so events
        // arrive only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    CustomTextMedium address;
    /**
     * Only the latest target view is kept here; each reply is written to the view of the row that
     * asked for it.
     */
    @Override
    public void address(double lat, double lng, CustomTextMedium address) {
        this.address = address;
        getAddress(lat, lng, address);
    }

    private void getAddress(double lat, double lng, CustomTextMedium address) {

        // For example, lat 12.5 and lng 3.25 give the command "GET_ADDRESS,12.5,3.25".
        String command = "GET_ADDRESS"+","+lat+","+lng;

         // The request runs on the io scheduler and the result is handled on the main thread so it
         // can set text. The lambda captures the requesting row's view, and the subscription is
         // kept in disposable.
         disposable.add(apiService.getAddress("1.0", Credentials.getApiKey(getActivity()),Credentials.getLanguage(getActivity()),command)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        addressItem -> handleResponse(addressItem, address),
                        this::handleError));
    }

    private void handleResponse(AddressItem addressItem, CustomTextMedium address) {

        // A null or empty name shows "NA" instead.
        if (addressItem.name == null || "".equals(addressItem.name)){
            address.setText("NA");
        }else{
            address.setText(addressItem.name);
        }
    }

    /**
     * Failures are only logged, so the row's address view keeps its previous text.
     */
    private void handleError(Throwable error) {
        Log.e("onError", "onError : " + error);
    }
}
