/*
 * Lists the drives of a trip history and shows the first drive's time and date in a header.
 * onCreateView binds the views, picks a locale from the stored language and uses it for the
 * toolbar title. While started, the fragment subscribes to sticky MessageHistoryInfo events. Each
 * event's drives array is parsed into detailItems and handed, with the raw JSON, to a freshly
 * built DetailAdapter. Because onCreateView runs before onStart, the views are bound by the time a
 * sticky event arrives on registration.
 */
package com.cyvatec.trips.trip.fragment.details;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.model.DetailItem;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.utils.MessageHistoryInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsFragment extends Fragment implements View.OnClickListener {
    View convertView;
    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar           toolbar;
    LinearLayout      layBack;
    CustomTextMedium  txtTitle;

    @InjectView(R.id.txtTime)
    CustomTextMedium timeTextMedium;
    @InjectView(R.id.txtDate)
    CustomTextMedium dateTextMedium;
    @InjectView(R.id.recycle_details)
    RecyclerView     recycle_details;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * One list instance, cleared and refilled on each event and passed by reference to each new
     * adapter.
     */
    private ArrayList<DetailItem>      detailItems = new ArrayList<>();
    /**
     * Static, so the field holds the adapter most recently built by any instance of this fragment.
     */
    private static DetailAdapter                detailAdapter;


    //Language Change
    Resources     resources;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_details, container, false);
        ButterKnife.inject(this, convertView);

        // "english" maps to en, "arabic" to ar and any other value to fr; the localized context's
        // resources are kept for later string lookups.
        if (Credentials.getLanguage(getActivity()).equals("english")){

            Context context = LocaleHelper.setLocale(getActivity(), "en");
            resources = context.getResources();

        }else if (Credentials.getLanguage(getActivity()).equals("arabic")){

            Context context = LocaleHelper.setLocale(getActivity(), "ar");
            resources = context.getResources();

        }else {

            Context context = LocaleHelper.setLocale(getActivity(), "fr");
            resources = context.getResources();

        }


        // Must follow the locale choice, since setListeners reads resources to set the title.
        setListeners();

        return convertView;
    }

    private void setListeners() {
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        layBack = toolbar.findViewById(R.id.layBack);
        txtTitle.setText(resources.getString(R.string.trips));

        layBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layBack:
                getActivity().finish();
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final MessageHistoryInfo messageHistoryInfo) {
        String historyJson = messageHistoryInfo.getEventAllHistory();
        Log.i("", "onEvent: " + historyJson);

        getAllDeatils(historyJson);

    }

    /**
     * A missing drives array, diff object or diff field throws JSONException, which is only
     * printed; the adapter is then not rebuilt, and drives added before the failure stay in the
     * list.
     */
    private void getAllDeatils(String json) {
        try {


            detailItems.clear();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("drives");

            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject object = jsonArray.getJSONObject(i);
                DetailItem detailItem = new DetailItem();

                // optString gives an empty string for a missing field, which DetailAdapter then
                // shows as empty.
                detailItem.setStart(object.optString("dt_start"));
                detailItem.setEnd(object.optString("dt_end"));
                detailItem.setDistance(object.optString("route_length"));

                detailItem.setMove((object.optString("moving_duration")));

                // optInt gives 0 when an id is missing or not numeric.
                detailItem.setId_start_s(object.optInt("id_start_s"));
                detailItem.setId_end(object.optInt("id_end"));
                // The name is read from the top-level object, not from the drive, so every row
                // shows the same name.
                detailItem.setName(jsonObject.optString("name"));

                JSONObject diff = object.getJSONObject("diff");
                // Joins the diff values as text, so hours 1, minutes 5 and seconds 30 give "1 h 5
                // min 30 s".
                detailItem.setStop(diff.get("hours")+ " h "+diff.get("minutes")+" min "+diff.get("seconds")+" s");

                // The header always comes from the first drive and is rewritten on every pass. The
                // time drops the first 11 characters of dt_start and the date keeps the first 10;
                // a shorter value shows what it has.
                String start = jsonArray.getJSONObject(0).optString("dt_start");
                timeTextMedium.setText(start.substring(Math.min(11, start.length())));
                dateTextMedium.setText(start.substring(0, Math.min(10, start.length())));

                detailItems.add(detailItem);
            }
            // A new adapter and layout manager are built on every event rather than notifying the
            // old adapter.
            detailAdapter = new DetailAdapter(getActivity(), detailItems, getFragmentManager(), json);
            // Attach the adapter to the recyclerview to populate items
            recycle_details.setAdapter(detailAdapter);
            // Set layout manager to position the items
            layoutManager = new LinearLayoutManager(getActivity());
            recycle_details.setLayoutManager(layoutManager);
            recycle_details.setItemAnimator(new DefaultItemAnimator());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so no events are delivered while the
        // fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
