/*
 * Generated ButterKnife binder that fills and clears TripActivity's view fields.
 * ButterKnife.inject(this) in onCreate reaches inject, so it must run after setContentView for the
 * ids to exist.
 */
package com.cyvatec.trips.trip;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aseem.versatileprogressbar.ProgBar;
import com.cyvatec.R;
import com.cyvatec.helper.CustomTextMedium;

/**
 * Class generated to help InjectView
 */
public class TripActivity$$ViewInjector {
    /**
     * Each findRequiredView looks a view up by id in source and fails, naming the quoted field,
     * when the view is not found. The cast must match the view's type in the layout.
     */
    public static void inject(ButterKnife.Finder finder, final TripActivity target, Object source) {

        target.layMap = (LinearLayout) finder.findRequiredView(source, R.id.layMap, "field 'layMap'");
        target.layDetails = (LinearLayout) finder.findRequiredView(source, R.id.layDetails, "field 'layDetails'");
        target.layGraph = (LinearLayout) finder.findRequiredView(source, R.id.layGraph, "field 'layGraph'");
        target.imgGraph = (ImageView) finder.findRequiredView(source, R.id.imgGraph, "field 'imgGraph'");
        target.imgMap = (ImageView) finder.findRequiredView(source, R.id.imgMap, "field 'imgMap'");
        target.imgDetails = (ImageView) finder.findRequiredView(source, R.id.imgDetails, "field 'imgDetails'");
        target.txtMap = (CustomTextMedium) finder.findRequiredView(source, R.id.txtMap, "field 'txtMap'");
        target.txtDetail = (CustomTextMedium) finder.findRequiredView(source, R.id.txtDetail, "field 'txtDetail'");
        target.txtGraph = (CustomTextMedium) finder.findRequiredView(source, R.id.txtGraph, "field 'txtGraph'");
        // The myProgBar id fills the field named progressBar.
        target.progressBar = (ProgBar) finder.findRequiredView(source, R.id.myProgBar, "field 'progressBar'");
    }

    /**
     * Sets every injected field back to null, so the activity no longer holds its views.
     */
    public static void reset(TripActivity target) {
        target.layMap = null;
        target.layDetails = null;
        target.layGraph = null;
        target.imgGraph = null;
        target.imgMap = null;
        target.imgDetails = null;
        target.txtMap = null;
        target.txtDetail = null;
        target.txtGraph = null;
        target.progressBar = null;
    }
}
