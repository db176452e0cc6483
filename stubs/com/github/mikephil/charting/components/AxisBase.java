// Plain stand-in for com.github.mikephil.charting.components.AxisBase/XAxis/YAxis (MPAndroidChart): kept settings.
package com.github.mikephil.charting.components;

public class AxisBase {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
