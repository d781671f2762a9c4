/*
 * Binds and releases the four annotated views of DetailsFragment. inject finds each one in the
 * source through the ButterKnife Finder and casts it to the field's type, and reset clears the
 * same fields.
 */
package com.cyvatec.trips.trip.fragment.details;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.fanverson.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;

public class DetailsFragment$$ViewInjector {
  /**
   * All four views are required, so a missing one throws at bind time. The toolbar id is from
   * com.fanverson.cyvatec.R and the rest from com.cyvatec.R.
   */
  public static void inject(ButterKnife.Finder finder, final com.cyvatec.trips.trip.fragment.details.DetailsFragment target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.timeTextMedium = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtTime, "field 'timeTextMedium'");
    target.dateTextMedium = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtDate, "field 'dateTextMedium'");
    target.recycle_details = (RecyclerView) finder.findRequiredView(source, com.cyvatec.R.id.recycle_details, "field 'recycle_details'");
  }

  /**
   * Leaves every bound field null, so code that runs before the next inject must not touch these
   * views.
   */
  public static void reset(com.cyvatec.trips.trip.fragment.details.DetailsFragment target) {
    target.toolbar = null;
    target.timeTextMedium = null;
    target.dateTextMedium = null;
    target.recycle_details = null;
  }
}
