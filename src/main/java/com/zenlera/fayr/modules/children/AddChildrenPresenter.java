/*
 * Presenter for the add-children entry screen: it sets an empty header, forwards the add click to
 * the form screen, and can open PremiumActivity as a fresh task.
 */
package com.zenlera.fayr.modules.children;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.premium.PremiumActivity;

public class AddChildrenPresenter{

    @Nullable
    private AddChildrenActivity view;

    public AddChildrenPresenter(AddChildrenActivity view) {
        this.view = view;
        view.loadHeader("");
    }

    public void onDestroy(){
        // After this call the add click is ignored, because onAddChildrenClicked() returns on a
        // null view.
        view = null;
    }

    public void  onAddChildrenClicked(){
        if(view == null){
            return;
        }
        view.goToaddChildrenForm();

    }

    public void goToCalendar () {
        Intent intent = new Intent(view, PremiumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.startActivity(intent);
        view.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }




}
