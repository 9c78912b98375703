/*
 * Inflates a layout of a coin and two circles into itself and binds those views. animateTutorial
 * hides all three and fades them in one at a time. Every constructor goes through setup, so the
 * views are bound however the view is created.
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

public class TutorialExpensesView extends FrameLayout {

    @BindView(R.id.leftCircle) View leftCircleView;
    @BindView(R.id.rightCircle) View rightCircleView;
    @BindView(R.id.coin) View coinView;

    /**
     * Reused as the queue that AnimationHelper empties as each fade finishes.
     */
    ArrayList<View> viewsToAnimate = new ArrayList<>();

    public TutorialExpensesView(Context context) {
        super(context);
        setup();
    }

    public TutorialExpensesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public TutorialExpensesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @TargetApi(21)
    public TutorialExpensesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    private void setup(){
        LayoutInflater view = LayoutInflater.from(getContext());
        // Passing true attaches the inflated layout to this FrameLayout. Binding against it fills
        // the three fields.
        View myView = view.inflate(R.layout.tutorial_expenses_view, this, true);
        ButterKnife.bind(this, myView);
    }

    public void animateTutorial(){
        // Clearing first makes the list hold exactly these three views, in order: coin, left
        // circle, right circle.
        viewsToAnimate.clear();
        viewsToAnimate.addAll(Arrays.asList(coinView, leftCircleView, rightCircleView));
        AnimationHelper.hideAllViews(viewsToAnimate);
        // At 200 ms each, the three fades take about 600 ms in total.
        AnimationHelper.animateAlphaInAllViews(viewsToAnimate, 200);
    }
}
