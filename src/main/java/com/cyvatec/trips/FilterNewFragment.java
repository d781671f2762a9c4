/*
 * Shows a bottom-sheet filter for requesting a vehicle's location history over a date range, then
 * opens the trip screen with the result. onCreateView inflates the layout, binds the views, picks
 * a Resources object for the stored language, then sets labels and listeners, fills the
 * stop-interval spinner and loads the vehicle names saved in Credentials. The date shortcuts and
 * date pickers fill both a plain date field and a date-with-time field; Show checks the inputs and
 * calls the history API on an IO thread. On a 200 status the result goes to TripActivity as intent
 * extras plus a sticky EventBus message, and a pending request is disposed when the view is
 * destroyed.
 */
package com.cyvatec.trips;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aseem.versatileprogressbar.ProgBar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvatec.R;
import com.cyvatec.apibase.ApiClient;
import com.cyvatec.apibase.ApiInterface;
import com.cyvatec.customItem.AllPointerItem;
import com.cyvatec.customItem.HistoryItem;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.home.fragment.HomeFragment;
import com.cyvatec.trips.trip.TripActivity;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.DummyData;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.utils.MessageHistoryInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick dispatches by view id for every clickable view registered in setListeners.
 */
public class FilterNewFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    View convertView;
    /**
     * Localized Resources from LocaleHelper; every label and toast text is read through it, not
     * through getResources, so the chosen language applies. It is set in onCreateView before
     * setListeners, which reads it.
     */
    Resources resources;
    Intent passIntent;
    Dialog mBuilder;
    String[] fruits = {"Apple", "Banana", "Cherry", "Date", "Grape", "Kiwi", "Mango", "Pear"};
    @InjectView(R.id.crossIV)
    ImageView crossIV;
    @InjectView(R.id.txtDateFrom)
    CustomTextMedium txtDateFrom;
    @InjectView(R.id.txtDateTo)
    CustomTextMedium txtDateTo;
    @InjectView(R.id.stop_spinner)
    Spinner stop_spinner;
    @InjectView(R.id.layDateFrom)
    RelativeLayout layDateFrom;
    @InjectView(R.id.layDateTo)
    RelativeLayout layDateTo;
    @InjectView(R.id.todayTV)
    CustomTextMedium todayTV;
    @InjectView(R.id.yesterdatTV)
    CustomTextMedium yesterdatTV;
    @InjectView(R.id.txtVehcile)
    CustomTextMedium txtVehcile;
    @InjectView(R.id.weekTV)
    CustomTextMedium weekTV;
    @InjectView(R.id.relShow)
    RelativeLayout relShow;
    @InjectView(R.id.switch_stop)
    Switch switch_stop;
    @InjectView(R.id.txtTitle)
    CustomTextMedium txtTitle;
    @InjectView(R.id.layOpen)
    LinearLayout layOpen;
    @InjectView(R.id.layGetPet)
    LinearLayout layGetPet;
    @InjectView(R.id.autoCompleteTextView)
    AutoCompleteTextView autoCompleteTextView;
    @InjectView(R.id.txtDateToNew)
    CustomTextMedium txtDateToNew;
    @InjectView(R.id.txtDateFromNew)
    CustomTextMedium txtDateFromNew;
    @InjectView(R.id.txtStop)
    CustomTextMedium txtStop;
    @InjectView(R.id.txtShow)
    CustomTextMedium txtShow;
    @InjectView(R.id.layBack)
    LinearLayout backLinearLayout;

    @InjectView(R.id.txtEvent)
    CustomTextMedium eventTextMedium;
    @InjectView(R.id.txtStops)
    CustomTextMedium stopsTextMedium;
    @InjectView(R.id.event_spinner)
    Switch event_spinner;

    @InjectView(R.id.txtEvents)
    CustomTextMedium txtEvents;

    String mObjectName;

    /**
     * 1 while the stops switch is on, 0 while it is off; it is set to 1 in setListeners to match
     * the initial "yes" label and is passed to TripActivity.
     */
    int switch_id = 0;
    /**
     * Same rule as switch_id, but for the events switch.
     */
    int event_id = 0;

    @InjectView(R.id.myProgBar)
    ProgBar progressBar;

    private ApiInterface apiService;
    /**
     * Holds the history request so onDestroyView can drop it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();


    /**
     * Filled in the same order as allPointerItems, so index i of each list refers to the same
     * tracker entry; the autocomplete adapter wraps this list.
     */
    ArrayList<String> objectsStrings = new ArrayList<>();
    ArrayList<AllPointerItem> allPointerItems = new ArrayList<>();
    ArrayAdapter<String> cardAdapter;
    String mFilterValue = "Last hour";
    /**
     * Stop interval in minutes as a string, sent with the history request and to TripActivity; the
     * stop spinner listener updates it.
     */
    String min = "1";


    public static final String TAG = "ActionBottomDialog";

    /**
     * Takes no arguments; the sheet reads all its inputs from Credentials rather than from a
     * Bundle.
     */
    public static FilterNewFragment newInstance() {
        return new FilterNewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_filter_new, container, false);
        // Must run right after inflating: every @InjectView field is null until here, and
        // everything below uses them.
        ButterKnife.inject(this, convertView);

        // Chooses locale "en", "ar" or "fr" by the stored language; any value other than english
        // or arabic falls through to French.
        if (Credentials.getLanguage(getActivity()).equals("english")) {
            resources = LocaleHelper.setLocale(getActivity(), "en").getResources();
        } else if (Credentials.getLanguage(getActivity()).equals("arabic")) {
            resources = LocaleHelper.setLocale(getActivity(), "ar").getResources();
        } else {
            resources = LocaleHelper.setLocale(getActivity(), "fr").getResources();
        }

        // Order matters: setListeners reads resources, set just above, and getobjectname must fill
        // objectsStrings before the adapter below wraps that list.
        setListeners();
        createspinner();
        getobjectname();

        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, objectsStrings);
        // Threshold 1 starts offering suggestions after the first typed character.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setTextColor(Color.BLACK);


        return convertView;
    }

    private void createspinner() {

        stop_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Turns the selected label into minutes, for example "2 h" gives "120" and "10
                // min" gives "10"; a label not in this chain is kept as its raw text.
                min = (stop_spinner.getItemAtPosition(position)).toString();
                Log.i("min:", "min: " + min);
                if (min.equals("1 min")) {
                    min = "1";
                } else if (min.equals("2 min")) {
                    min = "2";
                } else if (min.equals("5 min")) {
                    min = "5";
                } else if (min.equals("10 min")) {
                    min = "10";
                } else if (min.equals("20 min")) {
                    min = "20";
                } else if (min.equals("30 min")) {
                    min = "30";
                } else if (min.equals("1 h")) {
                    min = "60";
                } else if (min.equals("2 h")) {
                    min = "120";
                } else if (min.equals("5 h")) {
                    min = "300";
                }
                // cardAdapter is only created when at least one object was loaded
                if (cardAdapter != null) {
                    cardAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        ArrayAdapter filterAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_row);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (Credentials.getLanguage(getActivity()).equals("english")) {
            filterAdapter.addAll(DummyData.mFilter);
        } else {
            filterAdapter.addAll(DummyData.mFilterfrance);
        }


        ArrayAdapter stopAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_row);
        stopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The labels come from DummyData.mMin and must match the strings checked in the listener
        // above, or min is sent as label text.
        stopAdapter.addAll(DummyData.mMin);
        stop_spinner.setAdapter(stopAdapter);
    }

    private void getobjectname() {
        // Tracker info is stored as a JSON array string; each element yields one AllPointerItem
        // and one name.
        String trackerInfo = Credentials.getTrackerInfo(getActivity());
        Log.i("", "getobjectname::" + trackerInfo);
        // Clearing first keeps a repeated call from duplicating entries in both lists.
        allPointerItems.clear();
        objectsStrings.clear();

        try {
            JSONArray jsonArray = new JSONArray(trackerInfo);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AllPointerItem allPointerItem = new AllPointerItem();
                allPointerItem.setImei(jsonObject.optString("imei"));
                // optDouble yields NaN and optInt yields 0 when a key is missing, so entries
                // without coordinates or status are still added.
                allPointerItem.setLat(jsonObject.optDouble("lat"));
                allPointerItem.setLng(jsonObject.optDouble("lng"));
                allPointerItem.setStatus(jsonObject.optInt("status"));
                allPointerItem.setName(jsonObject.optString("name"));

                allPointerItems.add(allPointerItem);
                objectsStrings.add(jsonObject.optString("name"));
                // Rebuilt on each pass with every name gathered so far, so after the loop it holds
                // all names; an empty array never creates it, which the spinner listener checks
                // for.
                cardAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_row);
                cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cardAdapter.addAll(objectsStrings);
            }
        } catch (JSONException e) {
            // On malformed JSON the loop stops where parsing failed, and entries already added
            // stay in both lists.
            e.printStackTrace();
        }

    }

    private void setListeners() {
        // Picks the API client by the stored server id, 1 or 2.
        if (Credentials.getServerId(getActivity()) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(getActivity()) == 2) {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }

        // Starts with the Today range selected, so Show can work without touching the dates once a
        // vehicle is chosen.
        setTodayDefault();
        stopsTextMedium.setText(resources.getString(R.string.yes));
        eventTextMedium.setText(resources.getString(R.string.yes));

        autoCompleteTextView.setText(resources.getString(R.string.select_vehicle));
        todayTV.setText(resources.getString(R.string.today));
        yesterdatTV.setText(resources.getString(R.string.yesterday));
        weekTV.setText(resources.getString(R.string.weekly));

        // Both switches start as on, matching the "yes" labels set above.
        switch_id = 1;
        event_id = 1;
        backLinearLayout.setOnClickListener(this);
        layDateTo.setOnClickListener(this);
        layDateFrom.setOnClickListener(this);
        layGetPet.setOnClickListener(this);
        layOpen.setOnClickListener(this);
        relShow.setOnClickListener(this);
        todayTV.setOnClickListener(this);
        yesterdatTV.setOnClickListener(this);
        weekTV.setOnClickListener(this);
        crossIV.setOnClickListener(this);
        txtTitle.setText(resources.getString(R.string.filter));
        txtStop.setText(resources.getString(R.string.stop));
        txtShow.setText(resources.getString(R.string.show));
        txtEvents.setText(resources.getString(R.string.events));

        // Keeps switch_id and the yes/no label in step with the switch; calling setChecked with
        // the state it already has does not fire this listener again.
        switch_stop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    switch_stop.setChecked(true);
                    switch_id = 1;
                    stopsTextMedium.setText(resources.getString(R.string.yes));
                } else {
                    switch_stop.setChecked(false);
                    stopsTextMedium.setText(resources.getString(R.string.no));
                    switch_id = 0;
                }
            }
        });

        event_spinner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    event_spinner.setChecked(true);
                    event_id = 1;
                    eventTextMedium.setText(resources.getString(R.string.yes));
                } else {
                    event_spinner.setChecked(false);
                    eventTextMedium.setText(resources.getString(R.string.no));
                    event_id = 0;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layBack:
                HomeFragment homeFragment = new HomeFragment();
                // Opens HomeFragment through BaseClass.callFragment, passing its class name and
                // this fragment's manager.
                new BaseClass(getActivity()).callFragment(homeFragment, homeFragment.getClass().getName(), getFragmentManager());
                break;
            case R.id.layDateTo:
                // The picker gets both the plain date view and its New counterpart: the request
                // sends the New text, while relShow checks only the plain one.
                BaseClass.getdatepicker(txtDateTo, txtDateToNew, getActivity(), resources);
                break;
            case R.id.layDateFrom:
                BaseClass.getdatepicker(txtDateFrom, txtDateFromNew, getActivity(), resources);
                break;
            case R.id.layOpen:
                // layOpen and layGetPet open the same vehicle picker with the parallel name and
                // item lists and with txtVehcile, whose text relShow checks.
                BaseClass.showFilterVehcilesPop(getActivity(), 0, objectsStrings,
                        allPointerItems, resources, txtVehcile);
                break;
            case R.id.layGetPet:
                BaseClass.showFilterVehcilesPop(getActivity(), 0, objectsStrings,
                        allPointerItems, resources, txtVehcile);
                break;
            case R.id.relShow:
                // Checks run in the order vehicle, start date, end date; the first empty one shows
                // its message and no request is sent.
                if (txtVehcile.length() == 0) {
                    Toast.makeText(getActivity(), resources.getString(R.string.select_object), Toast.LENGTH_SHORT).show();
                } else if (txtDateFrom.length() == 0) {
                    Toast.makeText(getActivity(), resources.getString(R.string.select_time_from), Toast.LENGTH_SHORT).show();
                } else if (txtDateTo.length() == 0) {
                    Toast.makeText(getActivity(), resources.getString(R.string.select_time_to), Toast.LENGTH_SHORT).show();
                } else {
                    getAllHistory();
                }
                break;
            case R.id.crossIV:
                dismiss();
                break;
            case R.id.todayTV:
                setTodayDefault();
                break;
            case R.id.yesterdatTV:
                resetFilter();
                Locale locale = new Locale("en");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                        locale);
                Calendar calendar = Calendar.getInstance();
                String currentDateString = format.format(calendar.getTime());
                // resetFilter above clears all three highlights, so only this button shows as
                // selected.
                yesterdatTV.setBackground(getResources().getDrawable(R.drawable.selected_filters));

                // The range runs from yesterday 00:00:00 to today 00:00:00, covering the previous
                // day; DAY_OF_YEAR arithmetic rolls over month and year ends.
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                String previousDate = format.format(calendar.getTime());

                txtDateFrom.setText(previousDate);
                txtDateTo.setText(currentDateString);
                txtDateFromNew.setText(previousDate + " 00:00:00");
                txtDateToNew.setText(currentDateString + " 00:00:00");


                break;
            case R.id.weekTV:
                resetFilter();

                weekTV.setBackground(getResources().getDrawable(R.drawable.selected_filters));
                Locale weekLocale = new Locale("en");
                SimpleDateFormat weekFormat = new SimpleDateFormat("yyyy-MM-dd",
                        weekLocale);
                Calendar weekCalendar = Calendar.getInstance();
                // The end of the range is today's date, not the end of the week.
                String weekCurrentDate = weekFormat.format(weekCalendar.getTime());

                // Going back to this week's Monday, 0 days on a Monday and 6 on a Sunday, and then
                // setting Monday keeps that day whatever the locale's first day of the week.
                weekCalendar.add(Calendar.DAY_OF_YEAR, -((weekCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                // For a Wednesday, DAY_OF_WEEK 4, the step above moves back (4 + 5) % 7 = 2 days
                // to Monday.
                weekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

// get start of the week
                String startDate = weekFormat.format(weekCalendar.getTime());
// get end of the week
                weekCalendar.add(Calendar.DATE, 6);
                System.out.println("Start Date = " + startDate);
                txtDateFrom.setText(startDate);
                txtDateTo.setText(weekCurrentDate);
                txtDateFromNew.setText(startDate + " 00:00:00");
                // The range runs from Monday 00:00:00 to today 00:00:00; on a Monday both ends are
                // the same instant.
                txtDateToNew.setText(weekCurrentDate + " 00:00:00");
                break;
        }
    }

    /**
     * Selects the Today shortcut: From is today and To is the next day, both at 00:00:00, so the
     * range spans the whole current day. The English locale keeps the formatted digits ASCII
     * whatever the app language.
     */
    private void setTodayDefault() {
        resetFilter();
        todayTV.setBackground(getResources().getDrawable(R.drawable.selected_filters));
        Locale locale = new Locale("en");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                locale);
        Calendar calendar = Calendar.getInstance();
        String currentDateString = format.format(calendar.getTime());

        // Adding to DAY_OF_YEAR rolls into the next month or year as needed.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        String nextDate = format.format(calendar.getTime());

        txtDateFrom.setText(currentDateString);
        txtDateTo.setText(nextDate);

        txtDateFromNew.setText(currentDateString + " 00:00:00");
        txtDateToNew.setText(nextDate + " 00:00:00");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A history request still running is dropped with the sheet.
        disposable.clear();
    }

    private void getAllHistory() {
        progressBar.setVisibility(View.VISIBLE);
        // Sends the vehicle from Credentials.getFilterObject, the New date-time strings, the
        // interval in min and a fixed time zone; the call runs on an IO thread and its result is
        // handled on the main thread.
        disposable.add(apiService.getFilterVehicle(Credentials.getFilterObject(getActivity()),
                txtDateFromNew.getText().toString(),
                txtDateToNew.getText().toString(),
                min, "Europe/Paris", "1.0", Credentials.getApiKey(getActivity()),
                Credentials.getLanguage(getActivity()), "GET_OBJECT_HISTORY")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
    }

    private void handleResponse(HistoryItem historyItem) {
        progressBar.setVisibility(View.GONE);
        // Only status 200 opens the trip screen; any other status shows the server's message and
        // leaves the sheet open.
        if (historyItem.status == 200) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            String historyJson = gson.toJson(historyItem.result);
            Log.i("", "handleResponse: " + historyJson);
            passIntent = new Intent(getActivity(), TripActivity.class);
            passIntent.putExtra("imei_number", Credentials.getFilterObject(getActivity()));
            // The extras carry the chosen range, the interval and the two switch flags;
            // check_value is always "1" from here.
            passIntent.putExtra("time_form", txtDateFromNew.getText());
            passIntent.putExtra("time_to", txtDateToNew.getText());
            passIntent.putExtra("min", min);
            passIntent.putExtra("check_value", "1");
            passIntent.putExtra("switch_id", switch_id);
            passIntent.putExtra("event_id", event_id);
            getActivity().startActivity(passIntent);

            // Posted as sticky after TripActivity is started, so the history JSON stays on the bus
            // and still reaches a subscriber that registers later.
            EventBus.getDefault().postSticky(new MessageHistoryInfo(historyJson));
        } else {
            Toast.makeText(getActivity(), historyItem.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleError(Throwable error) {
        progressBar.setVisibility(View.GONE);
        // Only hides the progress bar and logs the error; the sheet stays open, so Show can be
        // pressed again.
        Log.i("", "handleError: " + error);
    }

    private void resetFilter() {
        // Puts all three shortcut buttons back to the unselected background; each shortcut calls
        // this before highlighting itself.
        todayTV.setBackground(getResources().getDrawable(R.drawable.bg_days));
        yesterdatTV.setBackground(getResources().getDrawable(R.drawable.bg_days));
        weekTV.setBackground(getResources().getDrawable(R.drawable.bg_days));
    }
}
