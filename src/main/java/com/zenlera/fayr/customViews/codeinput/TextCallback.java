package com.zenlera.fayr.customViews.codeinput;

/**
 * Interface to the allow the edit token to be modified.
 */

public interface TextCallback {

    /**
     * The view's watcher passes the input stripped of dashes and non-breaking spaces and cut to
     * four characters.
     */
    void setTextFromCallback(String newText);
}
