/*
 * Binds FragmentCheckinSecondParent's three annotated view fields (the empty-state layout, the
 * invite view and the list) to views in an inflated layout, and clears them on unbind.
 */
package com.zenlera.fayr.modules.menu.checkin.checkinParents;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrInviteCoParent;

public class FragmentCheckinSecondParent_ViewBinding implements Unbinder {
    private FragmentCheckinSecondParent target;

    @UiThread
    public FragmentCheckinSecondParent_ViewBinding(FragmentCheckinSecondParent target, View source) {
        this.target = target;

        // Each lookup requires the id to exist under the source view with the stated type;
        // otherwise binding fails at once, naming the field in the message.
        target.second_parent_checkin_linear_layout = Utils.findRequiredViewAsType(source, R.id.second_parent_checkin_linear_layout, "field 'second_parent_checkin_linear_layout'", LinearLayout.class);
        target.fayr_invite_coparent_checkin = Utils.findRequiredViewAsType(source, R.id.fayr_invite_coparent_checkin, "field 'fayr_invite_coparent_checkin'", FayrInviteCoParent.class);
        target.rc_coparent_checkins = Utils.findRequiredViewAsType(source, R.id.rc_coparent_checkins, "field 'rc_coparent_checkins'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentCheckinSecondParent target = this.target;
        // Clearing target before the fields makes a repeated unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.second_parent_checkin_linear_layout = null;
        target.fayr_invite_coparent_checkin = null;
        target.rc_coparent_checkins = null;
    }
}
