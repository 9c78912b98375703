/*
 * Stand-in for com.github.mikephil.charting.components.Legend from MPAndroidChart v2
 * (com.github.PhilJay:MPAndroidChart). The stand-in chart draws no legend (the app turns it
 * off); the flag is only kept.
 */
package com.github.mikephil.charting.components;

/**
 * The legend of a chart.
 */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
