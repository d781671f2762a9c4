/*
 * Shows a vehicle's distance report as a searchable list. onCreate injects the views and picks
 * localized resources from the stored language. It then creates the API client and toolbar and
 * reads the time range, speed and min values from the intent extras. Registering with EventBus in
 * onStart delivers the sticky vehicle-id event, which starts the report request. A successful
 * response is flattened into rows and handed to DailyDistanceAdapter, whose filter the toolbar
 * search view drives. onStop unregisters and cancels any request still pending.
 */
package com.cyvatec.report.dailydistance;

import android.app.SearchManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aseem.versatileprogressbar.ProgBar;
import com.cyvatec.R;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.DailyDistanceItem;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.model.ServerItem;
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

public class DailyDistanceActivity extends AppCompatActivity implements View.OnClickListener
{
    @InjectView(R.id.myProgBar)
    ProgBar progressBar;
    @InjectView(R.id.recycle_overspeed)
    RecyclerView recycle_overspeed;

    private RecyclerView.LayoutManager layoutManager;
    private DailyDistanceAdapter dailyDistanceAdapter;
    /**
     * time_from, time_to, speed and min come from the intent extras and are sent with every report
     * request. mVehicle is set only by the vehicle event.
     */
    String mIMEI, time_from, time_to, mVehicle;
    /**
     * Rebuilt on each successful response. The adapter receives this same list object, not a copy.
     */
    private ArrayList<ServerItem> serverItems = new ArrayList<>();
    private ApiInterface apiService;
    /**
     * clear() in onStop cancels pending requests but leaves the container usable, so the next
     * start can add a new request.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    String mPageNumber = "1";
    Resources resources;
    LinearLayout backLinearLayout;
    CustomTextMedium txtTitle;
    String speed, min;
    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;
    boolean isCheck = true;
    int count;
    Handler handler;
    Runnable runnable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overspeed);
        ButterKnife.inject(this);

        // This must run before setListener, which reads the toolbar title from these resources.
        // Any stored language other than english or arabic falls back to French.
        if (Credentials.getLanguage(this).equals("english")) {
            resources = LocaleHelper.setLocale(this, "en").getResources();
        } else if (Credentials.getLanguage(this).equals("arabic")) {
            resources = LocaleHelper.setLocale(this, "ar").getResources();
        } else {
            resources = LocaleHelper.setLocale(this, "fr").getResources();
        }

        // This relies on the injected toolbar and the chosen resources, and it creates apiService.
        // It therefore has to run in onCreate, before any vehicle event can call getReportData.
        setListener();

        Bundle bundle = getIntent().getExtras();

        // Without extras, the time range, speed and min fields stay null.
        if (bundle != null) {
            mIMEI = bundle.getString("imei");
            min = bundle.getString("min");
            time_from = bundle.getString("form_time");
            time_to = bundle.getString("to_time");
            speed = bundle.getString("speed");
        }
    }

    /**
     * Shows the progress bar and starts the request. The network call runs on the io scheduler and
     * its result comes back on the main thread, in handleResponse or handleError.
     */
    private void getReportData(String mPageNumber, String mVehicle) {

        progressBar.setVisibility(View.VISIBLE);

        // The version, report name and action strings are fixed. The API key and language are read
        // from stored credentials on each call. Adding the request to disposable lets onStop
        // cancel it.
        disposable.add(apiService.getDailyDistance("1.0", Credentials.getApiKey(DailyDistanceActivity.this),
                "distance_report", Credentials.getLanguage(DailyDistanceActivity.this), "GET_REPORTS",
                mVehicle, time_from, time_to, speed, min)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
    }

    /**
     * On status 200, each data entry of each result period becomes one row, tagged with its
     * period's name. For example, periods with 3 and 2 entries give 5 rows, and the first 3 carry
     * the first period's name. Any other status closes the screen and shows the server's message.
     */
    private void handleResponse(DailyDistanceItem item) {

        progressBar.setVisibility(View.GONE);

        if (item.status == 200) {
            // Cleared first because the sticky event is redelivered on each start. A second
            // response therefore replaces the rows instead of appending to them.
            serverItems.clear();
            for (int i = 0; i < item.result.size(); i++) {
                for (int j = 0; j < item.result.get(i).data.size(); j++) {
                    ServerItem serverItem = new ServerItem();
                    serverItem.setName(item.result.get(i).periods.name);
                    serverItem.setDailyTime(item.result.get(i).data.get(j).time);
                    serverItem.setDailyend(item.result.get(i).data.get(j).end);
                    serverItem.setDailyStart(item.result.get(i).data.get(j).start);
                    serverItem.setDailyroute_length(item.result.get(i).data.get(j).route_length);
                    serverItem.setDailyfuel_consumption(item.result.get(i).data.get(j).fule_consumption);
                    serverItem.setDailyfuel_cost(item.result.get(i).data.get(j).fuel_cost);
                    serverItems.add(serverItem);
                }
                // This runs once per period inside the outer loop, so the adapter and layout
                // manager are rebuilt over the growing list. The last pass leaves an adapter
                // holding every row. With no periods, no adapter is set and search does nothing.
                dailyDistanceAdapter = new DailyDistanceAdapter(DailyDistanceActivity.this, serverItems, resources);
                layoutManager = new LinearLayoutManager(this);
                recycle_overspeed.setLayoutManager(layoutManager);
                recycle_overspeed.setItemAnimator(new DefaultItemAnimator());
                recycle_overspeed.setAdapter(dailyDistanceAdapter);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            finish();
            Toast.makeText(this, item.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only hides the progress bar and logs the error. The list keeps whatever it showed before.
     */
    private void handleError(Throwable error) {
        progressBar.setVisibility(View.GONE);
        Log.i("", "handleError: " + error);
    }

    private void setListener() {

        // Server id 1 selects the default client and id 2 selects the second server's client.
        if (Credentials.getServerId(DailyDistanceActivity.this) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(DailyDistanceActivity.this) == 2) {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);

        }
        // The title and back views are found inside the injected toolbar, so ButterKnife.inject
        // must already have run. The title text comes from the localized resources.
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText(resources.getString(R.string.distance_report));
        setSupportActionBar(toolbar);
        // Hides the default action bar title so only the custom txtTitle is visible.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        backLinearLayout = toolbar.findViewById(R.id.layBack);
        backLinearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Only the back layout registers this listener, so layBack is the one id that needs
        // handling.
        switch (view.getId()) {
            case R.id.layBack:
                finish();
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.reports_main, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Typing filters the list live. Submitting only clears the query and hides the keyboard.
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // hide input
                searchView.clearFocus();
                // An empty query triggers onQueryTextChange with empty text, which makes the
                // adapter's filter restore the full list.
                searchView.setQuery("", false);
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                View view = new View(DailyDistanceActivity.this);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Returning true marks the submit as handled, so the SearchView does not launch
                // its own search intent.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // the adapter only exists once the report has been loaded
                if (dailyDistanceAdapter != null) {
                    dailyDistanceAdapter.getFilter().filter(newText);
                }
                // Returning false leaves the SearchView's default handling, such as suggestions,
                // in place.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If a sticky MessageEventPetId exists, registering delivers it at once. Each start of the
        // screen therefore reloads the report.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // The report request is dropped; the sticky vehicle event sends it again at the next start.
        disposable.clear();
    }

    /**
     * Delivered on the main thread, so the progress bar and list can be updated directly. An empty
     * id is ignored, and any other id loads that vehicle's report.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEventPetId messageEventPetId) {
        if (!messageEventPetId.getEventId().equals("")) {
            mVehicle = messageEventPetId.getEventId();
            Log.i("", "onEvent: " + mVehicle);
            getReportData(mPageNumber, mVehicle);
        }
    }

}
