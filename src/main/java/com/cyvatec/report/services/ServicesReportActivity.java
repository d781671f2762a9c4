/*
 * Shows a service report for one vehicle in a searchable list. onCreate applies the saved
 * language, picks the API client for the saved server, and reads the time range, speed and minimum
 * filters from the launching intent. The vehicle id arrives through a sticky EventBus event,
 * delivered once the activity registers in onStart, and that event sends the report request. The
 * response is flattened into ServerItem rows for ServiceReportAdapter, which the toolbar search
 * view filters by name. onStop unregisters from the bus and drops any request still running.
 */
package com.cyvatec.report.services;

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
import com.cyvatec.customItem.ServiceReportItem;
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

public class ServicesReportActivity extends AppCompatActivity implements View.OnClickListener {

  private RecyclerView.LayoutManager layoutManager;
  ProgressDialog dialog;
  private ServiceReportAdapter serviceReportAdapter;

  private ApiInterface apiService;
  private ArrayList<ServerItem> serverItems = new ArrayList<>();


  private CompositeDisposable disposable = new CompositeDisposable();

  /**
   * Report parameters come from the intent extras in onCreate, and the vehicle id comes from the
   * event; a key missing from the extras leaves its field null, and that null is passed on to the
   * request.
   */
  String mVehicle,mIMEI,time_from,time_to,speed,min,mPageNumber;

  boolean isCheck=true;
  Resources resources;

  @InjectView(R.id.myProgBar) ProgBar progressBar;




  int count;
  Handler handler;
  Runnable runnable;

  @InjectView(com.fanverson.cyvatec.R.id.toolbar) Toolbar toolbar;
  @InjectView(R.id.recycle_overspeed) RecyclerView recycle_overspeed;
  LinearLayout backLinearLayout;
  CustomTextMedium txtTitle;


  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_overspeed);
    ButterKnife.inject(this);
    mPageNumber = "1";
    // The saved language picks the locale used for resources: "english" gives en, "arabic" gives
    // ar, and any other value falls back to fr.
    if (Credentials.getLanguage(this).equals("english")) {
      resources = (LocaleHelper.setLocale(this, "en")).getResources();
    } else if (Credentials.getLanguage(this).equals("arabic")) {
      resources = (LocaleHelper.setLocale(this, "ar")).getResources();
    } else {
      resources = (LocaleHelper.setLocale(this, "fr")).getResources();
    }
    // Has to run after resources is set, since it reads the toolbar title string from it.
    setListener();
    Bundle bundle=getIntent().getExtras();
    if(bundle!=null){
      mIMEI=bundle.getString("imei");
      min=bundle.getString("min");
      time_from=bundle.getString("form_time");
      time_to=bundle.getString("to_time");
      speed=bundle.getString("speed");
    }


  }





  private void getReportData(final String pageNumber, String vehicle) {
    progressBar.setVisibility(View.VISIBLE);
    // The request runs on an IO thread, and its result or error is handled on the main thread,
    // where the progress bar and list may be changed; adding it to disposable lets onStop cancel
    // it.
    disposable.add(apiService.getReportService("1.0",
        Credentials.getApiKey(ServicesReportActivity.this), "services", Credentials.getLanguage(this),"GET_REPORTS",vehicle,time_from,time_to,speed,min)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(
            this::handleResponse,
            this::handleError
        ));
  }

  private void handleResponse(ServiceReportItem items) {
    progressBar.setVisibility(View.GONE);
    // Status 200 means success; any other status closes the screen and shows the server's message
    // as a toast.
    if (items.status == 200) {
      // Clearing first stops rows from an earlier response piling up when a later event sends a
      // new request.
      serverItems.clear();
      // Flattens groups into rows: each data entry of a result group becomes one row carrying that
      // group's name, so two groups with three and one entries give four rows.
      for(int i=0;i<items.result.size();i++){
        for(int j=0;j<items.result.get(i).data.size();j++){
          ServerItem serverItem=new ServerItem();
          serverItem.setServiceName(items.result.get(i).data.get(j).name);
          serverItem.setServicehour(items.result.get(i).data.get(j).last_service_hour);
          serverItem.setServiceKm(items.result.get(i).data.get(j).last_service_km);
          serverItem.setServiceDayLast(items.result.get(i).data.get(j).days_last);
          serverItem.setServiceStatus(items.result.get(i).data.get(j).status);
          serverItem.setName(items.result.get(i).name);
          serverItem.setStatus_value(items.result.get(i).data.get(j).status_status);
          serverItems.add(serverItem);
          // The adapter shares serverItems, so it shows every row added so far; because it is
          // created only inside the loop, a response with no entries sets no new adapter.
          serviceReportAdapter = new ServiceReportAdapter(this, serverItems);
          layoutManager = new LinearLayoutManager(this);
          recycle_overspeed.setLayoutManager(layoutManager);
          recycle_overspeed.setItemAnimator(new DefaultItemAnimator());
          recycle_overspeed.setAdapter(serviceReportAdapter);
        }

      }


    }
    else {
      progressBar.setVisibility(View.GONE);
      finish();
      Toast.makeText(this, items.message, Toast.LENGTH_SHORT).show();
    }

  }

  private void handleError(Throwable error) {
    progressBar.setVisibility(View.GONE);
    // Errors are only logged, and the list keeps whatever it last showed.
    Log.i("", "handleError: " + error);

  }

  private void setListener() {
    // Server ids 1 and 2 select different API clients; for any other id apiService stays unset.
    if (Credentials.getServerId(this) == 1) {
      apiService =
          ApiClient.getClient().create(ApiInterface.class);
    } else if (Credentials.getServerId(this) == 2) {
      apiService =
          ApiClient.getClientServerTwo().create(ApiInterface.class);
    }

    txtTitle = toolbar.findViewById(R.id.txtTitle);
    txtTitle.setText(resources.getString(R.string.service));
    setSupportActionBar(toolbar);
    // The title is shown by a custom text view inside the toolbar, so the action bar's own title
    // is hidden.
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    backLinearLayout = toolbar.findViewById(R.id.layBack);
    backLinearLayout.setOnClickListener(this);


  }

  @Override public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.layBack:
        finish();
        break;

    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.reports_main, menu);
    final MenuItem searchItem = menu.findItem(R.id.action_search);
    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

    final SearchView searchView = (SearchView) searchItem.getActionView();
    searchView.setSearchableInfo(
        searchManager.getSearchableInfo(getComponentName()));
    searchView.setIconifiedByDefault(false);
    searchView.setSearchableInfo(
        searchManager.getSearchableInfo(getComponentName()));
    searchView.setIconifiedByDefault(false);
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      // Submitting only clears focus and the query and hides the keyboard, because filtering
      // already happens as the text changes.
      @Override public boolean onQueryTextSubmit(String query) {

        // close search view on submit button pressed
        searchView.clearFocus();
        searchView.setQuery("",false);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(new View(ServicesReportActivity.this).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return true;
      }

      @Override public boolean onQueryTextChange(String newText) {
        // the adapter only exists once report data has arrived
        if (serviceReportAdapter != null) {
          serviceReportAdapter.getFilter().filter(newText);
        }

        // Returning false leaves the default handling of the text change to the SearchView.
        return false;

      }
    });

    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {



    return super.onOptionsItemSelected(item);
  }

  @Override protected void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override protected void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
    // The report request is dropped; the sticky vehicle event sends it again at the next start.
    disposable.clear();
  }

  /**
   * Sticky delivery on the main thread means the last posted vehicle event reaches this method as
   * soon as onStart registers, even if it was posted before this activity started.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(MessageEventPetId event) {

    // An empty event id is ignored, so no request is sent without a vehicle.
    if (!event.getEventId().equals("")) {

      mVehicle = event.getEventId();

      Log.i("", "onEvent: " + mVehicle);

      getReportData(mPageNumber,mVehicle);
    }
  }
}
