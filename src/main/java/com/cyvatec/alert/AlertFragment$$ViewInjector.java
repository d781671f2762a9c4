/*
 * Binds the alert screen's views to AlertFragment's fields for ButterKnife. inject looks up each
 * required view by id in the source and casts it to the field's type, and reset sets the same five
 * fields back to null. findRequiredView is given a field description to use in its error when a
 * view is missing. The toolbar id comes from a different R class than the other four ids.
 */
package com.cyvatec.alert;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aseem.versatileprogressbar.ProgBar;
import com.fanverson.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;

public class AlertFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AlertFragment target, Object source) {
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.recycle_alert = (RecyclerView) finder.findRequiredView(source, com.cyvatec.R.id.recycle_alert, "field 'recycle_alert'");
        target.txtNoData = (CustomTextMedium) finder.findRequiredView(source, com.cyvatec.R.id.txtNoData, "field 'txtNoData'");
        target.noDataLinearLayout = (LinearLayout) finder.findRequiredView(source, com.cyvatec.R.id.layNoData, "field 'noDataLinearLayout'");
        target.progressBar = (ProgBar) finder.findRequiredView(source, com.cyvatec.R.id.myProgBar, "field 'progressBar'");
    }

    public static void reset(AlertFragment target) {
        target.toolbar = null;
        target.recycle_alert = null;
        target.txtNoData = null;
        target.noDataLinearLayout = null;
        target.progressBar = null;
    }
}
