/*
 * Shows a two-page notification screen: a button for each parent above a ViewPager, where page 0
 * pairs with userMom (parent1's name) and page 1 with userDad (the co-parent). setUser,
 * setCoParent, showNetworkError and setUpNaviagtion are the public entry points that fill the
 * screen. NotificationPresenter is created after binding and told about teardown in onDestroy.
 * Taps and swipes share one styling rule: the selected button is white on grey and disabled, the
 * other is grey on transparent and enabled.
 */
package com.zenlera.fayr.modules.notification.notificationActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.fragmentAdapter.FragmentNotifyAdapter;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.flurry.android.FlurryAgent;

public class NotificationActivity extends BaseActionbarActivity {

    @BindView(R.id.dadBtn)
    Button userDad;
    @BindView(R.id.momBtn)
    Button userMom;
    @BindView(R.id.pagerNotify)
    ViewPager viewPager;

    private FragmentNotifyAdapter fragAdapter ;


    NotificationPresenter presenter;
    User parent1 , parent2;


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so each period the screen is visible counts as one
        // Flurry session.
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // The views are bound before the presenter exists, so anything the presenter does while
        // being constructed can already use the buttons and pager.
        ButterKnife.bind(this);

         presenter = new NotificationPresenter(this);
        FlurryAgent.logEvent( "Opens notifications UI");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    public void setUser(User parent1) {
        // A null user shows a dismiss-only dialog and leaves parent1 and the userMom label
        // unchanged. Otherwise the label takes the profile's full name, so the profile must be
        // non-null.
        if (parent1 == null) {
            showErrorDialog("User not found",() -> {
                hideAlertdialog();
            });
        } else {
            this.parent1 = parent1;
            userMom.setText(parent1.getProfile().getFullName());
        }
    }

    public void setCoParent(User parent2) {

        // Label fallbacks in order: the profile's full name, then the bare name, then fixed
        // co-parent text when the name is empty or no user was passed. parent2 is stored only in
        // the profile case, and getName must be non-null when there is no profile.
        if (parent2 != null) {
            if(parent2.getProfile() != null){
                this.parent2 = parent2;
                userDad.setText(parent2.getProfile().getFullName());
            }else{
                if(parent2.getName().isEmpty()){
                    userDad.setText("Co-Parent");
                }else if(!parent2.getName().isEmpty()){
                    userDad.setText(parent2.getName());
                }else{
                    userDad.setText("Co-parent");
                }
            }

        }else{
            userDad.setText("Co-parent");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    public void showNetworkError() {
        // The dialog's button only dismisses it, so the activity stays open, unlike the error path
        // in the vault presenter.
        showErrorDialog(getResources().getString(R.string.error), getResources().getString(R.string.networkError), false, false, () -> {
            hideAlertdialog();
        });
    }

    /**
     * Swipes restyle the tabs here and, like the click handlers, disable the current tab and
     * enable the other.
     */
    public void setUpNaviagtion() {
        // The adapter is created only here, so the pager stays empty until this method runs.
        fragAdapter = new FragmentNotifyAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(fragAdapter);

        // setOnPageChangeListener replaces any earlier listener, so calling this method again
        // still leaves a single listener.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                //unused methods

            }

            @Override
            public void onPageSelected(int position) {
                // Every position other than 0 is treated as the co-parent page.
                if (position == 0) {

                    userMom.setTextColor(getApplication().getResources().getColor(R.color.white));
                    userMom.setBackgroundResource(R.drawable.round_buton_grey);


                    userDad.setTextColor(getApplication().getResources().getColor(R.color.grey_2));
                    userDad.setBackgroundResource(R.drawable.round_button_transparent);
                    // This analytics event also fires for button taps, because setCurrentItem in
                    // the click handlers triggers onPageSelected whenever the page actually
                    // changes.
                    FlurryAgent.logEvent( "Taps on own name");
                    userMom.setEnabled(false);
                    userDad.setEnabled(true);
                } else {

                    userDad.setTextColor(getApplication().getResources().getColor(R.color.white));
                    userDad.setBackgroundResource(R.drawable.round_buton_grey);


                    userMom.setTextColor(getApplication().getResources().getColor(R.color.grey_2));
                    userMom.setBackgroundResource(R.drawable.round_button_transparent);
                    FlurryAgent.logEvent( "Taps on partner's name");
                    userDad.setEnabled(false);
                    userMom.setEnabled(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @OnClick(R.id.momBtn)
    public void onMonBtn(View view) {

        // The buttons are restyled right away instead of waiting for onPageSelected. That way they
        // still update when the pager is already on page 0 and no page event fires.
        userMom.setTextColor(getApplication().getResources().getColor(R.color.white));
        userMom.setBackgroundResource(R.drawable.round_buton_grey);
        userDad.setTextColor(getApplication().getResources().getColor(R.color.grey_2));
        userDad.setBackgroundResource(R.drawable.round_button_transparent);
        viewPager.setCurrentItem(0);
        userMom.setEnabled(false);
        userDad.setEnabled(true);
    }

    @OnClick(R.id.dadBtn)
    public void onDadBtn(View view) {
        userDad.setTextColor(getApplication().getResources().getColor(R.color.white));
        userDad.setBackgroundResource(R.drawable.round_buton_grey);
        userMom.setTextColor(getApplication().getResources().getColor(R.color.grey_2));
        userMom.setBackgroundResource(R.drawable.round_button_transparent);
        // Page 1 is the co-parent page that matches userDad, mirroring onMonBtn's use of page 0.
        viewPager.setCurrentItem(1);
        userDad.setEnabled(false);
        userMom.setEnabled(true);
    }
}
