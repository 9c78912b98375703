/*
 * Shows a sale button whose title, price, sale price, currency labels, headers and underlines are
 * bound from one layout, and animates their colors on press and release. Every constructor runs
 * setup, which inflates the layout, binds the ten children and copies any title, price and sale
 * price set in XML. animateOnActionDown fades nine of those views between two colors the caller
 * gives over 50 ms. animateOnActionUp fades the same nine from a fixed color to white.
 */
package com.zenlera.fayr.customViews;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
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

public class FayrSaleView extends FrameLayout {

    @BindView(R.id.auto_title)
    AutofitTextView auto_title;

    @BindView(R.id.txt_underline)
    TextView txt_underline;

    @BindView(R.id.txt_currency)
    TextView txt_currency;

    @BindView(R.id.txt_price)
    TextView txt_price;

    @BindView(R.id.txt_subs_header)
    TextView txt_subs_header;

    @BindView(R.id.ln_btn_subs)
    LinearLayout ln_btn_subs;

    @BindView(R.id.txt_currency_1)
    TextView txt_currency_1;

    @BindView(R.id.txt_underline_1)
    TextView txt_underline_1;

    @BindView(R.id.txt_subs_header_1)
    TextView txt_subs_header_1;

    @BindView(R.id.txt_sale_price)
    TextView txt_sale_price;

    /**
     * Hold the XML values after setup, and each stays null when its attribute is absent.
     */
    String price , mainTitle , salePrice;
    Context context;

    /**
     * Runs setup with no attributes, so the layout is inflated and the views are bound.
     */
    public FayrSaleView(@NonNull Context context) {
        super(context);
        setup(context, null);
    }

    public FayrSaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FayrSaleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public FayrSaleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    public void setup(Context context, AttributeSet attrs){
        this.context = context;
        // Inflating with this as root attaches the layout and returns this view, which ButterKnife
        // then searches for the ten IDs.
        View itemView = inflate(getContext(), R.layout.fayr_sale_view,this);
        ButterKnife.bind(this,itemView);


        // Index 1 is read as the title, 2 as the price and 3 as the sale price. Index 0 is not
        // read here.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ButtonSale, 0, 0);

        // The strings are copied out before finally recycles the array, and recycling happens even
        // if a read throws.
        try {
            // getString returns null for an attribute not set, which the null checks below rely
            // on.
            mainTitle = a.getString(1);
            price = a.getString(2);
            salePrice = a.getString(3);
        } finally {
            a.recycle();
        }


        // Each check tests its own value, so only values that are given are applied.
        if(mainTitle!=null) auto_title.setText(mainTitle);
        if(price!=null) txt_price.setText(price);
        if(salePrice!=null) txt_sale_price.setText(salePrice);

    }


    /**
     * colorFrom and colorTo are ARGB values, not resource IDs. They are boxed for ofObject, and
     * ArgbEvaluator blends them channel by channel as the animation runs. For example,
     * animateOnActionDown(Color.WHITE, Color.parseColor("#8097f9")) followed by animateOnActionUp
     * on release returns the nine views to white.
     */
    public void animateOnActionDown(int colorFrom , int colorTo){


        // Fonts
        ObjectAnimator animator= ObjectAnimator.ofObject(auto_title, "textColor",
                new ArgbEvaluator(),
                colorFrom,
                colorTo);
        // All nine animators get the same 50 ms duration, so they finish together.
        animator.setDuration(50);

        // Fonts
        ObjectAnimator textcolor= ObjectAnimator.ofObject(txt_currency, "textColor",
                new ArgbEvaluator(),
                colorFrom,
                colorTo);
        textcolor.setDuration(50);

        // under line
        ObjectAnimator background= ObjectAnimator.ofObject(txt_underline, "backgroundColor",
                new ArgbEvaluator(),
                colorFrom,
                colorTo);
        background.setDuration(50);

        // Fonts
        ObjectAnimator textPricecolor= ObjectAnimator.ofObject(txt_price, "textColor",
                new ArgbEvaluator(),
                colorFrom,
                colorTo);
        textPricecolor.setDuration(50);

        // Fonts
        ObjectAnimator headerColor= ObjectAnimator.ofObject(txt_subs_header, "textColor",
                new ArgbEvaluator(),
                colorFrom,
                colorTo);
        headerColor.setDuration(50);

        // Fonts
        ObjectAnimator pound1Color= ObjectAnimator.ofObject(txt_currency_1, "textColor",
                new ArgbEvaluator(),
                colorFrom,
                colorTo);
        pound1Color.setDuration(50);

        // Fonts
        ObjectAnimator header1Color= ObjectAnimator.ofObject(txt_subs_header_1, "textColor",
                new ArgbEvaluator(),
                colorFrom,
                colorTo);
        header1Color.setDuration(50);

        // under line1
        ObjectAnimator backgroundunder1= ObjectAnimator.ofObject(txt_underline_1, "backgroundColor",
                new ArgbEvaluator(),
                colorFrom,
                colorTo);
        backgroundunder1.setDuration(50);

        // Fonts
        ObjectAnimator salePriceColor= ObjectAnimator.ofObject(txt_sale_price, "textColor",
                new ArgbEvaluator(),
                colorFrom,
                colorTo);
        salePriceColor.setDuration(50);


        AnimatorSet animatorSet = new AnimatorSet();
        // playTogether starts the nine at once. The ln_btn_subs layout is not among them and keeps
        // its colors.
        animatorSet.playTogether(animator , textcolor , background , textPricecolor,headerColor,pound1Color,header1Color,backgroundunder1,salePriceColor);
        animatorSet.start();
    }
    /**
     * Animates all nine views from the fixed #8097f9 to white, whatever colors the press used.
     */
    public void animateOnActionUp(){
        // Color.parseColor turns the six-digit hex string into an opaque ARGB int, so the fade
        // starts fully opaque and ends at opaque Color.WHITE.
        ObjectAnimator textcolor= ObjectAnimator.ofObject(auto_title, "textColor",
                new ArgbEvaluator(),
                Color.parseColor("#8097f9"),
                Color.WHITE);
        textcolor.setDuration(50);

        // Fonts
        ObjectAnimator textPricecolor= ObjectAnimator.ofObject(txt_currency, "textColor",
                new ArgbEvaluator(),
                Color.parseColor("#8097f9"),
                Color.WHITE);
        textPricecolor.setDuration(50);
        // Fonts
        ObjectAnimator textcolor2= ObjectAnimator.ofObject(txt_price, "textColor",
                new ArgbEvaluator(),
                Color.parseColor("#8097f9"),
                Color.WHITE);
        textcolor2.setDuration(50);

        // Fonts
        ObjectAnimator textcolor1= ObjectAnimator.ofObject(txt_underline, "backgroundColor",
                new ArgbEvaluator(),
                Color.parseColor("#8097f9"),
                Color.WHITE);
        textcolor1.setDuration(50);

        // Fonts
        ObjectAnimator header1Color= ObjectAnimator.ofObject(txt_subs_header, "textColor",
                new ArgbEvaluator(),
                Color.parseColor("#8097f9"),
                Color.WHITE);
        header1Color.setDuration(50);

        // Fonts
        ObjectAnimator pound1Color= ObjectAnimator.ofObject(txt_currency_1, "textColor",
                new ArgbEvaluator(),
                Color.parseColor("#8097f9"),
                Color.WHITE);
        pound1Color.setDuration(50);

        // Fonts
        ObjectAnimator subsHeader1Color= ObjectAnimator.ofObject(txt_subs_header_1, "textColor",
                new ArgbEvaluator(),
                Color.parseColor("#8097f9"),
                Color.WHITE);
        subsHeader1Color.setDuration(50);

        // under line1
        ObjectAnimator backgroundunder1= ObjectAnimator.ofObject(txt_underline_1, "backgroundColor",
                new ArgbEvaluator(),
                Color.parseColor("#8097f9"),
                Color.WHITE);
        backgroundunder1.setDuration(50);

        // Fonts
        ObjectAnimator salePriceColor= ObjectAnimator.ofObject(txt_sale_price, "textColor",
                new ArgbEvaluator(),
                Color.parseColor("#8097f9"),
                Color.WHITE);
        salePriceColor.setDuration(50);

        // The nine animators start together and, sharing 50 ms, end together.
        AnimatorSet animatorSet = new AnimatorSet();
        // The list order differs from animateOnActionDown's, but it covers the same nine views, so
        // every view faded on press is faded back.
        animatorSet.playTogether(textcolor , textPricecolor, textcolor1 , textcolor2 ,header1Color,pound1Color,subsHeader1Color,backgroundunder1,salePriceColor);
        animatorSet.start();
    }

}
