package com.cyvatec.more.command.managealert;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.cyvatec.R;
import com.cyvatec.more.command.managezone.ManageZoneActivity;

/** The alerts management screen: the zone list screen's code under its own title. */
public class ManageAlertActivity extends ManageZoneActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.txtTitle)).setText("Manage Alerts");
    }
}
