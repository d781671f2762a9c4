/*
 * Binds the toolbar, the overspeed RecyclerView and the progress bar of OverSpeedActivity from the
 * given source using ButterKnife's finder; reset nulls the same three fields.
 */
package com.cyvatec.report.overspeed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.aseem.versatileprogressbar.ProgBar;
import com.fanverson.cyvatec.R;

public class OverSpeedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OverSpeedActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    // Each lookup throws if the id is absent, so the activity never receives a null view from
    // injection.
    view = finder.findRequiredView(source, com.cyvatec.R.id.recycle_overspeed, "field 'recycle_overspeed'");
    target.recycle_overspeed = (RecyclerView) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.myProgBar, "field 'progressBar'");
    target.progressBar = (ProgBar) view;
  }

  public static void reset(OverSpeedActivity target) {
    target.toolbar = null;
    target.recycle_overspeed = null;
    target.progressBar = null;
  }
}
