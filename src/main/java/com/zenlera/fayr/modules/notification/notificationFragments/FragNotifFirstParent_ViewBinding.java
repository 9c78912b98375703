/*
 * Binds the notification fragment's empty-state layout and list by resource id when constructed
 * with the inflated view, and unbind clears both fields again.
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

public class FragNotifFirstParent_ViewBinding implements Unbinder {
  private FragNotifFirstParent target;

  @UiThread
  public FragNotifFirstParent_ViewBinding(FragNotifFirstParent target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given type.
    target.linearLayout_noNotifications = Utils.findRequiredViewAsType(source, R.id.noNotificationsLin, "field 'linearLayout_noNotifications'", LinearLayout.class);
    target.rc_user_notification = Utils.findRequiredViewAsType(source, R.id.rc_user_notification, "field 'rc_user_notification'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragNotifFirstParent target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_noNotifications = null;
    target.rc_user_notification = null;
  }
}
