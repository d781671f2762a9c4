/*
 * Binds FilterFragment's view fields to the views of an inflated layout and clears them again.
 * inject looks up each layout id in the source through the finder and casts the view to the
 * field's declared type. reset sets those same fields back to null. The fragment reaches inject
 * through ButterKnife.inject(this, convertView) right after inflating its layout.
 */
package com.cyvatec.trips;

import android.widget.Switch;

import butterknife.ButterKnife;

import com.cyvatec.R;

/**
 * Holds no state of its own; both methods write straight into the fields of the FilterFragment
 * passed in.
 */
public class FilterFragment$$ViewInjector {
  /**
   * findRequiredView throws if an id is absent from source, and the quoted text names the field in
   * that failure, so every id listed here must exist in fragment_filter. Assignment order does not
   * matter, since no field depends on another.
   */
  public static void inject(ButterKnife.Finder finder, final com.cyvatec.trips.FilterFragment target, Object source) {
    target.backLinearLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layBack, "field 'backLinearLayout'");
    target.spinner_object = (android.widget.Spinner) finder.findRequiredView(source, R.id.spinner_object, "field 'spinner_object'");
    // The id is spinenr_filter while the field is spinner_filter; the id must match the layout's
    // spelling exactly.
    target.spinner_filter = (android.widget.Spinner) finder.findRequiredView(source, R.id.spinenr_filter, "field 'spinner_filter'");
    target.stop_spinner = (android.widget.Spinner) finder.findRequiredView(source, R.id.stop_spinner, "field 'stop_spinner'");
    target.layDateFrom = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layDateFrom, "field 'layDateFrom'");
    target.layDateTo = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layDateTo, "field 'layDateTo'");
    target.txtDateFrom = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtDateFrom, "field 'txtDateFrom'");
    target.txtDateTo = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtDateTo, "field 'txtDateTo'");
    target.relShow = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.relShow, "field 'relShow'");
    // The view with this id must really be a Switch, or the cast throws ClassCastException; the
    // same holds for event_spinner below.
    target.switch_stop = (Switch) finder.findRequiredView(source, R.id.switch_stop, "field 'switch_stop'");
    target.txtTitle = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtFilter = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtFilter, "field 'txtFilter'");
    target.txtTimeForm = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtTimeForm, "field 'txtTimeForm'");
    target.txtTimeTo = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtTimeTo, "field 'txtTimeTo'");
    target.txtDateToNew = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtDateToNew, "field 'txtDateToNew'");
    target.txtDateFromNew = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtDateFromNew, "field 'txtDateFromNew'");
    target.txtStop = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtStop, "field 'txtStop'");
    target.txtObject = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtObject, "field 'txtObject'");
    target.txtShow = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtShow, "field 'txtShow'");
    // Here and on the next line the field name differs from the id: txtEvent feeds eventTextMedium
    // and txtStops feeds stopsTextMedium.
    target.eventTextMedium = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtEvent, "field 'eventTextMedium'");
    target.stopsTextMedium = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtStops, "field 'stopsTextMedium'");
    target.txt_Stop = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txt_Stop, "field 'txt_Stop'");
    target.event_spinner = (Switch) finder.findRequiredView(source, R.id.event_spinner, "field 'event_spinner'");
    target.txtEvents = (com.cyvatec.helper.CustomTextMedium) finder.findRequiredView(source, R.id.txtEvents, "field 'txtEvents'");
    target.progressBar = (com.aseem.versatileprogressbar.ProgBar) finder.findRequiredView(source, R.id.myProgBar, "field 'progressBar'");
  }

  /**
   * Nulls the same 25 fields that inject sets, so any later use of them in the fragment throws
   * NullPointerException until inject runs again.
   */
  public static void reset(com.cyvatec.trips.FilterFragment target) {
    target.backLinearLayout = null;
    target.spinner_object = null;
    target.spinner_filter = null;
    target.stop_spinner = null;
    target.layDateFrom = null;
    target.layDateTo = null;
    target.txtDateFrom = null;
    target.txtDateTo = null;
    target.relShow = null;
    target.switch_stop = null;
    target.txtTitle = null;
    target.txtFilter = null;
    target.txtTimeForm = null;
    target.txtTimeTo = null;
    target.txtDateToNew = null;
    target.txtDateFromNew = null;
    target.txtStop = null;
    target.txtObject = null;
    target.txtShow = null;
    target.eventTextMedium = null;
    target.stopsTextMedium = null;
    target.txt_Stop = null;
    target.event_spinner = null;
    target.txtEvents = null;
    target.progressBar = null;
  }
}
