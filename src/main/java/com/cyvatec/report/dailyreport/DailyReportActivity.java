/*
 * Loads the daily report for a vehicle selection and lists it with the shared daily-distance
 * adapter. onCreate picks the language resources and the API client, and keeps the period and
 * filter extras. The request starts only when the sticky MessageEventPetId event is delivered
 * after registering in onStart. Each successful response replaces the rows, and the search box
 * filters the adapter once one exists.
 */
package com.cyvatec.report.dailyreport;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import com.aseem.versatileprogressbar.ProgBar;
import com.cyvatec.R;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.DailyReportItem;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.model.ServerItem;
import com.cyvatec.report.dailydistance.DailyDistanceAdapter;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.utils.MessageEventPetId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the daily report of the chosen vehicles, a row each, like the daily distance report. The
 * period comes from the intent extras; the vehicles arrive through the sticky event, which starts
 * the request.
 */
public class DailyReportActivity extends AppCompatActivity implements View.OnClickListener {

    ProgBar progressBar;
    RecyclerView recycle_overspeed;
    private DailyDistanceAdapter dailyReportAdapter;
    /**
     * Filled from the extras "min", "form_time", "to_time" and "speed"; they stay null without
     * extras and are passed on unchanged.
     */
    String min, time_from, time_to, speed;
    /**
     * Kept for the screen's life and cleared before each fill.
     */
    private final ArrayList<ServerItem> serverItems = new ArrayList<>();
    private ApiInterface apiService;
    /**
     * Holds each request's subscription.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    Resources resources;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overspeed);
        progressBar = findViewById(R.id.myProgBar);
        recycle_overspeed = findViewById(R.id.recycle_overspeed);
        recycle_overspeed.setLayoutManager(new LinearLayoutManager(this));

        // Same language rule as the other screens: english, arabic, and otherwise French.
        if (Credentials.getLanguage(this).equals("english")) {
            resources = LocaleHelper.setLocale(this, "en").getResources();
        } else if (Credentials.getLanguage(this).equals("arabic")) {
            resources = LocaleHelper.setLocale(this, "ar").getResources();
        } else {
            resources = LocaleHelper.setLocale(this, "fr").getResources();
        }
        // Server id 1 selects the first client and 2 the second; the id is read from Credentials
        // each time it is compared.
        if (Credentials.getServerId(this) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(this) == 2) {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((CustomTextMedium) toolbar.findViewById(R.id.txtTitle)).setText(resources.getString(R.string.daily_report));
        setSupportActionBar(toolbar);
        // The title is shown in the toolbar's own text view, so the action bar title is hidden to
        // avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.findViewById(R.id.layBack).setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            min = bundle.getString("min");
            time_from = bundle.getString("form_time");
            time_to = bundle.getString("to_time");
            speed = bundle.getString("speed");
        }
    }

    /**
     * mVehicle is the event id, passed on as one string with the period and filters from the
     * extras. Network work runs on the io scheduler and the handlers run on the main thread.
     */
    private void getDailyReport(String mVehicle) {
        progressBar.setVisibility(View.VISIBLE);
        disposable.add(apiService.getDailyReport("1.0", Credentials.getApiKey(this), "daily_report",
                Credentials.getLanguage(this), "GET_REPORTS", mVehicle, time_from, time_to, speed, min)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
    }

    private void handleResponse(DailyReportItem item) {
        progressBar.setVisibility(View.GONE);
        // A status other than 200 closes the screen and shows the server's message.
        if (item.status == 200) {
            // Clearing first means a later response replaces the rows instead of adding to them.
            serverItems.clear();
            for (DailyReportItem.ResultBean.DataBean data : item.result.data) {
                ServerItem serverItem = new ServerItem();
                serverItem.setName(data.name);
                serverItem.setDailyTime(data.dt_tracker);
                serverItem.setDailyStart(data.route_start);
                serverItem.setDailyend(data.route_end);
                serverItem.setDailyroute_length(data.route_length);
                serverItem.setDailyfuel_consumption(data.fuel_consumption);
                serverItem.setDailyfuel_cost(data.fuel_cost);
                serverItems.add(serverItem);
            }
            // A new adapter is made for each response, so the search filter always works on the
            // latest rows.
            dailyReportAdapter = new DailyDistanceAdapter(this, serverItems, resources);
            recycle_overspeed.setAdapter(dailyReportAdapter);
        } else {
            finish();
            Toast.makeText(this, item.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleError(Throwable error) {
        progressBar.setVisibility(View.GONE);
        // An error only hides the progress bar and logs; any rows from an earlier response stay on
        // screen.
        Log.i("", "handleError: " + error);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layBack) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reports_main, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Returning true marks the submit as handled after the keyboard focus is dropped.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Before the first response there is no adapter, and typing does nothing.
                if (dailyReportAdapter != null) {
                    dailyReportAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus hands sticky events to a subscriber when it registers, so each return to this
        // screen runs the request again with the last vehicle id.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with onStart, so no event reaches a stopped screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEventPetId messageEventPetId) {
        // An empty id starts no request.
        if (!messageEventPetId.getEventId().equals("")) {
            getDailyReport(messageEventPetId.getEventId());
        }
    }
}
