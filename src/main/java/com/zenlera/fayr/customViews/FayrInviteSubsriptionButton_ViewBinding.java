/*
 * Connects the invite button's two child fields to views found by id and disconnects them again.
 * The one-argument constructor searches inside the target itself. A missing id, or a view of the
 * wrong type, throws during construction.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrInviteSubsriptionButton_ViewBinding implements Unbinder {
  private FayrInviteSubsriptionButton target;

  @UiThread
  public FayrInviteSubsriptionButton_ViewBinding(FayrInviteSubsriptionButton target) {
    this(target, target);
  }

  @UiThread
  public FayrInviteSubsriptionButton_ViewBinding(FayrInviteSubsriptionButton target, View source) {
    this.target = target;

    target.btn_text_invite = Utils.findRequiredViewAsType(source, R.id.btn_text_invite, "field 'btn_text_invite'", Button.class);
    target.btn_image_invite = Utils.findRequiredViewAsType(source, R.id.btn_image_invite, "field 'btn_image_invite'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrInviteSubsriptionButton target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_text_invite = null;
    target.btn_image_invite = null;
  }
}
