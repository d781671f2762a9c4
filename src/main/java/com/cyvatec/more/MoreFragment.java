/*
 * Builds a menu screen that opens command, alert, zone and command-management activities, with
 * collapsible settings and vehicle sections and a searchable vehicle list loaded from the server.
 * onCreateView inflates and binds the layout and picks localized Resources in checkLanuage.
 * setListeners then creates apiService and wires every view, and only after that is the list
 * requested, because the request needs apiService. Every request joins one CompositeDisposable,
 * runs on an IO thread and delivers on the main thread to an overloaded handleResponse or the
 * shared handleError. Language changes arrive through the LanguageClickListener callback or a
 * sticky EventBus event, and each rebuilds resources and relabels views.
 */
package com.cyvatec.more;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aseem.versatileprogressbar.ProgBar;
import com.google.gson.GsonBuilder;
import com.cyvatec.R;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.AllPointerItem;
import com.cyvatec.customItem.DataItem;
import com.cyvatec.customItem.OnDataPass;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.model.CustomResponse;
import com.cyvatec.model.TimeZoneItem;
import com.cyvatec.more.command.CommandActivity;
import com.cyvatec.more.command.managealert.ManageAlertActivity;
import com.cyvatec.more.command.managecommand.ManageCommandActivity;
import com.cyvatec.more.command.managezone.ManageZoneActivity;
import com.cyvatec.more.command.setting.ChangePasswordActivity;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LanguageClickListener;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.utils.MessageSettingValue;
import com.cyvatec.utils.TimePopClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for all fourteen menu rows. It also passes itself to the BaseClass
 * dialogs for language, default page and time zone, which report back through the interface
 * methods below.
 */
public class MoreFragment extends Fragment implements View.OnClickListener, LanguageClickListener, TimePopClick {

    @InjectView(R.id.toolbar_report)
    Toolbar toolbar;
    @InjectView(R.id.layCommand)
    LinearLayout layCommand;
    @InjectView(R.id.layManageAlert)
    LinearLayout layManageAlert;
    @InjectView(R.id.layManageZone)
    LinearLayout layManageZone;
    @InjectView(R.id.layManageCommand)
    LinearLayout layManageCommand;
    @InjectView(R.id.laySetting)
    LinearLayout laySetting;
    @InjectView(R.id.layVehicles)
    LinearLayout layVehicles;
    @InjectView(R.id.layLogout)
    LinearLayout logout;
    @InjectView(R.id.txtCommand)
    CustomTextMedium txtCommand;
    @InjectView(R.id.txtManageAlert)
    CustomTextMedium txtManageAlert;
    @InjectView(R.id.txtManageZone)
    CustomTextMedium txtManageZone;
    @InjectView(R.id.txtManageCommand)
    CustomTextMedium txtManageCommand;
    @InjectView(R.id.txtManagePoi)
    CustomTextMedium txtManagePoi;
    @InjectView(R.id.txtSetting)
    CustomTextMedium txtSetting;
    @InjectView(R.id.txtCallSupport)
    CustomTextMedium txtCallSupport;
    @InjectView(R.id.dashTV)
    CustomTextMedium dashTV;
    @InjectView(R.id.txtAbout)
    CustomTextMedium txtAbout;
    @InjectView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @InjectView(R.id.scroll_setting)
    NestedScrollView scroll_setting;
    @InjectView(R.id.txtLogout)
    CustomTextMedium txtLogout;
    /**
     * The inflated root, kept so ButterKnife binds against it.
     */
    View convertView;
    @InjectView(R.id.layContactSupport)
    LinearLayout layContactSupport;
    @InjectView(R.id.relChangePwd)
    RelativeLayout relChangePwd;
    @InjectView(R.id.view_vehcile)
    LinearLayout view_vehcile;
    @InjectView(R.id.layIocn)
    RelativeLayout layIocn;
    @InjectView(R.id.relLanguage)
    RelativeLayout relLanguage;
    @InjectView(R.id.recycle_all)
    RecyclerView recycle_all;
    @InjectView(R.id.searchView)
    SearchView searchView;
    @InjectView(R.id.relDashboard)
    RelativeLayout relDashboard;
    @InjectView(R.id.txtNotify)
    CustomTextMedium txtNotify;
    @InjectView(R.id.txtChangelang)
    CustomTextMedium txtChangelang;
    @InjectView(R.id.change_vehcile)
    CustomTextMedium change_vehcile;
    @InjectView(R.id.txtVehcles)
    CustomTextMedium txtVehcles;
    @InjectView(R.id.change_pwd)
    CustomTextMedium change_pwd;
    @InjectView(R.id.change_zone)
    CustomTextMedium change_zone;
    @InjectView(R.id.txtExpanse)
    CustomTextMedium txtExpanse;
    @InjectView(R.id.txtTask)
    CustomTextMedium txtTask;
    @InjectView(R.id.txtService)
    CustomTextMedium txtService;
    @InjectView(R.id.relTimeZone)
    RelativeLayout relTimeZone;
    @InjectView(R.id.switch_notify)
    Switch switch_notify;
    @InjectView(R.id.view_setting)
    LinearLayout view_setting;
    @InjectView(R.id.layAbout)
    LinearLayout layAbout;
    @InjectView(R.id.imgSetting)
    ImageView imgSetting;
    @InjectView(R.id.imgVehcile)
    ImageView imgVehcile;
    /**
     * Looked up inside the toolbar in setListeners rather than injected.
     */
    CustomTextMedium txtTitle;

    @InjectView(R.id.myProgBar)
    ProgBar progressBar;
    /**
     * Resources of the context returned by LocaleHelper.setLocale. Every label is read from here
     * so text follows the saved language, which means it must be set before setListeners or
     * setLanguage run.
     */
    Resources resources;
    Intent passIntent;
    /**
     * 1 when notifications are switched on, 0 when off; the same value is persisted by saveValue.
     */
    int check_value;
    private ApiInterface apiService;
    /**
     * clear() in onDestroyView cancels pending requests but leaves the composite usable, so a
     * recreated view can add new ones.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private RecyclerView.LayoutManager layoutManager;
    private VehiclesAdapter allAdapter;
    /**
     * The list handed to each VehiclesAdapter; the response handlers fill it.
     */
    private ArrayList<AllPointerItem> allPointerItems = new ArrayList<>();
    /**
     * Both flags are true while their section is collapsed, and onClick flips them on every tap.
     */
    boolean isViewSetting = true;
    boolean isVehicle = true;
    /**
     * The time-zone dialog most recently passed to onTimeClick.
     */
    Dialog mDialog;
    FragmentManager fragmentManager;

    /**
     * Set in onAttach and used by passData.
     */
    public OnDataPass dataPasser;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement OnDataPass.
        dataPasser = (OnDataPass) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_more_new, container, false);
        // Binds every @InjectView field; all calls below touch those fields, so nothing that uses
        // views may come before this line.
        ButterKnife.inject(this, convertView);

        // Order matters: setListeners reads resources, which checkLanuage sets, and
        // getpointerdatas needs the apiService that setListeners creates.
        checkLanuage();
        setListeners();

        getpointerdatas();

        // Reports 3 to the host through OnDataPass.
        passData(3);
        return convertView;
    }

    public void getpointerdatas() {
        // observeOn delivers the callbacks on the main thread so they may touch views, and
        // subscribeOn moves the network call to an IO thread wherever it stands in the chain. The
        // handleResponse overload used is the one matching getAllList's item type.
        disposable.add(
                apiService.getAllList("1.0", Credentials.getApiKey(getActivity()), Credentials.getLanguage(getActivity()), "USER_GET_OBJECTS")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::handleResponse, this::handleError));
    }

    private void checkLanuage() {
        // "english" maps to "en" and "arabic" to "ar"; any other saved value, including an unknown
        // one, falls through to "fr".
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
    }

    private void setListeners() {

        // Server id 1 uses the first client; any other value uses the second.
        if (Credentials.getServerId(getActivity()) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);

        } else {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);

        }

        txtTitle = toolbar.findViewById(R.id.txtTitle);
        // Read from resources rather than the fragment's own, so the title follows the saved
        // language.
        txtTitle.setText(resources.getString(R.string.more));

        layCommand.setOnClickListener(this);
        layManageAlert.setOnClickListener(this);
        layManageZone.setOnClickListener(this);
        layManageCommand.setOnClickListener(this);
        laySetting.setOnClickListener(this);
        layVehicles.setOnClickListener(this);
        layContactSupport.setOnClickListener(this);
        logout.setOnClickListener(this);
        layIocn.setOnClickListener(this);
        relLanguage.setOnClickListener(this);
        relDashboard.setOnClickListener(this);
        relChangePwd.setOnClickListener(this);
        relTimeZone.setOnClickListener(this);
        layAbout.setOnClickListener(this);


        txtNotify.setText(resources.getString(R.string.notification));
        txtChangelang.setText(resources.getString(R.string.change_language));
        change_vehcile.setText(resources.getString(R.string.change_iocn));
        change_pwd.setText(resources.getString(R.string.change_pwd));
        change_zone.setText(resources.getString(R.string.change_time));
        dashTV.setText(resources.getString(R.string.home_page));
        txtVehcles.setText(resources.getString(R.string.vehicles));
        txtTask.setText(resources.getString(R.string.tasks));
        txtExpanse.setText(resources.getString(R.string.expanse));
        txtService.setText(resources.getString(R.string.service));
        txtAbout.setText(resources.getString(R.string.about));

        setLanguage();

        // Each toggle saves the flag locally as 1 or 0 and sends "Y" or "N" in an
        // UPDATE_USER_SETTINGS call whose time-zone argument is empty; onTimeClick uses the same
        // call the other way round. The result goes to the matching handleResponse overload or to
        // handleError.
        switch_notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    switch_notify.setChecked(true);
                    check_value = 1;
                    saveValue(check_value);

                    enableNotify("Y");

                } else {
                    switch_notify.setChecked(false);
                    check_value = 0;
                    saveValue(check_value);
                    enableNotify("N");

                }

            }
        });

        // A vertical list; its adapter is attached only when a list response arrives.
        layoutManager = new LinearLayoutManager(getActivity());
        recycle_all.setLayoutManager(layoutManager);
        recycle_all.setItemAnimator(new DefaultItemAnimator());

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the search icon expands it for typing.
                searchView.setIconified(false);
            }
        });

        //adding the listener to user input while searching
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting clears the query and hides the keyboard; the filtering itself happens
                // in onQueryTextChange.
                searchView.clearFocus();
                searchView.setQuery("", false);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(new View(getActivity()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke. allAdapter is assigned only in the list response
                // handlers, which also make searchView visible, even for an empty or failed list,
                // which leaves nothing to filter. Returning false leaves SearchView's default
                // handling in place.
                if (allAdapter != null) {
                    allAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });

    }

    /**
     * Relabels the command-menu rows only, from whichever resources was last set. onEvent calls it
     * again after a language change.
     */
    private void setLanguage() {
        txtCommand.setText(resources.getString(R.string.commands));
        txtManageAlert.setText(resources.getString(R.string.manage_alert));
        txtManageZone.setText(resources.getString(R.string.manage_zone));
        txtManageCommand.setText(resources.getString(R.string.manage_command));
        txtManagePoi.setText(resources.getString(R.string.manage_poi));
        txtSetting.setText(resources.getString(R.string.setting));
        txtCallSupport.setText(resources.getString(R.string.call_support));
        txtLogout.setText(resources.getString(R.string.logout));
    }


    /**
     * The progress bar shown here is hidden by whichever handler receives the result.
     */
    private void enableNotify(String enable_notify) {

        progressBar.setVisibility(View.VISIBLE);
        disposable.add(
                apiService.setTimeZone("1.0", Credentials.getApiKey(getActivity()), Credentials.getLanguage(getActivity()), "", enable_notify, "UPDATE_USER_SETTINGS")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(item -> handleResponse(item), e -> handleError(e)));


    }

    /**
     * Persists the switch state through Credentials.
     */
    private void saveValue(int flag) {
        Credentials.SaveNotifyValue(flag, getActivity());

    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id. Navigation rows start activities, dialog rows hand the current
        // resources to BaseClass, and the two section rows expand or collapse.
        switch (v.getId()) {
            case R.id.layCommand:
                passIntent = new Intent(getActivity(), CommandActivity.class);
                // Passes an empty imei and command_value 1 to the command screen.
                passIntent.putExtra("imei_number", "");
                passIntent.putExtra("command_value", 1);
                startActivity(passIntent);
                break;
            case R.id.layManageAlert:
                passIntent = new Intent(getActivity(), ManageAlertActivity.class);
                startActivity(passIntent);
                break;
            case R.id.layManageZone:
                passIntent = new Intent(getActivity(), ManageZoneActivity.class);
                startActivity(passIntent);
                break;
            case R.id.layManageCommand:
                passIntent = new Intent(getActivity(), ManageCommandActivity.class);
                startActivity(passIntent);
                break;
            case R.id.laySetting:
                // Worked example: isViewSetting starts true, so the first tap shows view_setting
                // with the up arrow and sets the flag false; the next tap hides it with the down
                // arrow and sets it true again.
                scroll_setting.fullScroll(View.FOCUS_UP);
                if (isViewSetting) {
                    isViewSetting = false;
                    view_setting.setVisibility(View.VISIBLE);
                    imgSetting.setImageResource(R.mipmap.up_arrow);

                } else {
                    isViewSetting = true;
                    view_setting.setVisibility(View.GONE);
                    imgSetting.setImageResource(R.mipmap.down_arrow);
                }
                break;
            case R.id.layVehicles:
                // Same toggle as the settings row, driven by isVehicle and view_vehcile.
                scroll_view.scrollTo(0, scroll_view.getTop());
                if (isVehicle) {
                    isVehicle = false;
                    view_vehcile.setVisibility(View.VISIBLE);
                    imgVehcile.setImageResource(R.mipmap.up_arrow);

                } else {
                    isVehicle = true;
                    view_vehcile.setVisibility(View.GONE);
                    imgVehcile.setImageResource(R.mipmap.down_arrow);
                }
                break;
            case R.id.layLogout:
                BaseClass.showLogoutDialog(getActivity(), resources);
                break;

            case R.id.layContactSupport:
                BaseClass.showSupportDialog(getActivity(), resources);
                break;

            case R.id.relChangePwd:
                passIntent = new Intent(getActivity(), ChangePasswordActivity.class);
                startActivity(passIntent);
                break;
            case R.id.layIocn:
                BaseClass.showIconDialog(getActivity(), resources);
                break;
            case R.id.relLanguage:
                // Passing this lets the dialog report back through onLanguageClick.
                BaseClass.showLanguageDialog(getActivity(), resources, this);

                break;

            case R.id.relDashboard:
                BaseClass.showDefaultPage(getActivity(), resources, this);
                break;
            case R.id.relTimeZone:
                // The chosen zone comes back through onTimeClick.
                BaseClass.showTimePop(getActivity(), this, resources);
                break;
            case R.id.layAbout:
                // Opens the about page in whatever app handles ACTION_VIEW.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.fleet-vendor.example"));
                startActivity(browserIntent);
                break;
        }
    }


    /**
     * Sticky, so a MessageSettingValue posted while the fragment was stopped is delivered when
     * onStart registers again. Only value 0 triggers a refresh, which rebuilds the locale and the
     * command-menu labels but not the settings-row labels.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageSettingValue messageSettingValue) {
        int event = messageSettingValue.getEventSettingValue();
        if (event == 0) {

            checkLanuage();
            setLanguage();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests still running are dropped with the view; a new view fetches again.
        disposable.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events reach the fragment only while it is
        // started.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onLanguageClick(int status) {
        // Only status 0 refreshes. It repeats checkLanuage's language mapping, then relabels the
        // five settings rows and leaves the command-menu labels to onEvent.
        if (status == 0) {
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

            txtNotify.setText(resources.getString(R.string.notification));
            txtChangelang.setText(resources.getString(R.string.change_language));
            change_vehcile.setText(resources.getString(R.string.change_iocn));
            change_pwd.setText(resources.getString(R.string.change_pwd));
            change_zone.setText(resources.getString(R.string.change_time));
        }

    }

    @Override
    public void onTimeClick(String timeZone, Dialog dialog) {
        // Keeps the dialog, then sends the chosen zone with an empty notification argument.
        mDialog = dialog;
        progressBar.setVisibility(View.VISIBLE);
        disposable.add(
                apiService.setTimeZone("1.0", Credentials.getApiKey(getActivity()), Credentials.getLanguage(getActivity()), timeZone, "", "UPDATE_USER_SETTINGS")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(item -> handleResponse(item), e -> handleError(e)));

    }

    /**
     * Shared by every request in this fragment. The progress bar is hidden and the failure shown.
     */
    private void handleError(Throwable t) {
        Log.i("", "handleError: " + t);
        progressBar.setVisibility(View.GONE);
        // t.toString() shows the exception class followed by its message.
        Toast.makeText(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();

    }

    private void handleResponse(TimeZoneItem item) {
        progressBar.setVisibility(View.GONE);
        // The server's message is shown whatever status comes back; only the progress bar state is
        // shared with handleError.
        if (item.status == 200) {
            Toast.makeText(getActivity(), item.message, Toast.LENGTH_SHORT).show();
        } else {

            Toast.makeText(getActivity(), item.message, Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Requests OBJECT_GET_LOCATIONS with a "*" argument; the handler overload is chosen by
     * getLocation's result type.
     */
    private void getpointerdata() {

        disposable.add(apiService.getLocation("1.0", Credentials.getApiKey(getActivity()), Credentials.getLanguage(getActivity()), "OBJECT_GET_LOCATIONS,*")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(item -> handleResponse(item), e -> handleError(e)));
    }

    /**
     * Round-trips the result through Gson to JSON text, then reads the fields by name with
     * org.json. optString yields "" for a missing field. allPointerItems is cleared first, so a
     * list fetched again for a new view replaces the earlier one.
     */
    private void handleResponse(CustomResponse pointerDetailsItem) {

        searchView.setVisibility(View.VISIBLE);
        allPointerItems.clear();

        // Gson turns the typed result into JSON text so org.json can read each entry by key.
        String json = new GsonBuilder().create().toJson(pointerDetailsItem.getResult());
        try {
            JSONArray jsonArray = new JSONArray(json);

            // The bound matches jsonArray.length(), because the array was serialized from this
            // same list.
            for (int i = 0; i < pointerDetailsItem.getResult().size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                AllPointerItem all = new AllPointerItem();

                all.setImei(jsonObject.optString("imei"));
                all.setName(jsonObject.optString("name"));
                all.setProtocol(jsonObject.optString("protocol"));
                all.setSim_number(jsonObject.optString("sim_number"));
                all.setSpeed(jsonObject.optString("speed"));
                all.setDt_tracker(jsonObject.optString("dt_tracker"));

                allPointerItems.add(all);
                // Sorting uses AllPointerItem's natural ordering. Because the list is sorted and a
                // new adapter set on every pass, after the last item the adapter shows the full
                // sorted list; with an empty result the loop never runs and no adapter is set.
                Collections.sort(allPointerItems);
                allAdapter = new VehiclesAdapter(getActivity(), allPointerItems, fragmentManager, resources);
                recycle_all.setAdapter(allAdapter);
            }
        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
        }
    }

    /**
     * Items are added only when status is 200. The list is not cleared first, so new entries
     * append to whatever allPointerItems already holds.
     */
    @RequiresApi(api = 24)
    private void handleResponse(DataItem dataItem) {

        searchView.setVisibility(View.VISIBLE);

        if (dataItem.status == 200) {
            String json = new GsonBuilder().create().toJson(dataItem.result);
            try {
                JSONArray jsonArray = new JSONArray(json);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    AllPointerItem all = new AllPointerItem();

                    all.setImei(jsonObject.optString("imei"));
                    // optDouble gives NaN and optInt gives 0 for a missing key, so an entry
                    // without coordinates gets NaN for lat and lng.
                    all.setLat(jsonObject.optDouble("lat"));
                    all.setLng(jsonObject.optDouble("lng"));
                    all.setName(jsonObject.optString("name"));
                    all.setStatus(jsonObject.optInt("status"));
                    all.setSpeed(jsonObject.optString("speed"));
                    all.setStstr(jsonObject.optString("ststr"));
                    all.setOdometer(jsonObject.optString("odometer"));
                    all.setDt_tracker(jsonObject.optString("dt_tracker"));
                    all.setAlert_count(jsonObject.optInt("alert_count"));

                    allPointerItems.add(all);
                    // Rebuilt per item as in the other handler, but without sorting, so entries
                    // keep the server's order.
                    allAdapter = new VehiclesAdapter(getActivity(), allPointerItems, fragmentManager, resources);
                    recycle_all.setAdapter(allAdapter);
                }
            } catch (JSONException e) {
                // JSON error
                e.printStackTrace();
            }
        }
    }


    /**
     * Forwards the position to the host; dataPasser is set in onAttach, so this must not run
     * before attachment.
     */
    public void passData(int position) {
        dataPasser.onDataPass(position);
    }
}
