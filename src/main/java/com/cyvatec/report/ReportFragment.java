/*
 * Shows a menu of report types for tracked vehicles and opens a vehicle picker for the type the
 * user taps. onAttach keeps the host as an OnDataPass. onCreateView inflates and binds the layout,
 * picks localized Resources from the stored language, sends a value to the host, loads the stored
 * tracker list, and then wires clicks and labels. onClick turns each tapped row into a numeric
 * code and hands it, the tracker lists and the localized Resources to BaseClass.showVehcilePop,
 * while the notification icon opens SettingActivity. setListeners reads the bound views and
 * resources, so it has to run after binding and the locale step.
 */
package com.cyvatec.report;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyvatec.R;
import com.cyvatec.customItem.AllPointerItem;
import com.cyvatec.customItem.OnDataPass;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.more.command.setting.SettingActivity;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout: the bound fields are looked up in it, and onCreateView returns
     * it.
     */
    View convertView;
    @InjectView(R.id.toolbar_report)
    Toolbar toolbar;
    @InjectView(R.id.layOverSpeed)
    LinearLayout layOverSpeed;
    @InjectView(R.id.layDailyReport)
    LinearLayout layDailyReport;
    @InjectView(R.id.layDistanceReport)
    LinearLayout layDistanceReport;
    @InjectView(R.id.layService)
    LinearLayout layService;
    @InjectView(R.id.layEvents)
    LinearLayout layEvents;
    @InjectView(R.id.laySpeedGraph)
    LinearLayout laySpeedGraph;
    @InjectView(R.id.layTempGraph)
    LinearLayout layTempGraph;
    @InjectView(R.id.layFuelGraph)
    LinearLayout layFuelGraph;
    @InjectView(R.id.txtDailyReport)
    CustomTextMedium txtDailyReport;
    @InjectView(R.id.txtDistanceReport)
    CustomTextMedium txtDistanceReport;
    @InjectView(R.id.txtOverSpeedReport)
    CustomTextMedium txtOverSpeedReport;
    @InjectView(R.id.txtEventReport)
    CustomTextMedium txtEventReport;
    @InjectView(R.id.txtServiceReport)
    CustomTextMedium txtServiceReport;
    @InjectView(R.id.txtSpeedReport)
    CustomTextMedium txtSpeedReport;
    @InjectView(R.id.txtFuelReport)
    CustomTextMedium txtFuelReport;
    @InjectView(R.id.txtTempReport)
    CustomTextMedium txtTempReport;
    @InjectView(R.id.txtTask)
    CustomTextMedium txtTask;
    @InjectView(R.id.txtExpanse)
    CustomTextMedium txtExpanse;

    /**
     * Not bound by the injector: setListeners finds it inside the toolbar, so it stays null until
     * then.
     */
    CustomTextMedium txtTitle;
    Intent passIntent;
    /**
     * Resources of a context set to English, Arabic or French in onCreateView. Every label and the
     * vehicle picker use it, so the text follows the stored language.
     */
    Resources resources;
    ImageView imgNotification;
    /**
     * Tracker names kept index-aligned with allPointerItems, so entry i here is the name of item i
     * there. getobjectname rebuilds both lists.
     */
    ArrayList<String> objectsStrings = new ArrayList<>();
    ArrayList<AllPointerItem> allPointerItems = new ArrayList<>();
    public OnDataPass dataPasser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context must implement OnDataPass, otherwise this cast throws
        // ClassCastException and the fragment cannot attach.
        dataPasser = (OnDataPass) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        convertView = inflater.inflate(R.layout.fragment_report_new, container, false);
        // Fills the annotated fields from convertView. Everything below that touches the toolbar
        // or the rows depends on this running first.
        ButterKnife.inject(this, convertView);
        // Only "english" and "arabic" are matched exactly. Any other stored value, including an
        // unknown one, falls through to French.
        if (Credentials.getLanguage(getActivity()).equals("english")) {
            // Only the localized Resources are kept. The returned context itself is not stored.
            Context context = LocaleHelper.setLocale(getActivity(), "en");
            resources = context.getResources();
        } else if (Credentials.getLanguage(getActivity()).equals("arabic")) {
            Context context = LocaleHelper.setLocale(getActivity(), "ar");
            resources = context.getResources();
        } else {
            Context context = LocaleHelper.setLocale(getActivity(), "fr");
            resources = context.getResources();
        }
        // Sends 4 to the host each time the view is created, which needs dataPasser to have been
        // set by onAttach.
        passData(4);
        getobjectname();
        setListeners();
        return convertView;
    }


    private void setListeners() {
        // Both views are looked up inside the toolbar, so the toolbar layout must contain these
        // ids. A missing one leaves the field null and the next call on it throws.
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        imgNotification = toolbar.findViewById(R.id.imgNotification);
        imgNotification.setVisibility(View.VISIBLE);
        layOverSpeed.setOnClickListener(this);
        layDailyReport.setOnClickListener(this);
        layDistanceReport.setOnClickListener(this);
        layService.setOnClickListener(this);
        layEvents.setOnClickListener(this);
        laySpeedGraph.setOnClickListener(this);
        layTempGraph.setOnClickListener(this);
        layFuelGraph.setOnClickListener(this);
        // All rows and the icon share this fragment as listener, and onClick tells them apart by
        // view id. The task and expanse labels get text but no listener.
        imgNotification.setOnClickListener(this);

        txtTitle.setText(resources.getString(R.string.reports));
        txtDailyReport.setText(resources.getString(R.string.daily_report));
        txtDistanceReport.setText(resources.getString(R.string.distance));
        txtOverSpeedReport.setText(resources.getString(R.string.over_speed));
        txtEventReport.setText(resources.getString(R.string.event));
        txtServiceReport.setText(resources.getString(R.string.service));
        txtTask.setText(resources.getString(R.string.tasks));
        txtExpanse.setText(resources.getString(R.string.expanse));
        txtSpeedReport.setText(resources.getString(R.string.speed_graph));
        txtFuelReport.setText(resources.getString(R.string.fuel));
        txtTempReport.setText(resources.getString(R.string.temperature));
    }


    @Override
    public void onClick(View v) {
        // Codes passed on are over speed 0, daily 1, distance 2, service 3, events 4, speed graph
        // 5, fuel graph 6 and temperature graph 7. Fuel is 6 and temperature 7, the reverse of the
        // order the rows are declared in.
        switch (v.getId()) {
            case R.id.layOverSpeed:
                // The lists passed here are the ones built when the view was created. They are not
                // re-read on click.
                BaseClass.showVehcilePop(getActivity(), 0, objectsStrings, allPointerItems, resources);
                break;
            case R.id.layDailyReport:
                BaseClass.showVehcilePop(getActivity(), 1, objectsStrings, allPointerItems, resources);
                break;
            case R.id.layDistanceReport:
                BaseClass.showVehcilePop(getActivity(), 2, objectsStrings, allPointerItems, resources);
                break;
            case R.id.layService:
                BaseClass.showVehcilePop(getActivity(), 3, objectsStrings, allPointerItems, resources);
                break;
            case R.id.layEvents:
                BaseClass.showVehcilePop(getActivity(), 4, objectsStrings, allPointerItems, resources);
                break;
            case R.id.laySpeedGraph:
                BaseClass.showVehcilePop(getActivity(), 5, objectsStrings, allPointerItems, resources);
                break;
            case R.id.layFuelGraph:
                BaseClass.showVehcilePop(getActivity(), 6, objectsStrings, allPointerItems, resources);
                break;
            case R.id.layTempGraph:
                BaseClass.showVehcilePop(getActivity(), 7, objectsStrings, allPointerItems, resources);
                break;
            case R.id.imgNotification:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    /**
     * Parses the stored tracker info as a JSON array of objects and fills both lists with one
     * entry per object, in array order. Missing keys fall back to the org.json opt defaults: an
     * empty string for imei and name, NaN for lat and lng, and 0 for status. Clearing first keeps
     * a recreated view from duplicating entries. On a JSONException the error is printed and the
     * lists keep whatever was added before the failing element, for example only two items when
     * the third element is not an object.
     */
    private void getobjectname() {
        String data = Credentials.getTrackerInfo(getActivity());
        Log.i("", "getobjectname::" + data);
        allPointerItems.clear();
        objectsStrings.clear();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AllPointerItem item = new AllPointerItem();
                item.setImei(jsonObject.optString("imei"));
                item.setLat(jsonObject.optDouble("lat"));
                item.setLng(jsonObject.optDouble("lng"));
                item.setStatus(jsonObject.optInt("status"));
                item.setName(jsonObject.optString("name"));
                allPointerItems.add(item);
                objectsStrings.add(jsonObject.optString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void passData(int data) {
        // Throws NullPointerException if called before onAttach has set dataPasser.
        dataPasser.onDataPass(data);
    }

}
