package com.zenlera.fayr.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.zenlera.fayr.R;

/**
 * Short tap feedback animations for buttons and other views. Each one plays once; the caller's
 * listener is attached, so screens act in onAnimationEnd once the feedback has finished.
 */
public class FayrAnimations {

    private Context context;

    public FayrAnimations(Context context) {
        this.context = context;
    }

    /**
     * The scale_like_bounce resource played once.
     */
    public void scaleLikeBounce(View view, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_like_bounce);
        animation.setRepeatCount(0);
        start(view, animation, listener);
    }

    /**
     * Same bounce for views in dialogs, whose context may be any Context rather than an activity.
     */
    public void scaleLikeBounce_(View view, Animation.AnimationListener listener) {
        scaleLikeBounce(view, listener);
    }

    /**
     * Shrinks the view around its centre and lets it spring back.
     */
    public void scaleBounce(View view, Animation.AnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        thereAndBack(animation, 100);
        start(view, animation, listener);
    }

    /**
     * Moves the view a little up and to the right, then back.
     */
    public void diagonlyUpDown(View view, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.1f);
        thereAndBack(animation, 120);
        start(view, animation, listener);
    }

    /**
     * Fades the view slightly and back.
     */
    public void slightlylighter(View view, Animation.AnimationListener listener) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.5f);
        thereAndBack(animation, 120);
        start(view, animation, listener);
    }

    /**
     * A single quick blink of the text.
     */
    public void blincking(TextView textView) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.2f);
        thereAndBack(animation, 80);
        textView.startAnimation(animation);
    }

    /**
     * Plays the animation forward once and reverses it once.
     */
    private static void thereAndBack(Animation animation, long duration) {
        animation.setDuration(duration);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
    }

    private static void start(View view, Animation animation, Animation.AnimationListener listener) {
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
