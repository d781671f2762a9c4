/*
 * Lists the overspeed periods of the vehicle id carried by a sticky MessageEventPetId event, with
 * a search box that filters the rows by name. onCreate injects the views, chooses localized
 * resources, builds the API service for the stored server id in setListener and reads the time
 * range, speed and min values from the intent extras. Registering with EventBus in onStart
 * delivers the latest sticky event on the main thread. A non-empty id then starts
 * getoverSpeedData, whose RxJava call runs on an io thread and hands its result to handleResponse
 * or handleError on the main thread. A status 200 response becomes ServerItem rows shown through
 * OverSpeedAdapter; any other status closes the screen and shows the server message.
 */
package com.cyvatec.report.overspeed;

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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvatec.R;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.OverSpeedItem;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverSpeedActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.recycle_overspeed)
    RecyclerView recycle_overspeed;
    @InjectView(R.id.myProgBar)
    ProgBar progressBar;

    /**
     * Being static, this reference is shared by every instance of the activity and outlives it.
     * The search listener filters whichever adapter was created last.
     */
    private static OverSpeedAdapter overSpeedAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The adapter receives this same list object, so clearing and refilling it here also changes
     * the adapter's rows.
     */
    private ArrayList<ServerItem> serverItems = new ArrayList<>();
    /**
     * Holds the subscription of each report request.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    CustomTextMedium txtTitle;
    LinearLayout backLinearLayout;
    Resources resources;
    private ApiInterface apiService;
    String mVehicle,mIMEI,min,time_from,time_to,speed;
    String mPageNumber = "1";
    boolean isCheck=true;
    Handler handler;
    int count;
    Runnable runnable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overspeed);
        ButterKnife.inject(this);

        // Any language other than "english" or "arabic" falls back to French. setListener reads
        // the title from these resources, so it must come after.
        if (Credentials.getLanguage(this).equals("english")) {
            Context context = LocaleHelper.setLocale(this, "en");
            resources = context.getResources();
        } else if (Credentials.getLanguage(this).equals("arabic")) {
            Context context = LocaleHelper.setLocale(this, "ar");
            resources = context.getResources();
        } else {
            Context context = LocaleHelper.setLocale(this, "fr");
            resources = context.getResources();
        }
        // apiService is created here in onCreate, before onStart registers for the event that uses
        // it.
        setListener();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mIMEI = bundle.getString("imei");
            min = bundle.getString("min");
            time_from = bundle.getString("form_time");
            time_to = bundle.getString("to_time");
            speed = bundle.getString("speed");
        }

    }

    /**
     * The mIMEI parameter shadows the field, so the request uses the event id. Arguments go out in
     * the order version, key, language, command, id, from, to, speed, min. subscribeOn applies to
     * the whole upstream regardless of where it sits, so the network call runs on io and both
     * handlers run on the main thread.
     */
    private void getoverSpeedData(String mpageNumber,String mIMEI) {
        progressBar.setVisibility(View.VISIBLE);
        disposable.add(apiService.getOverSpeed("1.0", Credentials.getApiKey(this), Credentials.getLanguage(this),
                "GET_REPORTS",mIMEI,time_from,time_to,speed,min)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(item -> handleResponse(item), e -> handleError(e)));
    }

    private void handleResponse(OverSpeedItem overSpeedItem) {
        progressBar.setVisibility(View.GONE);
        if (overSpeedItem.status == 200) {
            // The list is cleared first so that a re-delivered sticky event replaces the rows
            // instead of appending to them.
            serverItems.clear();
            Gson gson=new GsonBuilder().create();
            // result is serialized with Gson and parsed back as a JSONArray. If it is not an
            // array, the JSONException is printed and no rows are added. optString yields "" for
            // any missing key.
            String json=gson.toJson(overSpeedItem.result);
            try {
                JSONArray jsonArray= new JSONArray(json);
                for(int i=0; i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    ServerItem approveItem=new ServerItem();
                    approveItem.setName(jsonObject.optString("name"));
                    approveItem.setOverspeed_duration(jsonObject.optString("overspeed_duration"));
                    approveItem.setSpeed_start(jsonObject.optString("overspeed_start"));
                    approveItem.setSpeed_end(jsonObject.optString("overspeed_end"));
                    approveItem.setSpeed_top(jsonObject.optString("top_speed"));
                    approveItem.setSpeed_avg(jsonObject.optString("avg"));

                    serverItems.add(approveItem);
                    // Because this runs inside the loop, each row creates a fresh adapter over the
                    // same list, and the adapter left after the last row shows every item. An
                    // empty result sets no adapter, so any earlier adapter stays attached.
                    overSpeedAdapter = new OverSpeedAdapter(OverSpeedActivity.this, serverItems);
                    layoutManager = new LinearLayoutManager(OverSpeedActivity.this);
                    recycle_overspeed.setLayoutManager(layoutManager);
                    recycle_overspeed.setItemAnimator(new DefaultItemAnimator());
                    recycle_overspeed.setAdapter(overSpeedAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            progressBar.setVisibility(View.GONE);
            // finish only schedules closing, so the toast with the server message is still shown.
            finish();
            Toast.makeText(OverSpeedActivity.this, overSpeedItem.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On a failed request only the progress bar is hidden. The list keeps its previous rows and
     * the screen stays open.
     */
    private void handleError(Throwable e) {
        Log.i("", "handleError:: " + e);
        progressBar.setVisibility(View.GONE);
    }

    private void setListener() {

     // Server id 1 or 2 chooses which client the Retrofit service is built from; any other id
     // leaves apiService unset.
     if(Credentials.getServerId(this)==1){
            apiService = ApiClient.getClient().create(ApiInterface.class);
        }else  if(Credentials.getServerId(this)==2){
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }


        txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText(resources.getString(R.string.over_speed));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        backLinearLayout = toolbar.findViewById(R.id.layBack);
        backLinearLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layBack) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.reports_main, menu);



        // SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search item's action view is expected to be a SearchView.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // clear serach bar focus

                searchView.clearFocus();
                // Clearing the query fires onQueryTextChange with an empty string, which restores
                // the full list after a submit.
                searchView.setQuery("",false);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = new View(OverSpeedActivity.this);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // the adapter only exists once report data has been loaded
                if (overSpeedAdapter != null) {
                    // Filtering runs through the adapter's Filter and shows rows whose name starts
                    // with the typed text, ignoring case.
                    overSpeedAdapter.getFilter().filter(newText);
                }

                // Returning false leaves the SearchView's default handling in place.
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
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEventPetId messageEventPetId) {
        // An empty id starts no request; mPageNumber is always "1" here.
        if (!messageEventPetId.getEventId().equals("")) {
            mVehicle = messageEventPetId.getEventId();
            Log.i("", "onEvent: " + mVehicle);
            getoverSpeedData(mPageNumber,mVehicle);

        }
    }
}
