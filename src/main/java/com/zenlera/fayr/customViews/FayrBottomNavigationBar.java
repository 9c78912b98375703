/*
 * A BottomNavigationView subclass that adds no behavior of its own. Its constructors pass straight
 * to the parent, and its text-colour override only forwards, giving the layouts a distinct type.
 */
package com.zenlera.fayr.customViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class FayrBottomNavigationBar extends BottomNavigationView {

    public FayrBottomNavigationBar(Context context) {
        super(context);
    }

    public FayrBottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FayrBottomNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Forwards the colour list unchanged, so item text colours behave exactly as in
     * BottomNavigationView.
     */
    @Override
    public void setItemTextColor(@Nullable ColorStateList textColor) {
        super.setItemTextColor(textColor);
    }
}
