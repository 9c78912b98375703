/*
 * Connects a FamilySettingsActivity to its layout and routes clicks on two required views to the
 * activity's handler methods. Each click goes through a DebouncingOnClickListener, which filters
 * rapid repeat taps. unbind later detaches both listeners and drops the stored references, then
 * lets the base binding clean up its own.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class FamilySettingsActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private FamilySettingsActivity target;

  private View view7f0a0052;

  private View view7f0a0224;

  @UiThread
  public FamilySettingsActivity_ViewBinding(FamilySettingsActivity target) {
    // With no explicit source view, binding searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilySettingsActivity_ViewBinding(final FamilySettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the quoted text names the handler
    // in that error message.
    view = Utils.findRequiredView(source, R.id.addChildBtn, "method 'onAddChildBtnClick'");
    view7f0a0052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddChildBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteParentLinear, "method 'onInviteParentLinear'");
    view7f0a0224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteParentLinear(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Bindings may be cleared once; a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0052.setOnClickListener(null);
    view7f0a0052 = null;
    view7f0a0224.setOnClickListener(null);
    view7f0a0224 = null;

    super.unbind();
  }
}
