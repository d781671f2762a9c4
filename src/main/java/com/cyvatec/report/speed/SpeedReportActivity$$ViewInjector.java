/*
 * Binds the speed report screen's toolbar, web view and progress bar to the activity's fields, and
 * clears them again. ButterKnife.inject calls inject after the layout is set, and reset undoes it.
 */
package com.cyvatec.report.speed;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.aseem.versatileprogressbar.ProgBar;
import com.fanverson.cyvatec.R;

public class SpeedReportActivity$$ViewInjector
{
    /**
     * Each lookup fails, naming the quoted field, if source has no view with that id.
     */
    public static void inject(ButterKnife.Finder finder, final com.cyvatec.report.speed.SpeedReportActivity target, Object source)
    {
        target.toolbar = (Toolbar)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.webView = (WebView)finder.findRequiredView(source, com.cyvatec.R.id.webView, "field 'webView'");
        target.progressBar = (ProgBar)finder.findRequiredView(source, com.cyvatec.R.id.myProgBar, "field 'progressBar'");
    }

    public static void reset(com.cyvatec.report.speed.SpeedReportActivity target)
    {
        target.toolbar = null;
        target.webView = null;
        target.progressBar = null;
    }
}
