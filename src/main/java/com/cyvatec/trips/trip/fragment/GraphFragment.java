/*
 * Shows a trip screen with a toolbar, a trip spinner and a bar chart. onCreateView inflates the
 * layout, binds the three annotated views with ButterKnife, wires the toolbar title and back
 * button, then fills the spinner. While started, the fragment is an EventBus subscriber. A sticky
 * MessageHistoryInfo brings a JSON string whose route array is parsed into labelValues.
 */
package com.cyvatec.trips.trip.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.cyvatec.R;
import com.cyvatec.customItem.DataSetModel;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.model.DetailItem;
import com.cyvatec.utils.DummyData;
import com.cyvatec.utils.MessageHistoryInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphFragment extends Fragment implements View.OnClickListener {

    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar                      toolbar;
    @InjectView(R.id.spinner_trip)
    Spinner                      spinner_trip;
    @InjectView(R.id.barchart)
    BarChart                     barChart;

    View                         convertView;

    LinearLayout                 layBack;
    CustomTextMedium             txtTitle;
    ArrayList<String>            xlabelValues;
    /**
     * Holds one DetailItem per route point, with only its day set.
     */
    ArrayList<DetailItem> labelValues = new ArrayList<>();
    ArrayList<BarEntry>          entries;
    ArrayList<DataSetModel>      arrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_graph, container, false);
        // Must run before setListeners and createspinner, which read toolbar and spinner_trip;
        // without it both are null.
        ButterKnife.inject(this, convertView);

        setListeners();
        createspinner();
        return convertView;
    }

    private void createspinner() {
        // The closed spinner uses spinner_graph_row and the open list uses the platform dropdown
        // row; entries come from DummyData.mMap.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_graph_row );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll(DummyData.mMap);
        spinner_trip.setAdapter(adapter);
    }

    private void setListeners() {
        // The title and back views are looked up inside the injected toolbar, not in the whole
        // layout.
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        layBack = toolbar.findViewById(R.id.layBack);
        // The title is a fixed English string, unlike DetailsFragment, which reads it from
        // localized resources.
        txtTitle.setText("Trips");

        layBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; it finishes the whole host activity rather than popping
        // this fragment.
        switch (v.getId()) {
            case R.id.layBack:
                getActivity().finish();
                break;
        }
    }


    /**
     * Sticky, so a MessageHistoryInfo posted before register() in onStart is still delivered at
     * once; MAIN keeps the parsing on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final MessageHistoryInfo messageHistoryInfo) {
        String historyJson = messageHistoryInfo.getEventAllHistory();
        Log.i("", "onEvent: " + historyJson);

        getAllDeatils(historyJson);
    }


    /**
     * Expects {"route": [...]}, the result that TripActivity posts. The list is refilled on each
     * delivery. A missing route or array element throws JSONException, which is only printed,
     * and items added before the failure stay. A missing dt_tracker gives an empty day string.
     */
    private void getAllDeatils(String json) {
        labelValues.clear();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("route");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject point = jsonArray.getJSONObject(i);
                DetailItem detailItem = new DetailItem();
                detailItem.setDay(point.optString("dt_tracker"));
                labelValues.add(detailItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events arrive only while the fragment is started
        // and register is never called twice, which EventBus rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
