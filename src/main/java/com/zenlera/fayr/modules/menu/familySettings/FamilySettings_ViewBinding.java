/*
 * Connects a FamilySettings target to the views inside a given root view. The constructor looks up
 * each required view by id, casts it to the field's widget type and stores it on the target. It
 * also routes clicks on the invite-parent row and the add-child button to the target's handler
 * methods. unbind reverses all of this and works only once per binding, because its first call
 * clears the stored target.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FamilySettings_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the binding has already been
   * released.
   */
  private FamilySettings target;

  /**
   * Holds the invite-parent view so unbind can detach its click listener.
   */
  private View view7f0a0224;

  /**
   * Holds the add-child button so unbind can detach its click listener.
   */
  private View view7f0a0052;

  @UiThread
  public FamilySettings_ViewBinding(FamilySettings target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, so an error for a missing view
    // says which binding failed.
    view = Utils.findRequiredView(source, R.id.inviteParentLinear, "field 'invite_parent' and method 'onInviteParentLinear'");
    target.invite_parent = Utils.castView(view, R.id.inviteParentLinear, "field 'invite_parent'", LinearLayout.class);
    view7f0a0224 = view;
    // The debouncing listener filters rapid repeated taps before it calls the handler on the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteParentLinear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addChildBtn, "field 'addChild' and method 'addChildrenPressed'");
    target.addChild = Utils.castView(view, R.id.addChildBtn, "field 'addChild'", Button.class);
    view7f0a0052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addChildrenPressed(p0);
      }
    });
    // Plain field bindings with no click handler; each lookup fails if the id is absent or the
    // view is a different widget type.
    target.listViewItemChild = Utils.findRequiredViewAsType(source, R.id.listViewItemChild, "field 'listViewItemChild'", RecyclerView.class);
    target.txtPartnerName = Utils.findRequiredViewAsType(source, R.id.txtPartnerName, "field 'txtPartnerName'", TextView.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txtPhoneNumber, "field 'txtPhoneNumber'", TextView.class);
    target.txtRelationStatus = Utils.findRequiredViewAsType(source, R.id.txtRelationStatus, "field 'txtRelationStatus'", TextView.class);
    target.rc_professional = Utils.findRequiredViewAsType(source, R.id.rc_professional, "field 'rc_professional'", RecyclerView.class);
    target.txt_professional = Utils.findRequiredViewAsType(source, R.id.txt_professional, "field 'txt_professional'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilySettings target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the target from holding on to views after its layout is gone.
    target.invite_parent = null;
    target.addChild = null;
    target.listViewItemChild = null;
    target.txtPartnerName = null;
    target.txtPhoneNumber = null;
    target.txtRelationStatus = null;
    target.rc_professional = null;
    target.txt_professional = null;

    // Removing the listeners drops the anonymous classes that still reference the target.
    view7f0a0224.setOnClickListener(null);
    view7f0a0224 = null;
    view7f0a0052.setOnClickListener(null);
    view7f0a0052 = null;
  }
}
