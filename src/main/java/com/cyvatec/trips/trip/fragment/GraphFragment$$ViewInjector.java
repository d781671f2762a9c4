package com.cyvatec.trips.trip.fragment;

import android.support.v7.widget.Toolbar;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.fanverson.cyvatec.R;
import com.github.mikephil.charting.charts.BarChart;

public class GraphFragment$$ViewInjector {
  /**
   * Every lookup is required, so a missing view throws instead of leaving the field null. The
   * toolbar id comes from com.fanverson.cyvatec.R and the others from com.cyvatec.R, matching the
   * field annotations.
   */
  public static void inject(ButterKnife.Finder finder, final com.cyvatec.trips.trip.fragment.GraphFragment target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.spinner_trip = (Spinner) finder.findRequiredView(source, com.cyvatec.R.id.spinner_trip, "field 'spinner_trip'");
    target.barChart = (BarChart) finder.findRequiredView(source, com.cyvatec.R.id.barchart, "field 'barChart'");
  }

  /**
   * Clears the bound views so the fragment keeps no references to a discarded view tree.
   */
  public static void reset(com.cyvatec.trips.trip.fragment.GraphFragment target) {
    target.toolbar = null;
    target.spinner_trip = null;
    target.barChart = null;
  }
}
