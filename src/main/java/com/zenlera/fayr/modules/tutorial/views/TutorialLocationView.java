/*
 * Inflates a layout with six pins into itself and binds them. animateTutorial hides the pins and
 * fades them in one at a time, pin 1 through pin 6. Every constructor calls setup, so the pins are
 * bound however the view is created.
 */
package com.zenlera.fayr.modules.tutorial.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.tutorial.helpers.AnimationHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class TutorialLocationView extends FrameLayout {

    @BindView(R.id.pin_1) View pin1;
    @BindView(R.id.pin_2) View pin2;
    @BindView(R.id.pin_3) View pin3;
    @BindView(R.id.pin_4) View pin4;
    @BindView(R.id.pin_5) View pin5;
    @BindView(R.id.pin_6) View pin6;

    /**
     * Reused as the queue that AnimationHelper drains one pin per finished fade.
     */
    ArrayList<View> viewsToAnimate = new ArrayList<>();

    public TutorialLocationView(Context context) {
        super(context);
        setup();
    }

    public TutorialLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public TutorialLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @TargetApi(21)
    public TutorialLocationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    private void setup(){
        LayoutInflater view = LayoutInflater.from(getContext());

        // Passing true attaches the layout to this view before binding, so the six pin fields can
        // be found.
        View myView = view.inflate(R.layout.tutorial_location_view, this, true);
        ButterKnife.bind(this, myView);
    }

    public void animateTutorial(){
        // Cleared first so the list holds exactly the six pins, in order.
        viewsToAnimate.clear();
        viewsToAnimate.addAll(Arrays.asList(pin1,pin2,pin3,pin4,pin5,pin6));
        AnimationHelper.hideAllViews(viewsToAnimate);
        // At 150 ms per pin, the six fades take about 900 ms in total.
        AnimationHelper.animateAlphaInAllViews(viewsToAnimate, 150);
    }
}
