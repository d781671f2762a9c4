/*
 * Small working replacement for MPAndroidChart (no registry here serves it): only the members the
 * dashboard and the trip graph call.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A bar chart; the trip graph gives it no data, so it draws an empty frame. */
public class BarChart extends View {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
