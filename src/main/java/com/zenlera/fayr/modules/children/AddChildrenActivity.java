/*
 * Shows the first add-children screen and holds the name, phone and two optional flags from its
 * launching Intent, to pass on to the form screen. Both buttons play a bounce animation and act
 * only once it ends: the add button asks the presenter to go on, and the skip button asks it for
 * the calendar. The presenter is created in onCreate and notified in onDestroy. The action-bar
 * action stores a redirect marker in shared preferences.
 */
package com.zenlera.fayr.modules.children;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.MainActionListener;
import com.zenlera.fayr.utils.FayrAnimations;

public class AddChildrenActivity extends BaseActionbarActivity  implements  MainActionListener  {
    /**
     * Created in onCreate and notified in onDestroy; both button handlers reach it only after
     * their animation ends.
     */
    private AddChildrenPresenter presenter;

    public String name;
    public String phone;

    public String redirect;

    public  String skip;
    /*Life Cycle*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_children);
        ButterKnife.bind(this);

        // Each extra may be absent, in which case its field stays null; name and phone are
        // forwarded as they are, while redirect and skip are forwarded only when non-null.
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        presenter = new AddChildrenPresenter(this);
         redirect = getIntent().getStringExtra("redirectInvitation");
         skip = getIntent().getStringExtra("skipInvite");
    }



    @Override
    public void onDestroy() {
        // The presenter is notified before super.onDestroy, so it runs while the activity has not
        // yet been torn down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.btnAddChildren)
    public void onAddChildrenClicked(final View view) {
        FayrAnimations fayrAnimations = new FayrAnimations(this);
        fayrAnimations.scaleLikeBounce(view,new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Runs only after the bounce finishes, so the tap's visual feedback plays before
                // anything else happens.
                presenter.onAddChildrenClicked();




            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }




    @Override
    public void onBackButtonPressed() {

    }




    public void goToaddChildrenForm() {

        // Starts the form screen and then finishes this one, so going back from the form does not
        // return here. When redirect or skip is set, the received string is used as both the key
        // and the value of its extra.
        Intent addChildrenFormActivity = new Intent(this, AddChildrenFormActivity.class);
        addChildrenFormActivity.putExtra("name",name);
        addChildrenFormActivity.putExtra("phone",phone);
        if (redirect !=null) {
            addChildrenFormActivity.putExtra(redirect, redirect);
        }
        if (skip !=null) {
            addChildrenFormActivity.putExtra(skip, skip);
        }
        startActivity(addChildrenFormActivity);
        finish();

    }

    @OnClick(R.id.btn_skip)
    public void onBtnSkip(final View view) {
        FayrAnimations fayrAnimations = new FayrAnimations(this);
        fayrAnimations.scaleLikeBounce(view, new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reached only after the bounce ends, as with the add button.
                presenter.goToCalendar();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    @Override
    public void onActionPressed() {

            SharedPreferences prefs = FayrApplication.getSharedPreferences();
            // With no preferences available, the marker is not written and the method does
            // nothing.
            if (prefs == null) {
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            // apply() writes to disk asynchronously, so this returns without waiting for the save.
            editor.putString("redirectInvitation", "redirectInvitation");
            editor.apply();
    }
}
