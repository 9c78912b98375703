/*
 * A FrameLayout that inflates R.layout.fayr_invite_subscription_button, binds its image and text
 * buttons, and offers two short colour animations for a press and a release. The class does not
 * listen for touches itself: a caller handling the touch events must call animateOnActionDown on
 * press and animateOnActionUp on release. Each call builds fresh animators that tint the text and
 * the image together.
 */
package com.zenlera.fayr.customViews;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

public class FayrInviteSubsriptionButton extends FrameLayout {
    @BindView(R.id.btn_image_invite)
    ImageButton btn_image_invite;
    @BindView(R.id.btn_text_invite)
    Button btn_text_invite;

    /**
     * Assigned in setup but not read by the animation methods, which use getContext().
     */
    Context context;

    public FayrInviteSubsriptionButton(@NonNull Context context) {
        super(context);
        setup(context, null);
    }

    public FayrInviteSubsriptionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FayrInviteSubsriptionButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public FayrInviteSubsriptionButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    public void setup(Context context, AttributeSet attrs) {
        this.context = context;
        View view = inflate(getContext(), R.layout.fayr_invite_subscription_button, this);
        ButterKnife.bind(this, view);

    }

    /**
     * Runs the text colour and image tint from R.color.blue_2 to white over 50 ms together.
     */
    public void animateOnActionDown() {
        //animate text on touch
        int blue = ContextCompat.getColor(getContext(), R.color.blue_2);
        // ObjectAnimator drives the "textColor" property through setTextColor(int), and
        // ArgbEvaluator blends each colour channel, so the text passes through mixed shades rather
        // than jumping.
        ObjectAnimator scaleXObjectAnimatoranimation = ObjectAnimator.ofObject(btn_text_invite, "textColor", new ArgbEvaluator(), blue, Color.WHITE);
        scaleXObjectAnimatoranimation.setDuration(50);
        // "colorFilter" maps to ImageView.setColorFilter(int), so the icon is tinted across the
        // same range as the text.
        ObjectAnimator img = ObjectAnimator.ofObject(btn_image_invite, "colorFilter", new ArgbEvaluator(), blue, Color.WHITE);
        img.setDuration(50);
        AnimatorSet animatorSet = new AnimatorSet();

        // playTogether starts both animators at once, so text and icon change in step over the
        // same 50 ms.
        animatorSet.playTogether(scaleXObjectAnimatoranimation, img);
        animatorSet.start();
    }

    /**
     * Starts from white, where the press animation ends, and moves to the fixed "#1d2155" colour,
     * not back to blue_2.
     */
    public void animateOnActionUp() {
        // Color.parseColor runs on every call; the string is a fixed hex colour, so it parses the
        // same each time.
        ObjectAnimator scaleXObjectAnimatoranimation = ObjectAnimator.ofObject(btn_text_invite, "textColor", new ArgbEvaluator(), Color.WHITE, Color.parseColor("#1d2155"));
        scaleXObjectAnimatoranimation.setDuration(50);
        ObjectAnimator img = ObjectAnimator.ofObject(btn_image_invite, "colorFilter", new ArgbEvaluator(), Color.WHITE, Color.parseColor("#1d2155"));
        img.setDuration(50);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXObjectAnimatoranimation, img);
        animatorSet.start();
    }

}
