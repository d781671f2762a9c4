/*
 * Lets the user pick a tracked object, a date range, a minimum stop length and stop and event
 * flags, then loads that object's history and hands it to TripActivity. onCreateView binds the
 * views, picks a locale, wires listeners and fills the object spinner from stored tracker JSON.
 * The selection listeners write mObjectImei, min and the date texts. The show row then checks the
 * dates and calls getAllHistory. On a 200 status, the result is sent as a sticky EventBus message
 * while TripActivity starts with the same parameters as extras.
 */
package com.cyvatec.trips;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick dispatches on view id for the back, date-from, date-to
 * and show rows registered in setListeners.
 */
public class FilterFragment extends Fragment implements View.OnClickListener {
    @InjectView(R.id.layBack)
    LinearLayout backLinearLayout;
    @InjectView(R.id.spinner_object)
    Spinner spinner_object;
    @InjectView(R.id.spinenr_filter)
    Spinner spinner_filter;
    @InjectView(R.id.stop_spinner)
    Spinner stop_spinner;
    @InjectView(R.id.layDateFrom)
    RelativeLayout layDateFrom;
    @InjectView(R.id.layDateTo)
    RelativeLayout layDateTo;
    @InjectView(R.id.txtDateFrom)
    CustomTextMedium txtDateFrom;
    @InjectView(R.id.txtDateTo)
    CustomTextMedium txtDateTo;
    @InjectView(R.id.relShow)
    RelativeLayout relShow;
    @InjectView(R.id.switch_stop)
    Switch switch_stop;
    @InjectView(R.id.txtTitle)
    CustomTextMedium txtTitle;
    @InjectView(R.id.txtFilter)
    CustomTextMedium txtFilter;
    @InjectView(R.id.txtTimeForm)
    CustomTextMedium txtTimeForm;
    @InjectView(R.id.txtTimeTo)
    CustomTextMedium txtTimeTo;
    @InjectView(R.id.txtDateToNew)
    CustomTextMedium txtDateToNew;
    @InjectView(R.id.txtDateFromNew)
    CustomTextMedium txtDateFromNew;
    @InjectView(R.id.txtStop)
    CustomTextMedium txtStop;
    @InjectView(R.id.txtObject)
    CustomTextMedium txtObject;
    @InjectView(R.id.txtShow)
    CustomTextMedium txtShow;
    @InjectView(R.id.txtEvent)
    CustomTextMedium eventTextMedium;
    @InjectView(R.id.txtStops)
    CustomTextMedium stopsTextMedium;
    @InjectView(R.id.txt_Stop)
    CustomTextMedium txt_Stop;
    @InjectView(R.id.event_spinner)
    Switch event_spinner;
    @InjectView(R.id.txtEvents)
    CustomTextMedium txtEvents;
    /**
     * Stays null until getobjectname sees at least one tracker, which is why the selection
     * listeners check it before notifying.
     */
    ArrayAdapter<String> cardAdapter;
    @InjectView(R.id.myProgBar)
    ProgBar progressBar;
    /**
     * mObjectImei stays null until an object is selected. mFilterValue keeps the last label from
     * spinner_filter. min is the stop length in minutes as sent to the API, and stays "1" until
     * stop_spinner reports a choice.
     */
    String mObjectImei, mFilterValue = "Last hour", min = "1";
    Intent passIntent;
    View convertView;
    Dialog mBuilder;
    Resources resources;
    /**
     * Passed to TripActivity as extras: 1 when the matching switch label reads yes, 0 when it
     * reads no.
     */
    int switch_id = 0, event_id = 0;

    private ApiInterface apiService;
    /**
     * Holds the running history request so onDestroyView can drop it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Both lists are appended in the same loop, so objectsStrings.get(i) is the name of
     * allPointerItems.get(i); a spinner position can then look up the imei.
     */
    ArrayList<String> objectsStrings = new ArrayList<>();
    ArrayList<AllPointerItem> allPointerItems = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_filter, container, false);
        ButterKnife.inject(this, convertView);

        // Any stored language other than english or arabic falls back to French. resources must be
        // set here, because setListeners reads every label from it.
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

        // setListeners needs resources from above. createspinner attaches the object listener
        // before getobjectname sets the adapter, so the spinner's first selection reaches the
        // listener and fills mObjectImei.
        setListeners();
        createspinner();

        getobjectname();

        return convertView;
    }

    private void createspinner() {
        spinner_object.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes allPointerItems directly, which relies on the adapter
                // holding names in the same order as that list.
                mObjectImei = allPointerItems.get(position).getImei();
                Log.i("mObjectImei:", "mObjectImei: " + mObjectImei);
                if (cardAdapter != null) {
                    cardAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        stop_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Translates the displayed label into minutes; for example "2 h" becomes "120" and
                // "30 min" becomes "30". A label not in this chain is kept as read.
                min = stop_spinner.getItemAtPosition(position).toString();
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
                if (cardAdapter != null) {
                    cardAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the Today, Yesterday and This week labels, in English or French, change the
                // dates below.
                mFilterValue = spinner_filter.getItemAtPosition(position).toString();
                Log.i("mFilterValue:", "mFilterValue: " + mFilterValue);

                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                String currentDate = dateFormat.format(calendar.getTime());

                if (mFilterValue.equalsIgnoreCase("Today") || mFilterValue.equalsIgnoreCase("Aujourd'hui")) {
                    // Today spans from today at 00:00:00 to tomorrow at 00:00:00. The short fields
                    // show the plain dates, and the New fields carry the full timestamps that
                    // getAllHistory sends.
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    String nextDate = dateFormat.format(calendar.getTime());

                    txtDateFrom.setText(currentDate);
                    txtDateTo.setText(nextDate);

                    txtDateFromNew.setText(currentDate + " 00:00:00");
                    txtDateToNew.setText(nextDate + " 00:00:00");

                } else if (mFilterValue.equalsIgnoreCase("Yesterday") || mFilterValue.equalsIgnoreCase("Hier")) {
                    // Yesterday spans from yesterday at 00:00:00 up to today at 00:00:00.
                    calendar.add(Calendar.DAY_OF_YEAR, -1);
                    String nextDate = dateFormat.format(calendar.getTime());

                    txtDateFrom.setText(nextDate);
                    txtDateTo.setText(currentDate);

                    txtDateFromNew.setText(nextDate + " 00:00:00");
                    txtDateToNew.setText(currentDate + " 00:00:00");

                } else if (mFilterValue.equalsIgnoreCase("This week") || mFilterValue.equalsIgnoreCase("Cette semaine")) {
                    // Steps back to this week's Monday (DAY_OF_WEEK 2), 0 days on a Monday and 6 on
                    // a Sunday, so the start falls on or before today whatever the locale's first
                    // day of the week.
                    calendar.add(Calendar.DAY_OF_YEAR, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                    // The date is already on Monday here, and setting Monday within that same week
                    // leaves it unchanged.
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    String nextDate = dateFormat.format(calendar.getTime());

                    calendar.add(Calendar.DATE, 6);                 // number of days to add

                    System.out.println("Start Date = " + nextDate);

                    txtDateFrom.setText(nextDate);
                    // The week range runs from Monday at 00:00:00 to today's date at 00:00:00.
                    txtDateTo.setText(currentDate);

                    txtDateFromNew.setText(nextDate + " 00:00:00");
                    txtDateToNew.setText(currentDate + " 00:00:00");

                }
                // Labels not handled above, such as the default "Last hour", leave all four date
                // texts as they were.
                if (cardAdapter != null) {
                    cardAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // English gets DummyData.mFilter; every other language, arabic included, gets
        // mFilterfrance, whose labels the French branches above match.
        ArrayAdapter filterAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_row);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        if (Credentials.getLanguage(getActivity()).equals("english")) {
            filterAdapter.addAll(DummyData.mFilter);
        } else {
            filterAdapter.addAll(DummyData.mFilterfrance);
        }

        spinner_filter.setAdapter(filterAdapter);

        ArrayAdapter stopAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_row);
        stopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The labels in DummyData.mMin are the ones the stop listener translates into minutes.
        stopAdapter.addAll(DummyData.mMin);

        stop_spinner.setAdapter(stopAdapter);
    }

    private void getobjectname() {
        // Expects a JSON array of tracker objects, each carrying imei, lat, lng, status and name.
        String allInfo = Credentials.getTrackerInfo(getActivity());
        Log.i("", "getobjectname::" + allInfo);
        // Clearing first keeps a repeated call from adding every tracker twice.
        allPointerItems.clear();
        objectsStrings.clear();
        try {
            JSONArray jsonArray = new JSONArray(allInfo);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                AllPointerItem allPointerItem = new AllPointerItem();
                // The opt getters do not throw on a missing key: optString gives "", optDouble
                // gives NaN and optInt gives 0.
                allPointerItem.setImei(jsonObject.optString("imei"));
                allPointerItem.setLat(jsonObject.optDouble("lat"));
                allPointerItem.setLng(jsonObject.optDouble("lng"));
                allPointerItem.setStatus(jsonObject.optInt("status"));
                allPointerItem.setName(jsonObject.optString("name"));

                allPointerItems.add(allPointerItem);

                objectsStrings.add(jsonObject.optString("name"));

                // A new adapter holding all names read so far is built and set on each pass, so
                // after the loop the spinner lists every tracker. With an empty array, no adapter
                // is set and cardAdapter stays null.
                cardAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_row);
                cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cardAdapter.addAll(objectsStrings);

                spinner_object.setAdapter(cardAdapter);
            }
        } catch (JSONException e) {
            // On a JSONException, trackers parsed before the bad element stay in both lists and in
            // the last adapter set.
            e.printStackTrace();
        }
    }

    private void setListeners() {
        // Server id 1 or 2 picks which client builds apiService; only these two ids assign it.
        if (Credentials.getServerId(getActivity()) == 1) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        } else if (Credentials.getServerId(getActivity()) == 2) {
            apiService = ApiClient.getClientServerTwo().create(ApiInterface.class);
        }
        stopsTextMedium.setText(resources.getString(R.string.yes));
        eventTextMedium.setText(resources.getString(R.string.yes));
        // Both flags start at 1 to match the yes labels set just above.
        switch_id = 1;
        event_id = 1;
        backLinearLayout.setOnClickListener(this);
        layDateTo.setOnClickListener(this);
        layDateFrom.setOnClickListener(this);
        relShow.setOnClickListener(this);

        txtTitle.setText(resources.getString(R.string.filter));
        txtFilter.setText(resources.getString(R.string.filter));
        txtTimeForm.setText(resources.getString(R.string.time_from));
        txtTimeTo.setText(resources.getString(R.string.time_to));
        txtStop.setText(resources.getString(R.string.stop));
        txtObject.setText(resources.getString(R.string.object));
        txtShow.setText(resources.getString(R.string.show));
        txt_Stop.setText(resources.getString(R.string.stop_value));
        txtEvents.setText(resources.getString(R.string.events));

        switch_stop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked state alone decides the flag and label; setting the switch to the
                // state it already has leaves it unchanged.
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

        // Mirrors the stop switch, keeping event_id and its label in step with event_spinner.
        event_spinner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layBack:
                HomeFragment fragment = new HomeFragment();
                // Leaves the filter by handing a new HomeFragment to BaseClass.callFragment with
                // its class name as the tag.
                new BaseClass(getActivity()).callFragment(fragment, fragment.getClass().getName(), getFragmentManager());
                break;
            case R.id.layDateFrom:
                // Both the short text and its full New counterpart are passed, so the picker has
                // both views to fill.
                BaseClass.getdatepicker(txtDateFrom, txtDateFromNew, getActivity(), resources);
                break;
            case R.id.layDateTo:
                BaseClass.getdatepicker(txtDateTo, txtDateToNew, getActivity(), resources);
                break;
            case R.id.relShow:
                // Validation checks only the short date texts, while getAllHistory sends the New
                // texts.
                if (txtDateFrom.length() == 0) {
                    Toast.makeText(getActivity(), resources.getString(R.string.select_time_from), Toast.LENGTH_SHORT).show();
                } else if (txtDateTo.length() == 0) {
                    Toast.makeText(getActivity(), resources.getString(R.string.select_time_to), Toast.LENGTH_SHORT).show();
                } else {
                    getAllHistory();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A history request still running is dropped with the view.
        disposable.clear();
    }

    private void getAllHistory() {
        // The progress bar is hidden again in both handleResponse and handleError.
        progressBar.setVisibility(View.VISIBLE);
        // The request runs on the io scheduler and both handlers run on the main thread. It sends
        // the selected imei, the full from and to timestamps, min, a fixed Europe/Paris time zone,
        // "1.0", the stored api key and language, and the GET_OBJECT_HISTORY command.
        disposable.add(apiService.getFilterVehicle(mObjectImei, txtDateFromNew.getText().toString(),
                txtDateToNew.getText().toString(), min, "Europe/Paris", "1.0",
                Credentials.getApiKey(getActivity()), Credentials.getLanguage(getActivity()),
                "GET_OBJECT_HISTORY")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
    }

    private void handleResponse(HistoryItem historyItem) {
        progressBar.setVisibility(View.GONE);
        // Only status 200 opens the trip screen; any other status shows the server's message
        // instead.
        if (historyItem.status == 200) {
            Gson gson = new GsonBuilder().create();
            String historyJson = gson.toJson(historyItem.result);
            Log.i("", "handleResponse: " + historyJson);
            passIntent = new Intent(getActivity(), TripActivity.class);
            passIntent.putExtra("imei_number", mObjectImei);
            // getText returns a CharSequence, so these two extras are stored as CharSequence
            // rather than String.
            passIntent.putExtra("time_form", txtDateFromNew.getText());
            passIntent.putExtra("time_to", txtDateToNew.getText());
            passIntent.putExtra("min", min);
            passIntent.putExtra("check_value", "1");
            passIntent.putExtra("switch_id", switch_id);
            passIntent.putExtra("event_id", event_id);
            getActivity().startActivity(passIntent);
            // A sticky post is kept by EventBus, so a subscriber that registers later still
            // receives the serialized history.
            EventBus.getDefault().postSticky(new MessageHistoryInfo(historyJson));
        } else {
            Toast.makeText(getActivity(), historyItem.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleError(Throwable throwable) {
        progressBar.setVisibility(View.GONE);
        // Failures are only logged, and the user sees nothing beyond the progress bar
        // disappearing.
        Log.i("", "handleError: " + throwable);
    }
}
