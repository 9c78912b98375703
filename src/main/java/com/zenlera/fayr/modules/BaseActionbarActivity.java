/*
 * Sets up a toolbar header on top of BaseActivity. Subclasses call one of the header methods after
 * the views are bound, to set the title, the back arrow and which right-side control shows:
 * btn_next, btn_send_referral or neither. A MainActionListener can be registered at the same time.
 * Pressing either right-side control plays a bounce animation and only then forwards to that
 * listener. The home arrow hides the soft keyboard and then sends back navigation either to
 * onBackButtonListener or to the listener plus onBackPressed.
 */
package com.zenlera.fayr.modules;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrNavigator;
import com.zenlera.fayr.utils.FayrAnimations;

public class BaseActionbarActivity extends BaseActivity {


    /**
     * Public hook; when it is set, it takes over the home arrow and hideKeyBoard skips both the
     * listener's back callback and onBackPressed.
     */
    public OnBackButtonListener onBackButtonListener;
    @BindView(R.id.btn_next)
    FayrNavigator btn_next;
    @BindView(R.id.btn_send_referral)
    Button btn_send_referral;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_toolbar)
    TextView titleToolbar;
    /**
     * Shared by all header variants and setMainActionListener, so the last assignment wins; null
     * turns doActionPressed and doBackButtonPressed into no-ops.
     */
    private MainActionListener mal = null;

    /**
     * Consumes only ACTION_DOWN and returns false for every later event of the gesture; the action
     * runs from the animation's end callback, so the listener is reached after the bounce, not at
     * touch time.
     */
    @OnTouch(R.id.btn_next)
    public boolean onTouchbtn_next(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            new FayrAnimations(this).scaleLikeBounce(view, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    doActionPressed();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            return true;
        }
        return false;
    }

    /**
     * Same deferred call as btn_next, but driven by a click, which the binding class delivers
     * through a debouncing listener.
     */
    @OnClick(R.id.btn_send_referral)
    public void onBtnSendReferral(View view) {

        new FayrAnimations(this).scaleLikeBounce(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                doActionPressed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Needs the bound views. The empty action bar title leaves titleToolbar as the only visible
     * title. btn_next keeps its current visibility but loses its icon, and the referral button is
     * always hidden.
     */
    public void loadHeader(String title) {
        titleToolbar.setText(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setElevation(0);
        btn_next.hideNavigatorIcon();
        btn_send_referral.setVisibility(View.GONE);
    }

    /**
     * Hides both right-side controls but leaves mal unchanged, so a listener set earlier still
     * gets back events.
     */
    public void loadheaderWithNoRightAction(String title) {
        titleToolbar.setText(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        btn_next.setVisibility(View.GONE);
        btn_send_referral.setVisibility(View.GONE);
        actionBar.setElevation(0);
    }

    /**
     * Shows only the referral button and stores mal, so tapping it ends in mal.onActionPressed.
     */
    public void loadheaderReferalsCode(String title, MainActionListener mal) {
        titleToolbar.setText(title);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        btn_next.setVisibility(View.GONE);
        btn_send_referral.setVisibility(View.VISIBLE);
        this.mal = mal;
        actionBar.setElevation(0);

    }

    /**
     * Builds on loadHeader, so btn_next keeps whatever visibility it already had and shows text
     * without an icon.
     */
    public void loadHeaderAndAction(String title, String nextBtnText, MainActionListener mal) {
        loadHeader(title);

        btn_next.setNavigatorText(nextBtnText);
        btn_next.hideNavigatorIcon();

        this.mal = mal;
    }

    /**
     * Unlike loadHeaderAndAction, this forces btn_next visible and turns its icon back on after
     * loadHeader hid it.
     */
    public void loadheaderAndNextAction(String title, String nextBtnText, MainActionListener mal) {
        loadHeader(title);

        btn_next.setNavigatorText(nextBtnText);
        btn_next.setVisibility(View.VISIBLE);
        btn_send_referral.setVisibility(View.GONE);
        btn_next.showNaviagtorIcon();
        this.mal = mal;

    }

    public void addplusbutton() {
        btn_next.editNavigatorrImage(R.drawable.plusicon);
    }


    /**
     * The up arrow first goes through hideKeyBoard, which also performs the back handling; the
     * super call still runs afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            hideKeyBoard();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true without inflating anything, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The null check makes this callable before binding or after unbind.
     */
    public void setNextButtonColor(int color) {

        if (this.btn_next != null) {
            this.btn_next.setTextColor(color);
        }
    }

    public void doActionPressed() {
        if (mal == null) {
            return;
        }
        mal.onActionPressed();
    }

    public void doBackButtonPressed() {
        if (mal == null) {
            return;
        }
        mal.onBackButtonPressed();
    }

    public void setMainActionListener(MainActionListener mal) {
        this.mal = mal;
    }

    /**
     * HIDE_IMPLICIT_ONLY hides the keyboard only if it was not shown explicitly; with no focused
     * view nothing is hidden, but the back handling below still runs.
     */
    public void hideKeyBoard() {
        InputMethodManager mInputMethodManager = (InputMethodManager) BaseActionbarActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView;
        if ((focusedView = BaseActionbarActivity.this.getCurrentFocus()) != null) {
            mInputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        // With no onBackButtonListener, mal is notified and the activity goes back. Otherwise
        // onBackButtonListener is notified and onBackPressed is not called.
        if (onBackButtonListener == null) {
            doBackButtonPressed();
            onBackPressed();
            return;
        }
        onBackButtonListener.onBackButtonPressed();
    }

    public interface OnBackButtonListener {

        void onBackButtonPressed();
    }

}
