/*
 * A frame layout that inflates a calendar illustration into itself, binds five child views, and
 * offers two actions. One slides images in with animations, and the other collapses the third row.
 * Every constructor calls setup, so the bound fields are filled before any public method can run.
 * animateTutorial starts two independent animations together, and each animation's end listener
 * sets its images visible.
 */
package com.zenlera.fayr.customViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

public class CalendarIllustrationView extends FrameLayout {

    public CalendarIllustrationView(@NonNull Context context) {
        super(context);
        setup();
    }

    public CalendarIllustrationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CalendarIllustrationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, so this annotation marks
     * the constructor as needing that level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CalendarIllustrationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    private void setup() {
        // Passing this as the root attaches the layout's children directly into this frame. The
        // returned view is this frame, and the binding then searches it.
        View rootView = inflate(getContext(), R.layout.calendar_illustration_view, this);
        // Binding must follow inflation, because the id lookups need the inflated children to
        // exist.
        ButterKnife.bind(this, rootView);
    }

    @BindView(R.id.center_orange)
    ImageView centerOrange;

    @BindView(R.id.upperLeft)
    ImageView upperLeft;

    @BindView(R.id.center_blue)
    ImageView centerBlue;

    @BindView(R.id.row_space_3)
    Space rowSpace3;

    @BindView(R.id.row_linear_3)
    LinearLayout rowLinear3;

    public void animateTutorial() {
        // The two calls do not wait for each other, so the left and centre animations run at the
        // same time.
        animateLeft();
        animateRight();
    }

    private void animateRight() {
        // Both centre images share this one animation object, so they move together. The single
        // listener makes both of them visible when it ends.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_rightleft_with_alpha);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the animation ends, both images are left VISIBLE, whatever visibility they
                // had before it started.
                centerBlue.setVisibility(VISIBLE);
                centerOrange.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        centerOrange.setAnimation(animation);
        centerBlue.setAnimation(animation);
        centerOrange.startAnimation(animation);
        centerBlue.startAnimation(animation);
    }

    private void animateLeft() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_leftright_with_alpha);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the upper-left image is made visible here. The centre images are handled by
                // the other listener.
                upperLeft.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        upperLeft.setAnimation(animation);
        upperLeft.startAnimation(animation);
    }

    /**
     * GONE removes the spacer and the row from layout, so they take no space, unlike INVISIBLE. No
     * method here brings them back.
     */
    public void hideRowThree() {
        rowSpace3.setVisibility(GONE);
        rowLinear3.setVisibility(GONE);
    }
}
