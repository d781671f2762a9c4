/*
 * Binds the three views FuelReportActivity reads (toolbar, web view and progress bar) from the
 * given source through ButterKnife's finder, and reset clears those fields again.
 */
package com.cyvatec.report.fuel;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.aseem.versatileprogressbar.ProgBar;
import com.fanverson.cyvatec.R;

public class FuelReportActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FuelReportActivity target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from the layout, so
    // a missing view fails injection at once.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, com.cyvatec.R.id.myProgBar, "field 'progressBar'");
    target.progressBar = (ProgBar) view;
  }

  public static void reset(FuelReportActivity target) {
    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
