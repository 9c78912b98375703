/*
 * A subscription panel that inflates its layout, binds four child views and animates its colours
 * on touch. Pressing fades the header text, the auto-fitting title and the underline background
 * together from white to a fixed parsed colour. Releasing runs the same three fades back to white.
 * The caller decides when to call each method. setText overwrites the title with a fixed price
 * label.
 */
package com.zenlera.fayr.customViews;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

public class FayrMonthlySubscription extends FrameLayout {
    @BindView(R.id.auto_subs_title)
    AutofitTextView auto_subs_title;
    @BindView(R.id.txt_subs_header)
    TextView txt_subs_header;
    @BindView(R.id.txt_underline)
    TextView txt_underline;
    @BindView(R.id.ln_btn_subs)
    LinearLayout ln_btn_subs;

    Context context;

    public FayrMonthlySubscription(@NonNull Context context) {
        super(context);
        setup(context, null);
    }

    public FayrMonthlySubscription(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setup(context,attrs);
    }

    public FayrMonthlySubscription(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context,attrs);
    }

    public FayrMonthlySubscription(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context,attrs);
    }

    /**
     * Public and called by every constructor; calling it again would inflate a second copy of the
     * layout into this frame.
     */
    public void setup(Context context, AttributeSet attrs) {
        this.context = context;
        View view = inflate(getContext(), R.layout.bottom_monthly_subscription, this);
        ButterKnife.bind(this, view);
    }

    public void animateOnActionDown() {
        // ObjectAnimator drives the view's setTextColor through the property name, with
        // ArgbEvaluator blending each colour channel, so the text changes over 50 ms.
        ObjectAnimator textColorAnim = ObjectAnimator.ofObject(txt_subs_header, "textColor", new ArgbEvaluator(),
                Color.WHITE, Color.parseColor("#8097f9"));
        textColorAnim.setDuration(50);
        ObjectAnimator fayrTextFromLeftTextAnim = ObjectAnimator.ofObject(auto_subs_title, "textColor", new ArgbEvaluator(),
                Color.WHITE, Color.parseColor("#8097f9"));
        fayrTextFromLeftTextAnim.setDuration(50);

        // The underline is a TextView whose background colour, not its text colour, carries the
        // highlight.
        ObjectAnimator textUnderLineColorAnim = ObjectAnimator.ofObject(txt_underline, "backgroundColor", new ArgbEvaluator(),
                Color.WHITE, Color.parseColor("#8097f9"));
        textUnderLineColorAnim.setDuration(50);

        // Playing the three animators together keeps the header, title and underline in step.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(textColorAnim, fayrTextFromLeftTextAnim, textUnderLineColorAnim);
        set.start();
    }

    public void animateOnActionUp() {
        // Mirror of animateOnActionDown: same three properties and durations with the colours
        // reversed, so a press followed by a release ends on white.
        ObjectAnimator textColorAnim = ObjectAnimator.ofObject(txt_subs_header, "textColor", new ArgbEvaluator(),
                Color.parseColor("#8097f9"), Color.WHITE);
        textColorAnim.setDuration(50);
        ObjectAnimator fayrTextFromLeftTextAnim = ObjectAnimator.ofObject(auto_subs_title, "textColor", new ArgbEvaluator(),
                Color.parseColor("#8097f9"), Color.WHITE);
        fayrTextFromLeftTextAnim.setDuration(50);

        ObjectAnimator textUnderLineColorAnim = ObjectAnimator.ofObject(txt_underline, "backgroundColor", new ArgbEvaluator(),
                Color.parseColor("#8097f9"),Color.WHITE);
        textUnderLineColorAnim.setDuration(50);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(textColorAnim, fayrTextFromLeftTextAnim, textUnderLineColorAnim);
        set.start();
    }

    /**
     * Replaces whatever title the layout set with a fixed string; AutofitTextView then shrinks the
     * text size to fit.
     */
    public void setText(){
        auto_subs_title.setText("Lifetime $199");
    }
}
