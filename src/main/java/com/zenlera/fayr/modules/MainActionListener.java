/*
 * Callback contract for a screen's action button and back button presses.
 */
package com.zenlera.fayr.modules;

public interface MainActionListener {

    public void onActionPressed();

    public void onBackButtonPressed();
}
