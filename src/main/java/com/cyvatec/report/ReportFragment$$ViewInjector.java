/*
 * Binds the view fields of ReportFragment to views in an inflated layout and clears them again.
 * inject looks each view up by resource id through the ButterKnife finder in source and casts it
 * to the field's type, and reset sets the same fields to null. Both methods cover the same
 * nineteen fields, so a field added to one needs a matching line in the other.
 */
package com.cyvatec.report;

import butterknife.ButterKnife;

import com.cyvatec.R;

public class ReportFragment$$ViewInjector {
  /**
   * findRequiredView throws instead of returning null when source has no view with the id, and the
   * quoted field text goes into that error message. Each cast throws ClassCastException if the
   * layout uses another view class for the id, so the layout must declare a Toolbar, LinearLayouts
   * and CustomTextMedium views to match these fields.
   */
  public static void inject(ButterKnife.Finder finder, final com.cyvatec.report.ReportFragment target, Object source) {
    // The toolbar field is bound from R.id.toolbar_report, so here the layout id differs from the
    // field name.
    target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar_report, "field 'toolbar'");
    target.layOverSpeed = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layOverSpeed, "field 'layOverSpeed'");
    target.layDailyReport = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layDailyReport, "field 'layDailyReport'");
    target.layDistanceReport = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layDistanceReport, "field 'layDistanceReport'");
    target.layService = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layService, "field 'layService'");
    target.layEvents = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layEvents, "field 'layEvents'");
    target.laySpeedGraph = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.laySpeedGraph, "field 'laySpeedGraph'");
    target.layTempGraph = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layTempGraph, "field 'layTempGraph'");
    target.layFuelGraph = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layFuelGraph, "field 'layFuelGraph'");
    target.txtDailyReport = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtDailyReport, "field 'txtDailyReport'");
    target.txtDistanceReport = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtDistanceReport, "field 'txtDistanceReport'");
    target.txtOverSpeedReport = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtOverSpeedReport, "field 'txtOverSpeedReport'");
    target.txtEventReport = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtEventReport, "field 'txtEventReport'");
    target.txtServiceReport = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtServiceReport, "field 'txtServiceReport'");
    target.txtSpeedReport = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtSpeedReport, "field 'txtSpeedReport'");
    target.txtFuelReport = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtFuelReport, "field 'txtFuelReport'");
    target.txtTempReport = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtTempReport, "field 'txtTempReport'");
    target.txtTask = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtTask, "field 'txtTask'");
    target.txtExpanse = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtExpanse, "field 'txtExpanse'");
  }

  /**
   * Drops every reference set by inject, so after this call the fragment holds none of these views
   * and any later use of them throws NullPointerException until inject runs again.
   */
  public static void reset(com.cyvatec.report.ReportFragment target) {
    target.toolbar = null;
    target.layOverSpeed = null;
    target.layDailyReport = null;
    target.layDistanceReport = null;
    target.layService = null;
    target.layEvents = null;
    target.laySpeedGraph = null;
    target.layTempGraph = null;
    target.layFuelGraph = null;
    target.txtDailyReport = null;
    target.txtDistanceReport = null;
    target.txtOverSpeedReport = null;
    target.txtEventReport = null;
    target.txtServiceReport = null;
    target.txtSpeedReport = null;
    target.txtFuelReport = null;
    target.txtTempReport = null;
    target.txtTask = null;
    target.txtExpanse = null;
  }
}
