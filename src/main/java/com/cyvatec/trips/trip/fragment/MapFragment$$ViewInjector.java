/*
 * Binds the views of an inflated MapFragment layout to the fragment's package-private fields, and
 * can later drop those bindings. inject looks up one view id per field through ButterKnife's
 * Finder, casts it to the field's declared type and stores it on the target. reset sets those
 * fields back to null. MapFragment calls inject from onCreateView, straight after inflating its
 * layout, and then relies on every one of these fields being set.
 */
package com.cyvatec.trips.trip.fragment;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.aseem.versatileprogressbar.ProgBar;
import com.fanverson.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;

public class MapFragment$$ViewInjector {
  /**
   * Walks the ids in field declaration order. source is whatever the Finder can search, here the
   * fragment's inflated root view. findRequiredView does not hand back null for a missing id; the
   * quoted field description is what identifies the failing binding. Each cast must match the real
   * widget class in the layout, or the assignment throws ClassCastException. The method is static
   * and holds no state, so calling it again simply overwrites every field with the views from the
   * new source.
   */
  public static void inject(ButterKnife.Finder finder, final MapFragment target, Object source) {
    // toolbar uses the com.fanverson.cyvatec R class, matching its annotation; every other id uses
    // com.cyvatec.R.
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // Every remaining id is resolved through the same R class. It has to be the one that generated
    // the ids in the fragment's layout file.
    target.layInfo = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layInfo, "field 'layInfo'");
    target.nameTextMedium = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtVehicleName, "field 'nameTextMedium'");
    target.distanceTextMedium = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtDistance, "field 'distanceTextMedium'");
    target.startTextMedium = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtStartRoute, "field 'startTextMedium'");
    target.endTextMedium = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtEndRoute, "field 'endTextMedium'");
    target.moveTextMedium = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtMove, "field 'moveTextMedium'");
    target.stopTextMedium = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtStop, "field 'stopTextMedium'");
    // ProgBar comes from an external progress-bar library. MapFragment shows it while the history
    // request is running and hides it when the response arrives.
    target.progressBar = (ProgBar) finder.findRequiredView(source, com.cyvatec.R.id.myProgBar, "field 'progressBar'");
    target.laySpeedView = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.laySpeedView, "field 'laySpeedView'");
    target.txtSpeed = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtSpeed, "field 'txtSpeed'");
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
    // The speed spinner bound here is populated later by MapFragment.bottomSheet.
    target.spinner_speed = (Spinner) finder.findRequiredView(source, com.cyvatec.R.id.spinner_speed, "field 'spinner_speed'");
    target.imgPlay = (ImageView) finder.findRequiredView(source, com.cyvatec.R.id.imgPlay, "field 'imgPlay'");
    target.imgPause = (ImageView) finder.findRequiredView(source, com.cyvatec.R.id.imgPause, "field 'imgPause'");
    target.imgResume = (ImageView) finder.findRequiredView(source, com.cyvatec.R.id.imgResume, "field 'imgResume'");
    target.layViewSpeed = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layViewSpeed, "field 'layViewSpeed'");
    target.layZoomOut = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layZoomOut, "field 'layZoomOut'");
    target.layZoomIn = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layZoomIn, "field 'layZoomIn'");
  }

  /**
   * Clears all thirty bindings so the fragment stops holding views from a layout that is gone.
   * After this runs, the fields must not be read again until inject has bound a new view tree.
   */
  public static void reset(MapFragment target) {
    target.toolbar = null;
    target.layInfo = null;
    target.nameTextMedium = null;
    target.distanceTextMedium = null;
    target.startTextMedium = null;
    target.endTextMedium = null;
    target.moveTextMedium = null;
    target.stopTextMedium = null;
    target.progressBar = null;
    target.laySpeedView = null;
    target.txtSpeed = null;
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
    target.spinner_speed = null;
    target.imgPlay = null;
    target.imgPause = null;
    target.imgResume = null;
    target.layViewSpeed = null;
    target.layZoomOut = null;
    target.layZoomIn = null;
  }
}
