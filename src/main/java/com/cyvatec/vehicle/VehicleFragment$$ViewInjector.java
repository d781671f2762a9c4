/*
 * Binds VehicleFragment's annotated views. inject finds each view by id in the given source, casts
 * it to the field's type and stores it on the fragment. reset sets the same seven fields back to
 * null.
 */
package com.cyvatec.vehicle;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aseem.versatileprogressbar.ProgBar;
import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;
import com.rahimlis.badgedtablayout.BadgedTabLayout;

public class VehicleFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted field name is used in
   * that failure message, so this must run on a layout that holds all seven ids.
   */
  public static void inject(ButterKnife.Finder finder, final VehicleFragment target, Object source) {
    target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.container, "field 'mViewPager'");
    target.badgedTabLayout = (BadgedTabLayout) finder.findRequiredView(source, R.id.tabs, "field 'badgedTabLayout'");
    target.layVehicle = (LinearLayout) finder.findRequiredView(source, R.id.layVehicle, "field 'layVehicle'");
    // The toolbar id comes from the com.fanverson.cyvatec R class, not the com.cyvatec one used
    // for every other view here.
    target.toolbar = (Toolbar) finder.findRequiredView(source, com.fanverson.cyvatec.R.id.toolbar, "field 'toolbar'");
    target.progressBar = (ProgBar) finder.findRequiredView(source, R.id.myProgBar, "field 'progressBar'");
    target.txtList = (CustomTextMedium) finder.findRequiredView(source, R.id.txtList, "field 'txtList'");
    target.txtMap = (CustomTextMedium) finder.findRequiredView(source, R.id.txtMap, "field 'txtMap'");
  }

  public static void reset(VehicleFragment target) {
    target.mViewPager = null;
    target.badgedTabLayout = null;
    target.layVehicle = null;
    target.toolbar = null;
    target.progressBar = null;
    target.txtList = null;
    target.txtMap = null;
  }
}
