/*
 * Implemented by a tutorial page that can replay its intro animation.
 */
package com.zenlera.fayr.modules.tutorial.interfaces;

public interface TutorialAnimatable {
    void animateView();
}
