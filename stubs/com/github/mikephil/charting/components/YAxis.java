/*
 * Small working replacement for MPAndroidChart (no registry here serves it): only the members the
 * dashboard and the trip graph call.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
