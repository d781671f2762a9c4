/*
 * Shows an event report for one vehicle. The launching intent supplies the time range, speed and
 * min filters, and a sticky vehicle event received while started supplies the vehicle id that
 * triggers the request. The request goes through an API service chosen by server id and runs on an
 * io thread. On the main thread the reply is flattened into ServerItem rows for a RecyclerView
 * adapter. A toolbar search box filters those rows by name, and onStop unregisters from EventBus
 * and drops pending requests.
 */
package com.cyvatec.report.events;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.cyvatec.customItem.EventsItem;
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

public class EventReportActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;

    CustomTextMedium txtTitle;

    LinearLayout backLinearLayout;

    @InjectView(R.id.recycle_overspeed)
    RecyclerView recycle_overspeed;

    @InjectView(R.id.myProgBar)
    ProgBar progressBar;

    /**
     * Request filters from the intent extras; min, speed and the time range go into every report
     * request and stay null if no extras were given.
     */
    String mIMEI, min, time_from;

    String time_to, speed;

    private EventReportAdapter eventReportAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The adapter keeps a reference to this same list rather than a copy, so clearing it here also
     * empties the adapter's unfiltered rows.
     */
    private ArrayList<ServerItem> serverItems = new ArrayList<>();

    private ApiInterface apiService;
    /**
     * Holds the in-flight report request so onStop can cancel it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * mVehicle is the id from the latest vehicle event; mPageNumber stays "1" and is what onEvent
     * passes to getReportData.
     */
    String mVehicle, mPageNumber = "1";

    Resources resources;

    int count;
    boolean isCheck = true;
    Handler handler;
    Runnable runnable;
    ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overspeed);

        // Injection must run before setListener, which reads toolbar to find the title and back
        // views.
        ButterKnife.inject(this);

        // Maps the stored language to a locale: "english" to en, "arabic" to ar and any other
        // value to fr. resources must be set before setListener reads the title string.
        if (Credentials.getLanguage(this).equals("english")) {
            resources = LocaleHelper.setLocale(EventReportActivity.this, "en").getResources();
        } else if (Credentials.getLanguage(this).equals("arabic")) {
            resources = LocaleHelper.setLocale(EventReportActivity.this, "ar").getResources();
        } else {
            resources = LocaleHelper.setLocale(EventReportActivity.this, "fr").getResources();
        }

        setListener();

        // Extras are optional; without them the filter fields stay null when the request is built.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            mIMEI = bundle.getString("imei");
            min = bundle.getString("min");
            time_from = bundle.getString("form_time");
            time_to = bundle.getString("to_time");
            speed = bundle.getString("speed");
        }
    }

    private void getReportData(String page, String vehicle) {

        // Shown here and hidden again by both handleResponse and handleError.
        progressBar.setVisibility(View.VISIBLE);

        // subscribeOn moves the network call to an io thread wherever it sits in the chain.
        // observeOn brings the reply back to the main thread so views can be touched. The
        // subscription is kept in disposable.
        disposable.add(apiService.getReportEvents("1.0", Credentials.getApiKey(this), "events", Credentials.getLanguage(this),
                "GET_REPORTS", vehicle, time_from, time_to,speed,min)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(current -> handleResponse(current), error -> handleError(error)));

    }


    private void handleResponse(EventsItem response) {

        progressBar.setVisibility(View.GONE);

        // Any status other than 200 closes the screen and shows the server's message instead of a
        // list.
        if (response.status == 200) {

            // Clearing first keeps a repeated event, such as the sticky one delivered again on the
            // next start, from doubling the rows.
            serverItems.clear();

            // Flattens result groups into one row per data entry, and each row copies its group's
            // name; for example, two groups with 3 and 2 entries give 5 rows, in group order.
            for (int i = 0; i < response.result.size(); i++) {

                for (int j = 0; j < response.result.get(i).data.size(); j++) {
                    ServerItem item = new ServerItem();

                    item.setEventTime(response.result.get(i).data.get(j).dt_tracker);
                    item.setEventMove(response.result.get(i).data.get(j).event_desc);
                    item.setEventDriver(response.result.get(i).data.get(j).driver_name);
                    item.setName(response.result.get(i).name);
                    item.setEventLat(response.result.get(i).data.get(j).event_position.lat);
                    item.setEventLng(response.result.get(i).data.get(j).event_position.lng);
                    item.setEventsAddress(response.result.get(i).data.get(j).event_position.address);
                    serverItems.add(item);
                }

                // Rebuilt after each group with the whole list so far, so the adapter bound after
                // the last group shows every row. With an empty result nothing is bound here.
                eventReportAdapter = new EventReportAdapter(EventReportActivity.this, serverItems);
                layoutManager = new LinearLayoutManager(EventReportActivity.this);
                recycle_overspeed.setLayoutManager(layoutManager);
                recycle_overspeed.setItemAnimator(new DefaultItemAnimator());
                recycle_overspeed.setAdapter(eventReportAdapter);
            }


        } else {
            progressBar.setVisibility(View.GONE);
            finish();
            Toast.makeText(EventReportActivity.this, response.message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Failures only hide the progress bar and log; rows from any earlier reply are left as they
     * were.
     */
    private void handleError(Throwable error) {
        progressBar.setVisibility(View.GONE);
        Log.i("", "handleError: "+error);
    }
    private void setListener() {

        // Server ids 1 and 2 pick different API clients; apiService must be set before the first
        // report request.
        if (Credentials.getServerId(this) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(this) == 2) {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }

        txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText(resources.getString(R.string.event));

        setSupportActionBar(toolbar);
        // The default title is hidden because the custom txtTitle inside the toolbar carries the
        // localized text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        backLinearLayout = toolbar.findViewById(R.id.layBack);
        backLinearLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the custom back area in the toolbar closes the screen.
        if (v.getId() == R.id.layBack) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.reports_main, menu);

        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));

        searchView.setIconifiedByDefault(false);
        searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // called when user presses the search button
                searchView.clearFocus();
                // Clearing the query changes the text, which runs onQueryTextChange with an empty
                // string and so brings the full list back.
                searchView.setQuery("", false);
                InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(new View(EventReportActivity.this).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // called when the query text is changed by the user

                if (eventReportAdapter != null) {
                    // The adapter exists only after the first successful reply, so typing before
                    // then does nothing.
                    eventReportAdapter.getFilter().filter(newText);
                }
                // Returning false lets the SearchView also take its default action.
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

        // Registering delivers the latest sticky vehicle event at once, so each start sends the
        // report request again.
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
     * Delivered on the main thread because the handler touches progressBar.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEventPetId eventData) {
        // An empty id is ignored, so no request is made and the progress bar stays hidden.
        if (!eventData.getEventId().equals("")) {
            mVehicle = eventData.getEventId();

            Log.i("", "onEvent: "+mVehicle);
            getReportData(mPageNumber, mVehicle);
        }

    }
}
