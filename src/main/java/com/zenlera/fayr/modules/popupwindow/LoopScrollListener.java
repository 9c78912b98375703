/*
 * Callback type that reports a selected item as an int.
 */
package com.zenlera.fayr.modules.popupwindow;

public interface LoopScrollListener {
    void onItemSelect(int item);
}
