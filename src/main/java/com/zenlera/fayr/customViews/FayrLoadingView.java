/*
 * Plays a looping loading animation on two stacked images: both scale in, then ivNoLetter turns a
 * quarter turn at a time until a stop is requested, after which both scale away and a listener is
 * told. startLoading resets the angle and the stop flag. Each rotation's end callback either
 * schedules the next quarter turn or, when shouldStopAnimation is set, starts the exit animation.
 * Stopping is therefore not immediate: it waits for the rotation in progress to finish. The
 * animation callbacks share startingPoint, endPoint, shouldStopAnimation and listener.
 */
package com.zenlera.fayr.customViews;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

public class FayrLoadingView extends FrameLayout {

    @BindView(R.id.ivNoLetter)
    ImageView ivNoLetter;
    @BindView(R.id.ivJustLetter)
    ImageView ivJustLetter;

    /**
     * Angles in degrees of the current rotation; endPoint grows by 90 each step and is not wrapped
     * back to 0 while running.
     */
    private float startingPoint = 0;
    private float endPoint = 0;

    /**
     * Set by stopLoading; if it stays null the view just hides at the end without a callback.
     */
    private FayrLoadingView.LoadingListener listener = null;
    private boolean shouldStopAnimation = false;

    public FayrLoadingView(Context context) {
        super(context);
        setup();
    }

    public FayrLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public FayrLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FayrLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    private void setup(){
        View view = inflate(getContext(), R.layout.fayr_loading_view, this);
        ButterKnife.bind(this, view);
    }

    public void startLoading(){
        // Resetting the flag and angles lets the same view be started again after a previous stop.
        shouldStopAnimation = false;
        startingPoint = 0;
        endPoint = 0;
        ivNoLetter.setRotation(startingPoint);
        setVisibility(VISIBLE);
        Animation scaleUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up_with_overshoot);
        scaleUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Rotation only starts once the scale-in has finished.
                makeRotateAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivJustLetter.startAnimation(scaleUpAnimation);
        ivNoLetter.startAnimation(scaleUpAnimation);
    }

    private void makeRotateAnimation(){

        // Example: the first step turns 0 to 90, the next 90 to 180, then 180 to 270, and so on.
        startingPoint = endPoint;
        endPoint = endPoint + 90;

        RotateAnimation rotateAnimation = new RotateAnimation(startingPoint, endPoint, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.setDuration(300);
        // Fill-after keeps the image at endPoint between steps, so the next turn starts where this
        // one stopped.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setFillEnabled(true);

        //Every rotation after the first one starts after a 500ms delay
        if(startingPoint > 0){
            rotateAnimation.setStartOffset(500);
        }
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The stop flag is read only here, so a stop requested mid-turn takes effect after
                // this quarter turn, up to about 800 ms later (500 ms offset plus 300 ms turn).
                if(shouldStopAnimation){
                    makeDisappearAnimation();
                }
                else{
                    makeRotateAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivNoLetter.setAnimation(rotateAnimation);
        ivNoLetter.startAnimation(rotateAnimation);
    }

    private void makeDisappearAnimation(){
        // Setting the real rotation to the final angle keeps the image at that angle once the exit
        // animation replaces the filled rotation.
        ivNoLetter.setRotation(endPoint);
        Animation disappearAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.disappear_with_scaling);
        disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view stays in the layout but hidden, ready for another startLoading.
                setVisibility(INVISIBLE);

                if (listener != null) {
                    listener.onLoadingFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivJustLetter.startAnimation(disappearAnimation);
        ivNoLetter.startAnimation(disappearAnimation);
    }

    public void stopLoading(FayrLoadingView.LoadingListener listener){
        this.listener = listener;
        shouldStopAnimation = true;
    }

    /**
     * Same as stopLoading, but first forces both images fully opaque.
     */
    public void stopLoadingThenAppear(FayrLoadingView.LoadingListener listener){
        this.listener = listener;
        shouldStopAnimation = true;
        ivJustLetter.setAlpha(1);
        ivNoLetter.setAlpha(1);
    }

    public interface LoadingListener{
        void onLoadingFinished();
    }
}
