/*
 * Shows the add-zone screen: a toolbar with a back area and a search action, above a Google map.
 * onCreate injects the views, wires the toolbar in setListener and asks the map fragment for its
 * map in initGMaps. The map itself arrives later in onMapReady, which places a marker and sets the
 * camera. Leaving by the back area or the system back button starts a new ManageZoneActivity and
 * finishes this one, because ManageZoneActivity finishes itself when it opens this screen.
 */
package com.cyvatec.more.command.managezone.addzone;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;
import com.cyvatec.more.command.managezone.ManageZoneActivity;

public class AddZoneActivity extends AppCompatActivity implements View.OnClickListener,OnMapReadyCallback, GoogleMap.OnMapClickListener {

    Intent passIntent;
    @InjectView(com.fanverson.cyvatec.R.id.toolbar)
    Toolbar toolbar;
    CustomTextMedium txtTitle;
    @InjectView(R.id.layBack)
    LinearLayout layBack;
    LatLng latLng;
    int mapType=GoogleMap.MAP_TYPE_NONE;
    private Marker locationMarker;
    SupportMapFragment mapFragment;
    /**
     * map and locationMarker stay null until onMapReady runs, so any code that uses them must wait
     * for that callback.
     */
    private GoogleMap map;
    int mMapType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_alert);
        ButterKnife.inject(this);
        setListener();
        initGMaps();
    }

    private void setListener() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        layBack.setOnClickListener(this);
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText("Manage Zones");
    }

    private void initGMaps() {

        // The layout must hold a SupportMapFragment with id map. getMapAsync calls onMapReady on
        // the main thread once the map is ready for use.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        Log.d("", "onMapReady()");
        this.map = googleMap;
        // The marker and the camera both use this fixed position. moveCamera jumps there first,
        // then animateCamera zooms to level 18 around it.
        this.latLng = new LatLng(-34, 151);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(this.latLng);
        this.locationMarker = this.map.addMarker(markerOptions);
        this.map.moveCamera(CameraUpdateFactory.newLatLng(this.latLng));
        this.map.animateCamera(CameraUpdateFactory.zoomTo(18));
        this.locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.pin_yellow));
        this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Taps on the map reach onMapClick, which only logs the tapped position.
        this.map.setOnMapClickListener(this);
    }

    @Override
    public void onMapClick(LatLng latLng)
    {
        Log.d("", "onMapClick(" + latLng + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layBack:

                passIntent = new Intent(AddZoneActivity.this, ManageZoneActivity.class);
                startActivity(passIntent);
                finish();
                break;


        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_menu, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // add_menu must contain action_search with an appcompat SearchView as its action view, or
        // this line throws.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false); // Do not iconify the widget; expand it by default
        // search_src_text is the text field inside the SearchView; both its hint and its typed
        // text are turned white.
        EditText searchplate = searchView.findViewById(R.id.search_src_text);
        // set the edittext color
        searchplate.setHintTextColor(getResources().getColor(R.color.color_white));
        searchplate.setTextColor(getResources().getColor(R.color.color_white));

        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

        }
        // No item is handled here, so every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // By default super.onBackPressed finishes this activity. The zone list is then started
        // anew, since the old one was finished when this screen opened.
        super.onBackPressed();
        passIntent = new Intent(AddZoneActivity.this, ManageZoneActivity.class);
        startActivity(passIntent);
        finish();

    }
}
