/*
 * Shows a toolbar and a scrolling list of zone entries built from fixed DummyData arrays, and
 * navigates back to ManageZoneActivity. onCreate inflates the layout and binds the views, then
 * sets up the toolbar and click listeners, then fills the list; both of those later steps read the
 * injected fields. The toolbar back control and the system back key both start ManageZoneActivity
 * and finish this screen.
 */
package com.cyvatec.more.command.managezone.delete;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.model.ServerItem;
import com.cyvatec.more.command.managezone.ManageZoneActivity;
import com.cyvatec.utils.DummyData;

import java.util.ArrayList;

public class DeleteAlertActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.recycle_command)
    RecyclerView recycle_command;
    @InjectView(R.id.layDelete)
    LinearLayout layDelete;
    CustomTextMedium txtTitle;
    private static DeleteAlertAdapter deleteAlertAdapter;
    LinearLayout backLinearLayout;
    private RecyclerView.LayoutManager layoutManager;
    Intent passIntent;
    private ArrayList<ServerItem> serverItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_alert);
        // Injection must run before setListener and getZones, which use toolbar, layDelete and
        // recycle_command; without it those fields are null.
        ButterKnife.inject(this);
        setListener();
        getZones();
    }

    /**
     * Pairs DummyData.commandmanage[i] with DummyData.manageImage[i] by index. The loop runs for
     * commandmanage's length, so manageImage needs at least that many entries. For example, five
     * names with four images throws ArrayIndexOutOfBoundsException at i = 4.
     */
    private void getZones() {
        layoutManager = new LinearLayoutManager(this);
        recycle_command.setLayoutManager(layoutManager);
        recycle_command.setItemAnimator(new DefaultItemAnimator());
        serverItems = new ArrayList<>();
        for (int i = 0; i < DummyData.commandmanage.length; i++) {
            serverItems.add(new ServerItem(
                            DummyData.commandmanage[i],
                            DummyData.manageImage[i]
                    )
            );
        }
        deleteAlertAdapter = new DeleteAlertAdapter(this, serverItems);
        recycle_command.setAdapter(deleteAlertAdapter);
    }
    private void setListener() {
        setSupportActionBar(toolbar);
        // With the default title hidden, the custom txtTitle view inside the toolbar carries the
        // heading instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // txtTitle and layBack are found inside the toolbar's own layout, not injected. The
        // toolbar layout must contain both ids, or the calls that follow dereference null.
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText("Manage Zones");
        backLinearLayout=toolbar.findViewById(R.id.layBack);
        backLinearLayout.setOnClickListener(this);
        layDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the layBack id starts navigation; any other id reaches default and does nothing.
        switch (v.getId()) {
            case R.id.layBack:
                // Calling finish() after starting ManageZoneActivity removes this screen from the
                // back stack, so leaving that screen does not return here.
                passIntent = new Intent(DeleteAlertActivity.this, ManageZoneActivity.class);
                startActivity(passIntent);
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Mirrors the toolbar back path, so the system back key also lands on ManageZoneActivity.
        super.onBackPressed();
        passIntent = new Intent(DeleteAlertActivity.this, ManageZoneActivity.class);
        startActivity(passIntent);
        finish();
    }
}
