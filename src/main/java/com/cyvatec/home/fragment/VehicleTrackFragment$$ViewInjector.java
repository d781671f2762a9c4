/*
 * Binds the views of the inflated vehicle-tracking layout to the package-private fields of
 * VehicleTrackFragment, and clears those fields again. inject looks up each id in source through
 * the ButterKnife Finder, casts the result to the field's declared type and stores it on target.
 * reset sets the same fields back to null. inject must run after the layout is inflated and before
 * any code reads these fields. After reset, nothing may use them until inject runs again.
 */
package com.cyvatec.home.fragment;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fanverson.cyvatec.R;
import com.github.anastr.speedviewlib.SpeedView;
import com.cyvatec.helper.CustomTextMedium;

/**
 * Static helper with no state of its own. It lives in the fragment's package because the fields it
 * writes have no access modifier.
 */
public class VehicleTrackFragment$$ViewInjector {
    /**
     * source is the root view the fragment inflated. Each lookup is required, so a missing id
     * makes the Finder fail with the quoted field description instead of leaving the field null. A
     * view of another class fails at the cast. No lookup depends on an earlier one, so the order
     * of assignments has no effect.
     */
    public static void inject(ButterKnife.Finder finder, final VehicleTrackFragment target, Object source) {
        // The toolbar id comes from the com.fanverson.cyvatec.R imported here, matching its
        // annotation on the fragment. The other ids come from com.cyvatec.R. layMap, layVehicle and
        // dashboardLL are not listed, because the fragment finds them inside the toolbar itself.
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // From here on, ids use the full com.cyvatec.R path, because the bare R imported above
        // resolves to the other package's class.
        target.layCancel = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layCancel, "field 'layCancel'");
        target.layInfo = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layInfo, "field 'layInfo'");
        target.layBottom = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layBottom, "field 'layBottom'");
        target.layTrip = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layTrip, "field 'layTrip'");
        target.layTraffic = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layTraffic, "field 'layTraffic'");
        target.layAlert = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layAlert, "field 'layAlert'");
        target.layCommands = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layCommands, "field 'layCommands'");
        target.layLocation = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layLocation, "field 'layLocation'");
        target.layText = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layText, "field 'layText'");
        // Field names need not match ids: txtName fills nameTextMedium. The quoted text names the
        // field, not the id.
        target.nameTextMedium = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtName, "field 'nameTextMedium'");
        target.addressTextMedium = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtAddress, "field 'addressTextMedium'");
        target.dateTextMedium = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtDate, "field 'dateTextMedium'");
        target.txtSpeed = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtSpeed, "field 'txtSpeed'");
        target.txtTrip = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtTrip, "field 'txtTrip'");
        target.txtAlert = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtAlert, "field 'txtAlert'");
        target.txtCommands = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtCommands, "field 'txtCommands'");
        target.txt_Date = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txt_Date, "field 'txt_Date'");
        target.layNormalCLick = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layNormalCLick, "field 'layNormalCLick'");
        target.layHybirdClick = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layHybirdClick, "field 'layHybirdClick'");
        target.layTerrainClick = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layTerrainClick, "field 'layTerrainClick'");
        target.laySateliteClick = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.laySateliteClick, "field 'laySateliteClick'");
        target.imgNormalMap = (ImageView) finder.findRequiredView(source, com.cyvatec.R.id.imgNormalMap, "field 'imgNormalMap'");
        target.txtNormalName = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtNormalName, "field 'txtNormalName'");
        target.imgMapHybrid = (ImageView) finder.findRequiredView(source, com.cyvatec.R.id.imgMapHybrid, "field 'imgMapHybrid'");
        target.txtNameHybrid = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtNameHybrid, "field 'txtNameHybrid'");
        target.imgMapSatelite = (ImageView) finder.findRequiredView(source, com.cyvatec.R.id.imgMapSatelite, "field 'imgMapSatelite'");
        target.txtNameSatelite = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtNameSatelite, "field 'txtNameSatelite'");
        target.imgMapTerrian = (ImageView) finder.findRequiredView(source, com.cyvatec.R.id.imgMapTerrian, "field 'imgMapTerrian'");
        target.txtNameTerrian = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtNameTerrian, "field 'txtNameTerrian'");
        // txtOdometerValue fills odometerValue. The fragment later writes the integer parsed from
        // each response's odometer string into it.
        target.odometerValue = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtOdometerValue, "field 'odometerValue'");
        target.layZoomOut = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layZoomOut, "field 'layZoomOut'");
        target.layZoomIn = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layZoomIn, "field 'layZoomIn'");
        target.layOdomter = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layOdomter, "field 'layOdomter'");
        target.relOffline = (RelativeLayout) finder.findRequiredView(source, com.cyvatec.R.id.relOffline, "field 'relOffline'");
        target.layNavigation = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layNavigation, "field 'layNavigation'");
        target.layDirection = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layDirection, "field 'layDirection'");
        target.img_location = (ImageView) finder.findRequiredView(source, com.cyvatec.R.id.img_location, "field 'img_location'");
        target.laySpeedView = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.laySpeedView, "field 'laySpeedView'");
        // Cast to the speedviewlib gauge class, so the layout must declare that widget at this id.
        // The fragment moves its needle with speedTo on every matched response.
        target.speedView = (SpeedView) finder.findRequiredView(source, com.cyvatec.R.id.speedView, "field 'speedView'");
        target.linear = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.linear, "field 'linear'");
        target.txtAlertCount = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtAlertCount, "field 'txtAlertCount'");
        target.layOpenNavigation = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layOpenNavigation, "field 'layOpenNavigation'");
        target.layOpenMap = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layOpenMap, "field 'layOpenMap'");
        target.imgLocation = (ImageView) finder.findRequiredView(source, com.cyvatec.R.id.imgLocation, "field 'imgLocation'");
        target.imgTraffic = (ImageView) finder.findRequiredView(source, com.cyvatec.R.id.imgTraffic, "field 'imgTraffic'");
        target.txtList = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtList, "field 'txtList'");
        target.txtMap = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtMap, "field 'txtMap'");

    }

    /**
     * Undoes inject by nulling the same fields in the same order, which drops the fragment's
     * references to the old view tree. layMap, layVehicle and dashboardLL are not touched, since
     * inject never sets them.
     */
    public static void reset(VehicleTrackFragment target) {
        target.toolbar = null;
        target.layCancel = null;
        target.layInfo = null;
        target.layBottom = null;
        target.layTrip = null;
        target.layTraffic = null;
        target.layAlert = null;
        target.layCommands = null;
        target.layLocation = null;
        target.layText = null;
        target.nameTextMedium = null;
        target.addressTextMedium = null;
        target.dateTextMedium = null;
        target.txtSpeed = null;
        target.txtTrip = null;
        target.txtAlert = null;
        target.txtCommands = null;
        target.txt_Date = null;
        target.layNormalCLick = null;
        target.layHybirdClick = null;
        target.layTerrainClick = null;
        target.laySateliteClick = null;
        target.imgNormalMap = null;
        target.txtNormalName = null;
        target.imgMapHybrid = null;
        target.txtNameHybrid = null;
        target.imgMapSatelite = null;
        target.txtNameSatelite = null;
        target.imgMapTerrian = null;
        target.txtNameTerrian = null;
        target.odometerValue = null;
        target.layZoomOut = null;
        target.layZoomIn = null;
        target.layOdomter = null;
        target.relOffline = null;
        target.layNavigation = null;
        target.layDirection = null;
        target.img_location = null;
        target.laySpeedView = null;
        target.speedView = null;
        target.linear = null;
        target.txtAlertCount = null;
        target.layOpenNavigation = null;
        target.layOpenMap = null;
        target.imgLocation = null;
        target.imgTraffic = null;
        target.txtList = null;
        target.txtMap = null;

    }
}
