/*
 * Small working replacement for MPAndroidChart (no registry here serves it): only the members the
 * dashboard and the trip graph call.
 */
package com.github.mikephil.charting.data;

/** A bar's value; the trip graph only names the type. */
public class BarEntry {
}
