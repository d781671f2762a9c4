/*
 * Shows the Manage Zones screen: a list of zones built from DummyData and a bottom bar of four
 * buttons for search, add, delete and refresh. onCreate inflates the layout and injects the views.
 * It then wires the toolbar and buttons in setListener and fills the list in getZones, so both
 * helpers find their injected fields set. Each button press highlights that button and dims the
 * other three. Add and delete then open their own screens and close this one, while back simply
 * closes it.
 */
package com.cyvatec.more.command.managezone;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.model.ServerItem;
import com.cyvatec.more.command.managezone.addzone.AddZoneActivity;
import com.cyvatec.more.command.managezone.delete.DeleteAlertActivity;
import com.cyvatec.utils.DummyData;

import java.util.ArrayList;

/**
 * One click listener serves the back area and all four bottom buttons; onClick tells them apart by
 * view id.
 */
public class ManageZoneActivity extends AppCompatActivity implements View.OnClickListener
{
    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;
    CustomTextMedium txtTitle;
    LinearLayout backLinearLayout;
    Intent passIntent;
    @InjectView(R.id.recycle_command)
    RecyclerView recycle_command;
    @InjectView(R.id.laySearch)
    LinearLayout laySearch;
    @InjectView(R.id.layDelete)
    LinearLayout layDelete;
    @InjectView(R.id.layRefresh)
    LinearLayout layRefresh;
    @InjectView(R.id.layPlus)
    LinearLayout layPlus;
    /**
     * getZones creates the adapter, its backing list and the layout manager together. The adapter
     * reads serverItems directly, so that list is what the RecyclerView shows.
     */
    private ManageZoneAdapter manageZoneAdapter;
    private ArrayList<ServerItem> serverItems;
    private RecyclerView.LayoutManager layoutManager;
    @InjectView(R.id.imgPlus)
    ImageView imgPlus;
    @InjectView(R.id.imgDelete)
    ImageView imgDelete;
    @InjectView(R.id.imgRearch)
    ImageView imgRearch;
    @InjectView(R.id.imgReload)
    ImageView imgReload;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_alert);
        // Must run before setListener and getZones, which use the injected toolbar, button and
        // list fields.
        ButterKnife.inject(this);
        setListener();
        getZones();
    }

    private void getZones()
    {
        // A RecyclerView lays out no rows until it has a layout manager; this one stacks rows
        // vertically.
        layoutManager = new LinearLayoutManager(this);
        recycle_command.setLayoutManager(layoutManager);
        recycle_command.setItemAnimator(new DefaultItemAnimator());
        serverItems = new ArrayList<>();
        // commandmanage and manageImage are read as parallel arrays: entry i pairs the i-th name
        // with the i-th image resource. manageImage must hold at least as many elements as
        // commandmanage, or the loop throws ArrayIndexOutOfBoundsException, and a null element
        // throws on intValue(). With 3 names and 3 images, three ServerItems are added in array
        // order.
        for (int i = 0; i < DummyData.commandmanage.length; i++)
        {
            serverItems.add(new ServerItem(DummyData.commandmanage[i],DummyData.manageImage[i].intValue()));
        }
        manageZoneAdapter = new ManageZoneAdapter(this, serverItems);
        recycle_command.setAdapter(manageZoneAdapter);
    }

    private void setListener()
    {
        // The toolbar must become the action bar first so that getSupportActionBar() is non-null.
        // Its built-in title is hidden, and the txtTitle view inside the toolbar shows the text
        // instead.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText("Manage Zones");
        // The back area sits inside the toolbar, so it is looked up from the toolbar instead of
        // being injected.
        backLinearLayout = toolbar.findViewById(R.id.layBack);
        backLinearLayout.setOnClickListener(this);
        layRefresh.setOnClickListener(this);
        layPlus.setOnClickListener(this);
        layDelete.setOnClickListener(this);
        laySearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.layBack:
                finish();
                break;
            // Highlighted state: the pressed button gets the color_bottom background and a white
            // icon, and the other three get back_manage_color with a color_bottom icon. Each case
            // sets all eight colors, so the bar's look does not depend on which button was pressed
            // before.
            case R.id.laySearch:
                laySearch.setBackgroundColor(getResources().getColor(R.color.color_bottom));
                layPlus.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                layDelete.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                layRefresh.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                imgRearch.setColorFilter(getResources().getColor(R.color.color_white));
                imgPlus.setColorFilter(getResources().getColor(R.color.color_bottom));
                imgDelete.setColorFilter(getResources().getColor(R.color.color_bottom));
                imgReload.setColorFilter(getResources().getColor(R.color.color_bottom));
                break;
            case R.id.layPlus:
                laySearch.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                layPlus.setBackgroundColor(getResources().getColor(R.color.color_bottom));
                layDelete.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                layRefresh.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                imgRearch.setColorFilter(getResources().getColor(R.color.color_bottom));
                imgPlus.setColorFilter(getResources().getColor(R.color.color_white));
                imgDelete.setColorFilter(getResources().getColor(R.color.color_bottom));
                imgReload.setColorFilter(getResources().getColor(R.color.color_bottom));
                // Add opens AddZoneActivity and finishes this screen, which is why AddZoneActivity
                // starts a new ManageZoneActivity when the user goes back.
                passIntent = new Intent(ManageZoneActivity.this, AddZoneActivity.class);
                startActivity(passIntent);
                finish();
                break;
            case R.id.layDelete:
                laySearch.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                layPlus.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                layDelete.setBackgroundColor(getResources().getColor(R.color.color_bottom));
                layRefresh.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                imgRearch.setColorFilter(getResources().getColor(R.color.color_bottom));
                imgPlus.setColorFilter(getResources().getColor(R.color.color_bottom));
                imgDelete.setColorFilter(getResources().getColor(R.color.color_white));
                imgReload.setColorFilter(getResources().getColor(R.color.color_bottom));
                // Delete likewise replaces this screen with DeleteAlertActivity.
                passIntent = new Intent(ManageZoneActivity.this, DeleteAlertActivity.class);
                startActivity(passIntent);
                finish();
                break;
            // Refresh only moves the highlight; the list is not rebuilt here.
            case R.id.layRefresh:
                laySearch.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                layPlus.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                layDelete.setBackgroundColor(getResources().getColor(R.color.back_manage_color));
                layRefresh.setBackgroundColor(getResources().getColor(R.color.color_bottom));
                imgRearch.setColorFilter(getResources().getColor(R.color.color_bottom));
                imgPlus.setColorFilter(getResources().getColor(R.color.color_bottom));
                imgDelete.setColorFilter(getResources().getColor(R.color.color_bottom));
                imgReload.setColorFilter(getResources().getColor(R.color.color_white));
                break;
        }
    }
}
