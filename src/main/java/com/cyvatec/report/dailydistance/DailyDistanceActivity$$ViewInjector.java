/*
 * Binds the activity's toolbar, progress bar and report list from a source view into its fields.
 * ButterKnife's finder reports an error if a required view is not found. reset nulls those same
 * fields.
 */
package com.cyvatec.report.dailydistance;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.aseem.versatileprogressbar.ProgBar;
import com.fanverson.cyvatec.R;

public class DailyDistanceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DailyDistanceActivity target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.progressBar = (ProgBar) finder.findRequiredView(source, com.cyvatec.R.id.myProgBar, "field 'progressBar'");
    target.recycle_overspeed = (RecyclerView) finder.findRequiredView(source, com.cyvatec.R.id.recycle_overspeed, "field 'recycle_overspeed'");
  }

  /**
   * Undoes inject by setting each of the three view fields back to null, so the activity stops
   * referencing those views.
   */
  public static void reset(DailyDistanceActivity target) {
    target.toolbar = null;
    target.progressBar = null;
    target.recycle_overspeed = null;
  }
}
