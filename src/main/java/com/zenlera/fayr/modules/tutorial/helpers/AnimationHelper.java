/*
 * Helpers that hide a list of views and then fade them in one after another. Each fade starts when
 * the previous one ends.
 */
package com.zenlera.fayr.modules.tutorial.helpers;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.ArrayList;

public class AnimationHelper {

    public static void hideAllViews(ArrayList<View> viewsToAnimate){
        for(final View viewToCheck: viewsToAnimate){
            // INVISIBLE keeps each view's layout space, so the views do not shift while they
            // appear one by one.
            viewToCheck.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Consumes the list, removing one view per step, so callers must pass a list they are willing
     * to have emptied. For 3 views at 200 ms each, the chain runs for about 600 ms. An empty list
     * ends the chain.
     */
    public static void animateAlphaInAllViews(final ArrayList<View> viewsToAnimate, final long durationEach){
        if(viewsToAnimate.isEmpty()){
            return;
        }
        final View currentView = viewsToAnimate.remove(0);
        AlphaAnimation alpha = new AlphaAnimation(0.0F , 1.0F );
        alpha.setDuration(durationEach);
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.setAnimationListener( new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Show view to be animated
                currentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Animate next view here
                animateAlphaInAllViews(viewsToAnimate, durationEach);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        currentView.setAnimation(alpha);
        currentView.startAnimation( alpha );
    }

}
