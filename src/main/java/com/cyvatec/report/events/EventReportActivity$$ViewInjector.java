/*
 * Fills the activity's toolbar, event list and progress bar fields from views found in the source.
 * Each lookup uses findRequiredView, which gets a string naming the field for its error report.
 */
package com.cyvatec.report.events;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.aseem.versatileprogressbar.ProgBar;
import com.fanverson.cyvatec.R;

public class EventReportActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EventReportActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.recycle_overspeed, "field 'recycle_overspeed'");
    target.recycle_overspeed = (RecyclerView) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.myProgBar, "field 'progressBar'");
    target.progressBar = (ProgBar) view;
  }

  /**
   * Drops the three view references so the activity stops holding them; they stay null until
   * inject runs again.
   */
  public static void reset(EventReportActivity target) {
    target.toolbar = null;
    target.recycle_overspeed = null;
    target.progressBar = null;
  }
}
