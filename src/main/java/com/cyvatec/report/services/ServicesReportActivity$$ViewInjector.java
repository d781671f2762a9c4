package com.cyvatec.report.services;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.aseem.versatileprogressbar.ProgBar;
import com.fanverson.cyvatec.R;

public class ServicesReportActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ServicesReportActivity activity, Object source)
  {
    // Binds each field by view id and throws if the view is missing. The toolbar id comes from
    // com.fanverson.cyvatec.R, the others from com.cyvatec.R.
    activity.toolbar = ((Toolbar)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"));
    activity.recycle_overspeed = ((RecyclerView)finder.findRequiredView(source, com.cyvatec.R.id.recycle_overspeed, "field 'recycle_overspeed'"));
    activity.progressBar = ((ProgBar)finder.findRequiredView(source, com.cyvatec.R.id.myProgBar, "field 'progressBar'"));
  }

  /**
   * Drops the view references set by inject.
   */
  public static void reset(ServicesReportActivity activity)
  {
    activity.toolbar = null;
    activity.recycle_overspeed = null;
    activity.progressBar = null;
  }
}
