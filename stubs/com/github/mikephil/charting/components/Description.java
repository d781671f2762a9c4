/*
 * Small working replacement for MPAndroidChart (no registry here serves it): only the members the
 * dashboard and the trip graph call.
 */
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
