/*
 * Binds FragmentCheckinFirstParent's two annotated view fields to views in an inflated layout and
 * clears them again on unbind.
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

public class FragmentCheckinFirstParent_ViewBinding implements Unbinder {
    private FragmentCheckinFirstParent target;

    @UiThread
    public FragmentCheckinFirstParent_ViewBinding(FragmentCheckinFirstParent target, View source) {
        this.target = target;

        // Looks up the view by id and casts it, so a missing view or one of a different type fails
        // here rather than at first use.
        target.linearLayoutadd_first_check_in = Utils.findRequiredViewAsType(source, R.id.add_first_check_in, "field 'linearLayoutadd_first_check_in'", LinearLayout.class);
        target.rc_user_checkins = Utils.findRequiredViewAsType(source, R.id.rc_user_checkins, "field 'rc_user_checkins'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentCheckinFirstParent target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayoutadd_first_check_in = null;
        target.rc_user_checkins = null;
    }
}
