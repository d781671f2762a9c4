/*
 * Shows a vehicle list screen: four tabs in a ViewPager whose badges carry per-status counts, plus
 * a toolbar, a search view and an alert badge. onCreateView picks localized resources, builds the
 * API client and toolbar, creates the pager, fires one location request and starts a poll that
 * repeats it every 30 seconds. Each successful response is saved, posted on EventBus as a sticky
 * MessageVehicleInfo and counted to refresh two tab badges. Sticky count events posted elsewhere
 * update all four badges and the alert count while the fragment is between onStart and onStop.
 */
package com.cyvatec.vehicle;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aseem.versatileprogressbar.ProgBar;
import com.example.uidemoapp.DashBoardFragment;
import com.google.gson.GsonBuilder;
import com.cyvatec.R;
import com.cyvatec.alert.AlertFragment;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.AllPointerItem;
import com.cyvatec.customItem.DataItem;
import com.cyvatec.customItem.OnDataPass;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.home.fragment.HomeFragment;
import com.cyvatec.more.command.setting.SettingActivity;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.utils.MessageAllCount;
import com.cyvatec.utils.MessageEventCount;
import com.cyvatec.utils.MessageInActiveCount;
import com.cyvatec.utils.MessageOfflineCount;
import com.cyvatec.utils.MessageOnlineCount;
import com.cyvatec.utils.MessageVehicleInfo;
import com.cyvatec.vehicle.tab.all.AllFragment;
import com.cyvatec.vehicle.tab.inactive.InActiveFragment;
import com.cyvatec.vehicle.tab.offline.OfflineFragment;
import com.cyvatec.vehicle.tab.online.OnlineFragment;
import com.rahimlis.badgedtablayout.BadgedTabLayout;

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

public class VehicleFragment extends Fragment implements View.OnClickListener {
    /**
     * Set from the host context in onAttach and called through passData to report the selected
     * position (0 on creation, 1 before opening the map).
     */
    public OnDataPass dataPasser;
    CustomTextMedium txtTitle;
    FrameLayout layNotify;
    LinearLayout layMap, layVehicleList, dashboardLL;
    @InjectView(R.id.tabs)
    BadgedTabLayout badgedTabLayout;
    @InjectView(R.id.container)
    ViewPager mViewPager;
    @InjectView(R.id.layVehicle)
    LinearLayout layVehicle;
    @InjectView(R.id.myProgBar)
    ProgBar progressBar;
    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.txtList)
    CustomTextMedium txtList;
    @InjectView(R.id.txtMap)
    CustomTextMedium txtMap;
    int mCartItemCount;
    TextView textCartItemCount;
    /**
     * True until the first onResume, so only the request made during onCreateView shows the
     * progress bar; later polls run without it.
     */
    boolean isCheckValue = true;
    /**
     * all, online, offline and inActive hold the last counts from the sticky events so
     * onCreateOptionsMenu can rewrite the badges when the menu is rebuilt.
     */
    int all, online, offline, inActive, mValue, mAllValue;
    Resources resources;
    SectionsPagerAdapter mSectionsPagerAdapter;
    View convertView;
    ProgressDialog dialog;
    private ApiInterface apiService;
    /**
     * Holds the pending location requests so onDestroyView can cancel them together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    Handler handler;
    Runnable runnable;
    /**
     * Rebuilt on each successful response; only their sizes are used, as the badge text for tabs 2
     * and 3.
     */
    private ArrayList<AllPointerItem> allInactive = new ArrayList<>(), allOffline = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnDataPass, or this cast throws ClassCastException.
        dataPasser = (OnDataPass) context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_vehicles, container, false);
        ButterKnife.inject(this, convertView);
        // "english" maps to en and "arabic" to ar; any other stored language, including an
        // unexpected value, falls through to fr. The resulting resources must be set before
        // setListeners and createviewpager, because both read strings from them.
        if (Credentials.getLanguage(getActivity()).equals("english")) {
            resources = LocaleHelper.setLocale(getActivity(), "en").getResources();
        } else if (Credentials.getLanguage(getActivity()).equals("arabic")) {
            resources = LocaleHelper.setLocale(getActivity(), "ar").getResources();
        } else {
            resources = LocaleHelper.setLocale(getActivity(), "fr").getResources();
        }
        // mValue stays 0 when no arguments were supplied.
        Bundle args = getArguments();
        if (args != null) {
            mValue = args.getInt("value");
        }

        // setListeners assigns apiService and createviewpager needs the injected views, so both
        // must run before getpointerdata issues its first request.
        setListeners();
        createviewpager();
        getpointerdata();
        runGpsDeviceData();
        passData(0);
        // Seeds the alert badge count from storage; setupBadge shows it once the options menu is
        // created.
        mCartItemCount = Credentials.getCount(getActivity());
        return convertView;
    }

    private void runGpsDeviceData() {
        handler = new Handler();
        // The runnable reschedules itself after each fetch, so polling continues every 30 000 ms
        // until removeCallbacks runs in onDestroyView or onDestroy.
        runnable = new Runnable() {
            @Override
            public void run() {
                getpointerdata();
                handler.postDelayed(this, 1000 * 30);
            }
        };
        // The first delayed run is 30 s after creation because onCreateView already made an
        // immediate request.
        handler.postDelayed(runnable, 1000 * 30);
    }

    private void getpointerdata() {
        if (isCheckValue)
            progressBar.setVisibility(View.VISIBLE);

        // The request runs on an io thread and its result or error is delivered on the main
        // thread, so handleResponse and handleError can change views directly.
        disposable.add(
                apiService.getLocation("1.0", Credentials.getApiKey(getActivity()), Credentials.getLanguage(getActivity()), "OBJECT_GET_LOCATIONS,*"
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::handleResponse, this::handleError));

    }

    private void createviewpager() {

        // A child fragment manager is used because the pager lives inside this fragment. Tabs are
        // added in the order that fixes badge indices: 0 all, 1 driving, 2 stop, 3 inactive.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mSectionsPagerAdapter.addFragment(new AllFragment(getFragmentManager()), resources.getString(R.string.all));
        mSectionsPagerAdapter.addFragment(new OnlineFragment(getFragmentManager()), resources.getString(R.string.driving));
        mSectionsPagerAdapter.addFragment(new OfflineFragment(getFragmentManager()), resources.getString(R.string.stop));
        mSectionsPagerAdapter.addFragment(new InActiveFragment(getFragmentManager()), resources.getString(R.string.inactive));

        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Tabs are created from the adapter's titles, so setupWithViewPager must follow
        // setAdapter.
        badgedTabLayout.setupWithViewPager(mViewPager);
        badgedTabLayout.setBadgeTruncateAt(TextUtils.TruncateAt.MIDDLE);
    }

    private void setListeners() {
        // Server id 1 uses ApiClient.getClient and server id 2 uses getClientServerTwo.
        if (Credentials.getServerId(getActivity()) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(getActivity()) == 2) {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }
        // These lookups search only inside the toolbar, so layVehicleList is the toolbar's
        // layVehicle view, distinct from the injected layVehicle in the fragment layout.
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        layMap = toolbar.findViewById(R.id.layMap);
        layVehicleList = toolbar.findViewById(R.id.layVehicle);
        dashboardLL = toolbar.findViewById(R.id.dashboardLL);
        dashboardLL.setOnClickListener(this);
        layMap.setOnClickListener(this);
        layVehicle.setOnClickListener(this);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        dashboardLL.setVisibility(View.GONE);
        layVehicleList.setVisibility(View.VISIBLE);
        txtList.setText(resources.getString(R.string.list));
        txtMap.setText(resources.getString(R.string.maps));
    }

    @Override
    public void onClick(View v) {
        // Only layMap and dashboardLL have cases; a click from any other registered view does
        // nothing.
        switch (v.getId()) {
            case R.id.layMap:
                // Reports position 1 to the host before replacing this screen with HomeFragment.
                passData(1);
                HomeFragment homeFragment = new HomeFragment();
                new BaseClass(getActivity()).callFragment(homeFragment, homeFragment.getClass().getName(), getFragmentManager());
                break;
            case R.id.dashboardLL:
                DashBoardFragment dashBoardFragment = new DashBoardFragment();
                new BaseClass(getActivity()).callFragment(dashBoardFragment, dashBoardFragment.getClass().getName(), getFragmentManager());
                break;

        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.color_white));
        searchEditText.setTextColor(getResources().getColor(R.color.color_white));
        // Badges are rewritten from the last stored counts so the tabs show them even when the
        // count events arrived before the menu existed.
        badgedTabLayout.setBadgeText(0, String.valueOf(all));
        badgedTabLayout.setBadgeText(1, String.valueOf(online));
        badgedTabLayout.setBadgeText(2, String.valueOf(offline));
        badgedTabLayout.setBadgeText(3, String.valueOf(inActive));

        // The notification item uses a custom action view; its badge and layout must be found
        // before setupBadge, which dereferences layNotify.
        View actionView = MenuItemCompat.getActionView(menu.findItem(R.id.action_notification));
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        layNotify = actionView.findViewById(R.id.layNotify);
        setupBadge();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_setting:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.action_notification:
                // Opens the alert list with empty imei strings and zero coordinates, pass value
                // and type value, the same arguments setupBadge's click handler builds.
                AlertFragment alertFragment = new AlertFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imei_number", "");
                bundle.putInt("pass_value", 0);
                bundle.putString("alert_imei", "");
                bundle.putDouble("alert_lat", 0.0);
                bundle.putInt("type_value", 0);
                bundle.putDouble("alert_lng", 0.0);
                alertFragment.setArguments(bundle);
                new BaseClass(getActivity()).callFragment(alertFragment, alertFragment.getClass().getName(), getFragmentManager());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageAllCount event) {
        if (event != null) {
            all = event.getEventAllValue();
            badgedTabLayout.setBadgeText(0, String.valueOf(event.getEventAllValue()));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageOnlineCount event) {
        if (event != null) {
            online = event.getEventAllValue();
            badgedTabLayout.setBadgeText(1, String.valueOf(event.getEventAllValue()));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageOfflineCount event) {
        if (event != null) {
            offline = event.getEventAllValue();
            badgedTabLayout.setBadgeText(2, String.valueOf(event.getEventAllValue()));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageInActiveCount event) {
        if (event != null) {
            inActive = event.getEventAllValue();
            badgedTabLayout.setBadgeText(3, String.valueOf(event.getEventAllValue()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so badge events reach the fragment only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 30-second poll; onDestroyView removes the same callback as well.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // From here on, polls no longer show the progress bar.
        isCheckValue = false;
    }

    private void handleResponse(DataItem response) {
        progressBar.setVisibility(View.GONE);
        // The alert count is saved whatever the response status.
        Credentials.SaveCount(response.alert_count, getActivity());
        if (response.status == 200) {
            // The result is serialized with Gson, stored and posted as a sticky string, then
            // parsed again with org.json for counting. A parse failure is only printed, which
            // leaves the lists cleared and the badges unchanged.
            String result = new GsonBuilder().create().toJson(response.result);
            Credentials.SaveTrackerInfo(result, getActivity());
            EventBus.getDefault().postSticky(new MessageVehicleInfo(result));
            allOffline.clear();
            allInactive.clear();
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject vehicle = jsonArray.getJSONObject(i);

                    // Statuses 0 and 4 are counted together for tab 2 and status 3 for tab 3;
                    // other statuses are skipped. For example, statuses 0, 4, 3 and 1 give badge 2
                    // the text "2" and badge 3 the text "1".
                    if (vehicle.optInt("status") == 0 || vehicle.optInt("status") == 4) {
                        AllPointerItem pointerItem = new AllPointerItem();
                        pointerItem.setStatus(vehicle.optInt("status"));
                        allOffline.add(pointerItem);
                    } else if (vehicle.optInt("status") == 3) {
                        AllPointerItem pointerItem = new AllPointerItem();
                        pointerItem.setStatus(vehicle.optInt("status"));
                        allInactive.add(pointerItem);
                    }
                }
                // These counts overwrite whatever the offline and inactive count events last wrote
                // to tabs 2 and 3.
                badgedTabLayout.setBadgeText(2, String.valueOf(allOffline.size()));
                badgedTabLayout.setBadgeText(3, String.valueOf(allInactive.size()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Called from onCreateOptionsMenu and from count events. Each call replaces the layNotify
     * click listener and syncs the badge, so layNotify must already be set.
     */
    private void setupBadge() {
        layNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertFragment alertFragment = new AlertFragment();
                Bundle bundle = new Bundle();
                bundle.putString("imei_number", "");
                bundle.putInt("pass_value", 0);
                bundle.putString("alert_imei", "");
                bundle.putDouble("alert_lat", 0.0);
                bundle.putDouble("alert_lng", 0.0);
                bundle.putInt("type_value", 0);
                alertFragment.setArguments(bundle);
                new BaseClass(getActivity()).callFragment(alertFragment, alertFragment.getClass().getName(), getFragmentManager());
            }
        });
        if (textCartItemCount != null) {
            // A count of 0 hides the badge; any other value, such as 5, shows "5". The visibility
            // checks skip calls that would not change anything.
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
        // Errors only hide the progress bar; the next poll retries after 30 s.
        progressBar.setVisibility(View.GONE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEventCount event) {
        if (event != null) {
            mCartItemCount = event.getEventCount();
            // the badge view exists only once the options menu has been created; setupBadge shows
            // or hides it for the new count
            if (textCartItemCount != null) {
                setupBadge();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes pending requests so no response touches the destroyed views, and it keeps
        // the CompositeDisposable usable if the view is created again.
        disposable.clear();
        apiService = null;
        handler.removeCallbacks(runnable);
    }

    public void passData(int position) {

        // Throws NullPointerException if called before onAttach has set dataPasser.
        dataPasser.onDataPass(position);
    }
}
