/*
 * Binds the views that HomeFragment's layout holds to the fragment's fields and clears them again.
 * inject looks up each id in the given source (HomeFragment passes its inflated root view), casts
 * the result to the field's declared type and stores it on the target; reset sets every one of
 * those same fields back to null. The field names, ids and types here must match the annotated
 * fields in HomeFragment, or the lookup or the cast fails at runtime.
 */
package com.cyvatec.home.fragment;

import android.view.View;

public class HomeFragment$$ViewInjector {
  /**
   * Runs one lookup-and-assign pair per field in a fixed order. findRequiredView throws when no
   * view with that id exists under source, and the quoted description names the field in that
   * error, so a layout missing any of these ids stops the whole inject call at that field.
   */
  public static void inject(butterknife.ButterKnife.Finder finder, final com.cyvatec.home.fragment.HomeFragment target, Object source) {
    // One local is reused for every lookup; each value lives only until the cast on the next line
    // stores it.
    View view;
    // The toolbar id is resolved through the com.fanverson.cyvatec R class, the same id the
    // @InjectView annotation uses.
    view = finder.findRequiredView(source, com.fanverson.cyvatec.R.id.toolbar, "field 'toolbar'");
    // The cast must match the view class declared in the layout; a different class throws
    // ClassCastException here rather than later at first use.
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    // Every id from here on comes from com.cyvatec.R, the R class that HomeFragment imports.
    view = finder.findRequiredView(source, com.cyvatec.R.id.relOffline, "field 'relOffline'");
    target.relOffline = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.layLocation, "field 'layLocation'");
    target.layLocation = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.layText, "field 'layText'");
    target.layText = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.layZoomOut, "field 'layZoomOut'");
    target.layZoomOut = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.layZoomIn, "field 'layZoomIn'");
    target.layZoomIn = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.switch_location, "field 'switch_location'");
    // Stored as android.widget.Switch, so the layout must declare that class and not a
    // compatibility switch.
    target.switch_location = (android.widget.Switch) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.layCluster, "field 'layCluster'");
    target.layCluster = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.layTraffic, "field 'layTraffic'");
    target.layTraffic = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.txtLocation, "field 'txtLocation'");
    // The text fields use the app's CustomTextMedium class, so the layout must declare that exact
    // class for these ids.
    target.txtLocation = (com.cyvatec.helper.CustomTextMedium) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.imgCluster, "field 'imgCluster'");
    target.imgCluster = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.imgVehicle, "field 'imgVehicle'");
    target.imgVehicle = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.layNormalCLick, "field 'layNormalCLick'");
    target.layNormalCLick = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.layHybirdClick, "field 'layHybirdClick'");
    target.layHybirdClick = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.layTerrainClick, "field 'layTerrainClick'");
    target.layTerrainClick = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.laySateliteClick, "field 'laySateliteClick'");
    target.laySateliteClick = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.imgNormalMap, "field 'imgNormalMap'");
    target.imgNormalMap = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.txtNormalName, "field 'txtNormalName'");
    target.txtNormalName = (com.cyvatec.helper.CustomTextMedium) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.imgMapHybrid, "field 'imgMapHybrid'");
    target.imgMapHybrid = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.txtNameHybrid, "field 'txtNameHybrid'");
    target.txtNameHybrid = (com.cyvatec.helper.CustomTextMedium) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.imgMapSatelite, "field 'imgMapSatelite'");
    target.imgMapSatelite = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.txtNameSatelite, "field 'txtNameSatelite'");
    target.txtNameSatelite = (com.cyvatec.helper.CustomTextMedium) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.imgMapTerrian, "field 'imgMapTerrian'");
    target.imgMapTerrian = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.txtNameTerrian, "field 'txtNameTerrian'");
    target.txtNameTerrian = (com.cyvatec.helper.CustomTextMedium) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.imgLocation, "field 'imgLocation'");
    target.imgLocation = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.imgTraffic, "field 'imgTraffic'");
    target.imgTraffic = (android.widget.ImageView) view;
    // img_location and imgLocation are two separate ids and two separate fields; HomeFragment
    // gives them different click behaviour.
    view = finder.findRequiredView(source, com.cyvatec.R.id.img_location, "field 'img_location'");
    target.img_location = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.txtList, "field 'txtList'");
    target.txtList = (com.cyvatec.helper.CustomTextMedium) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.txtMap, "field 'txtMap'");
    target.txtMap = (com.cyvatec.helper.CustomTextMedium) view;
  }

  /**
   * Drops the target's references to the layout views so the fragment no longer points at views it
   * has stopped using. It nulls exactly the fields that inject sets, so a new field added to
   * inject needs a matching line here.
   */
  public static void reset(com.cyvatec.home.fragment.HomeFragment target) {
    // After this, any use of these fields before the next inject call throws NullPointerException.
    target.toolbar = null;
    target.relOffline = null;
    target.layLocation = null;
    target.layText = null;
    target.layZoomOut = null;
    target.layZoomIn = null;
    target.switch_location = null;
    target.layCluster = null;
    target.layTraffic = null;
    target.txtLocation = null;
    target.imgCluster = null;
    target.imgVehicle = null;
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
    target.imgLocation = null;
    target.imgTraffic = null;
    target.img_location = null;
    target.txtList = null;
    target.txtMap = null;
  }
}
