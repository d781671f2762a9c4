package com.cyvatec.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyvatec.R;
import com.cyvatec.customItem.OnDataPass;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.home.fragment.HomeFragment;
import com.cyvatec.more.MoreFragment;
import com.cyvatec.report.ReportFragment;
import com.cyvatec.trips.FilterNewFragment;
import com.cyvatec.utils.BaseClass;
import com.cyvatec.utils.Credentials;
import com.cyvatec.utils.LocaleHelper;
import com.cyvatec.vehicle.VehicleFragment;

/**
 * The shell after login: the pages of the map, the vehicle list, the trips, the reports and more,
 * with a tab bar. It opens on the page the default-page setting names (2 is the vehicle list,
 * anything else the map). The pages report which tab is theirs through onDataPass.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, OnDataPass {

    /** Tab views by the page codes passed to onDataPass: 0 list, 1 map, 2 trips, 3 more, 4 reports. */
    private final CustomTextMedium[] tabs = new CustomTextMedium[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tabs[0] = findViewById(R.id.tabVehicles);
        tabs[1] = findViewById(R.id.tabMap);
        tabs[2] = findViewById(R.id.tabTrips);
        tabs[3] = findViewById(R.id.tabMore);
        tabs[4] = findViewById(R.id.tabReports);
        for (CustomTextMedium tab : tabs) {
            tab.setOnClickListener(this);
        }
        if (savedInstanceState == null) {
            Fragment first = Credentials.getDefaultPage(this) == 2 ? new VehicleFragment() : new HomeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.tabContainer_home, first).commit();
        }
    }

    /** Labels the tabs in the chosen language, again on each return, after a language change. */
    @Override
    protected void onResume() {
        super.onResume();
        String language = Credentials.getLanguage(this);
        Resources resources = LocaleHelper.setLocale(this, language.equals("english") ? "en" : language.equals("arabic") ? "ar" : "fr").getResources();
        tabs[0].setText(resources.getString(R.string.list));
        tabs[1].setText(resources.getString(R.string.maps));
        tabs[2].setText(resources.getString(R.string.trips));
        tabs[3].setText(resources.getString(R.string.more));
        tabs[4].setText(resources.getString(R.string.reports));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tabMap:
                show(new HomeFragment());
                break;
            case R.id.tabVehicles:
                show(new VehicleFragment());
                break;
            case R.id.tabTrips:
                onDataPass(2);
                FilterNewFragment.newInstance().show(getSupportFragmentManager(), FilterNewFragment.TAG);
                break;
            case R.id.tabReports:
                show(new ReportFragment());
                break;
            case R.id.tabMore:
                show(new MoreFragment());
                break;
        }
    }

    private void show(Fragment fragment) {
        new BaseClass(this).callFragment(fragment, fragment.getClass().getName(), getSupportFragmentManager());
    }

    @Override
    public void onDataPass(int data) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setBackgroundColor(getResources().getColor(i == data ? R.color.color_bottom : R.color.back_manage_color));
            tabs[i].setTextColor(getResources().getColor(i == data ? R.color.color_white : R.color.color_des));
        }
    }
}
