/*
 * Shows the trip history of one vehicle under three tabs: map, details and graph. onCreate binds
 * the views, picks localized resources and chooses the API client. It then saves the Intent's
 * request values through Credentials, starts a history fetch and opens the map tab. Each fetch
 * runs through RxJava. Its result is turned into JSON with Gson and posted as a sticky EventBus
 * event, so fragments created before or after the response can read it. Each tab click restyles
 * the tabs, fetches again and replaces the fragment in tabContainer_home.
 */
package com.cyvatec.trips.trip;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aseem.versatileprogressbar.ProgBar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvatec.R;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.HistoryItem;
import com.cyvatec.customItem.OnDataPass;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.trips.trip.fragment.GraphFragment;
import com.cyvatec.trips.trip.fragment.MapFragment;
import com.cyvatec.trips.trip.fragment.details.DetailsFragment;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.utils.MessageHistoryInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class TripActivity extends AppCompatActivity implements View.OnClickListener, OnDataPass {

    @InjectView(R.id.layMap)
    LinearLayout layMap;
    @InjectView(R.id.layDetails)
    LinearLayout layDetails;
    @InjectView(R.id.layGraph)
    LinearLayout layGraph;
    @InjectView(R.id.imgGraph)
    ImageView imgGraph;
    @InjectView(R.id.imgMap)
    ImageView imgMap;
    @InjectView(R.id.imgDetails)
    ImageView imgDetails;
    @InjectView(R.id.txtMap)
    CustomTextMedium txtMap;
    @InjectView(R.id.txtDetail)
    CustomTextMedium txtDetail;
    @InjectView(R.id.txtGraph)
    CustomTextMedium txtGraph;
    @InjectView(R.id.myProgBar)
    ProgBar progressBar;
    ProgressDialog dialog;

    int event_id;
    /**
     * Request values read from the launching Intent. They stay null when the Intent has no extras.
     */
    String mCheckValue,mDateFrom,mDateTo,mIMEI,mMin,mResponse;
    int switch_id;
    FragmentManager fragmentManager;
    /**
     * Resources for the chosen language, used only for the map and details labels. Colours come
     * from the activity's own resources.
     */
    Resources resources;
    private ApiInterface apiService;
    /**
     * Holds the history request so onDestroy can clear it, and no response then reaches a
     * destroyed activity.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    Intent passIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trips);
        ButterKnife.inject(this);

        // "english" maps to en and "arabic" to ar; any other saved value falls back to fr.
        if (Credentials.getLanguage(this).equals("english")) {
            Context context = LocaleHelper.setLocale(this,"en");
            resources = context.getResources();
        }
        else if (Credentials.getLanguage(this).equals("arabic")) {
            Context context = LocaleHelper.setLocale(this,"ar");
            resources = context.getResources();
        }
        else {
            Context context = LocaleHelper.setLocale(this,"fr");
            resources = context.getResources();
        }

        // Must run before getHistoryData, which uses the apiService chosen here.
        setListener();


        // Each value is also saved through Credentials. getInt gives 0 for an absent switch_id or
        // event_id.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            mDateFrom = extras.getString("time_form");
            mDateTo = extras.getString("time_to");
            mIMEI = extras.getString("imei_number");
            mMin = extras.getString("min");
            mCheckValue = extras.getString("check_value");
            switch_id = extras.getInt("switch_id");
            event_id = extras.getInt("event_id");
            Credentials.SaveStopId(switch_id,this);
            Credentials.SaveEventId(event_id,this);
            Credentials.SaveHistoryFormDate(mDateFrom, this);
            Credentials.SaveHistoryToDate(mDateTo, this);
            Credentials.SaveHistoryMin(mMin, this);
            Credentials.SaveHistoryValue(mCheckValue, this);
            Credentials.SaveHistoryIMEI(mIMEI, this);
            Log.i("", "onCreate: "+switch_id);
        }
        getHistoryData(mCheckValue);


        // The fetch is asynchronous, so the map fragment may be created before the result is
        // posted; the sticky event covers that order.
        setmappage();






    }



    /**
     * Only the first fetch shows the progress bar. Later tab fetches run without it but still hide
     * it when they finish.
     */
    boolean isCheck = true;
    private void getAllHistory() {
        if (isCheck) {
            isCheck = false;
            progressBar.setVisibility(View.VISIBLE);
        }
        // The request runs on an io thread and its result is handled on the main thread, where
        // views can be touched. The locale, key and action values are fixed here.
        disposable.add(apiService.getFilterVehicle(mIMEI, mDateFrom, mDateTo,mMin,"Europe/Paris","1.0",
                Credentials.getApiKey(this),Credentials.getLanguage(this),"GET_OBJECT_HISTORY")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
    }

    private void handleResponse(HistoryItem item) {
        progressBar.setVisibility(View.GONE);
        Gson gson = new GsonBuilder().create();
        // Only the result part is turned back into JSON; that string is what the fragments
        // receive.
        String historyJson = gson.toJson(item.result);



        // On any status other than 200, the server message is shown and the activity closes.
        if (item.status==200) {
            EventBus.getDefault().postSticky(new MessageHistoryInfo(historyJson));
        }
        else {
            Toast.makeText(TripActivity.this, item.message, Toast.LENGTH_SHORT).show();
            finish();
        }
        // This post runs whatever the status. EventBus keeps only the latest sticky event of a
        // class, so on status 200 it replaces the first post with the same JSON.
        mResponse = historyJson;
        EventBus.getDefault().postSticky(new MessageHistoryInfo(mResponse));


    }

    @Override
    protected void onDestroy() {
        disposable.clear();
        super.onDestroy();
    }

    /**
     * Failures only hide the progress bar and log; no message is shown and nothing is retried.
     */
    private void handleError(Throwable error) {
        progressBar.setVisibility(View.GONE);
        Log.i("", "handleError: " + error);

    }
    private void setListener(){





        // Server ids 1 and 2 pick different API clients; with any other id, apiService stays null.
        if (Credentials.getServerId(this)==1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        }
        else if (Credentials.getServerId(this)==2) {

            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }

        layMap.setOnClickListener(this);
        layDetails.setOnClickListener(this);
        layGraph.setOnClickListener(this);

    }

    /**
     * Styles the map tab as selected and the other two as not, then shows a MapFragment with no
     * arguments. The selected tab gets the bottom colour with white icon and text.
     */
    private void setmappage(){
        layMap.setBackgroundColor(getResources().getColor(R.color.color_bottom));
        layDetails.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
        layGraph.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
        imgMap.setColorFilter(getResources().getColor(R.color.color_white));

        imgDetails.setColorFilter(getResources().getColor(R.color.color_bottom));
        imgGraph.setColorFilter(getResources().getColor(R.color.color_bottom));
        txtMap.setTextColor(getResources().getColor(R.color.color_white));
        txtDetail.setTextColor(getResources().getColor(R.color.color_black));
        txtGraph.setTextColor(getResources().getColor(R.color.color_black));
        txtMap.setText(resources.getString(R.string.map));
        txtDetail.setText(resources.getString(R.string.details));


        fragmentManager = getSupportFragmentManager();
        inflateFragment(new MapFragment());
    }




    @Override
    public void onClick(View v) {
        // Each tab case restyles all three tabs, starts a fresh history fetch and replaces the
        // fragment. Unselected labels use color_des here but color_black in setmappage and
        // onDataPass.
        switch (v.getId()) {
            case R.id.layBack:
                finish();
                break;
            case R.id.layMap:






                    layMap.setBackgroundColor(getResources().getColor(R.color.color_bottom));
                    layDetails.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                    layGraph.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                    imgMap.setColorFilter(getResources().getColor(R.color.color_white));

                    imgDetails.setColorFilter(getResources().getColor(R.color.color_bottom));
                    imgGraph.setColorFilter(getResources().getColor(R.color.color_bottom));
                    txtMap.setTextColor(getResources().getColor(R.color.color_white));
                    txtDetail.setTextColor(getResources().getColor(R.color.color_des));
                    txtGraph.setTextColor(getResources().getColor(R.color.color_des));
                getHistoryData(mCheckValue);


                    // set MapFragment
                    MapFragment mapFragment = new MapFragment();
                    // Only the map tab passes arguments: both ids as 0, plus the history request
                    // values from the Intent.
                    Bundle mapBundle = new Bundle();
                    mapBundle.putInt("id_start_s", 0);
                    mapBundle.putInt("id_end", 0);
                    mapBundle.putString("time_form", mDateFrom);
                    mapBundle.putString("time_to", mDateTo);
                    mapBundle.putString("imei_number", mIMEI);
                    mapBundle.putString("min", mMin);
                    mapBundle.putString("check_value", mCheckValue);

                    mapFragment.setArguments(mapBundle);
                    inflateFragment(mapFragment);



                break;

            case R.id.layDetails:

                    layMap.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                    layDetails.setBackgroundColor(getResources().getColor(R.color.color_bottom));
                    layGraph.setBackgroundColor(getResources().getColor(R.color.back_manage_color));

                    imgMap.setColorFilter(getResources().getColor(R.color.color_bottom));
                    imgDetails.setColorFilter(getResources().getColor(R.color.color_white));
                    imgGraph.setColorFilter(getResources().getColor(R.color.color_bottom));

                getHistoryData(mCheckValue);
                    txtMap.setTextColor(getResources().getColor(R.color.color_des));
                    txtDetail.setTextColor(getResources().getColor(R.color.color_white));
                    txtGraph.setTextColor(getResources().getColor(R.color.color_des));
                    inflateFragment(new DetailsFragment());


                break;
            case R.id.layGraph:






                    layMap.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                    layDetails.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                    layGraph.setBackgroundColor(getResources().getColor(R.color.color_bottom));


                    imgMap.setColorFilter(getResources().getColor(R.color.color_bottom));
                    imgDetails.setColorFilter(getResources().getColor(R.color.color_bottom));
                    imgGraph.setColorFilter(getResources().getColor(R.color.color_white));

                    txtMap.setTextColor(getResources().getColor(R.color.color_des));
                    txtDetail.setTextColor(getResources().getColor(R.color.color_des));
                    txtGraph.setTextColor(getResources().getColor(R.color.color_white));
                getHistoryData(mCheckValue);
                    inflateFragment(new GraphFragment());



                break;
        }
    }

    /**
     * Replaces whatever is in tabContainer_home. addToBackStack adds one entry per tab switch.
     */
    public void inflateFragment(Fragment fragment) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.tabContainer_home, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    public void onBackPressed() {
        // super may pop one back-stack entry, but finish then closes the activity anyway, so one
        // Back press always leaves the screen.
        super.onBackPressed();
        finish();
    }

    /**
     * The argument is not read; every call starts the same fetch from the fields.
     */
    private void getHistoryData(String mCheck) {
        getAllHistory();


    }


    @Override
    public void onDataPass(int data) {

        // Only 0 is handled. It restyles the map tab as selected without replacing the fragment or
        // fetching; other values do nothing.
        if (data==0){
            layMap.setBackgroundColor(getResources().getColor(R.color.color_bottom));
            layDetails.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
            layGraph.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
            imgMap.setColorFilter(getResources().getColor(R.color.color_white));

            imgDetails.setColorFilter(getResources().getColor(R.color.color_bottom));
            imgGraph.setColorFilter(getResources().getColor(R.color.color_bottom));
            txtMap.setTextColor(getResources().getColor(R.color.color_white));
            txtDetail.setTextColor(getResources().getColor(R.color.color_black));
            txtGraph.setTextColor(getResources().getColor(R.color.color_black));
        }
    }
}
