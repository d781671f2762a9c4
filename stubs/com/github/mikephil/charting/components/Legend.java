/*
 * Small working replacement for MPAndroidChart (no registry here serves it): only the members the
 * dashboard and the trip graph call.
 */
package com.github.mikephil.charting.components;

public class Legend extends Description {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    private LegendForm form = LegendForm.SQUARE;

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
