/*
 * Looks up three views by id in the inflated layout and assigns them to FragNotifSecondParent's
 * fields, failing if any id is missing or has the wrong type. unbind reverses this by nulling
 * those fields.
 */
package com.zenlera.fayr.modules.notification.notificationFragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrInviteCoParent;

public class FragNotifSecondParent_ViewBinding implements Unbinder {
  private FragNotifSecondParent target;

  @UiThread
  public FragNotifSecondParent_ViewBinding(FragNotifSecondParent target, View source) {
    this.target = target;

    target.linearLayout_noNotifications = Utils.findRequiredViewAsType(source, R.id.noNotificationsLin, "field 'linearLayout_noNotifications'", LinearLayout.class);
    target.fayr_invite_coparent_notification = Utils.findRequiredViewAsType(source, R.id.fayr_invite_coparent_notification, "field 'fayr_invite_coparent_notification'", FayrInviteCoParent.class);
    target.rc_coparent_notification = Utils.findRequiredViewAsType(source, R.id.rc_coparent_notification, "field 'rc_coparent_notification'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragNotifSecondParent target = this.target;
    // Clearing target makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_noNotifications = null;
    target.fayr_invite_coparent_notification = null;
    target.rc_coparent_notification = null;
  }
}
