/*
 * Connects the invite and skip buttons of the invite-parent layout to the activity's
 * onInviteParentClicked and onClickBtn handlers, using debouncing click listeners. It keeps the
 * views so unbind can detach the listeners and release the activity.
 */
package com.zenlera.fayr.modules.parent;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class InviteParentActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private InviteParentActivity target;

  private View inviteParentButton;

  private View skipButton;

  @UiThread
  public InviteParentActivity_ViewBinding(InviteParentActivity target) {
    // Uses the window's decor view as the root to search for the buttons.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteParentActivity_ViewBinding(final InviteParentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The text names the handler and
    // is used in that error.
    view = Utils.findRequiredView(source, R.id.btnInviteParent, "method 'onInviteParentClicked'");
    inviteParentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteParentClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSkip, "method 'onClickBtn'");
    skipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding a second time throws, because target is cleared on the first call.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners and dropping the view references stops the buttons from keeping the
    // activity alive.
    inviteParentButton.setOnClickListener(null);
    inviteParentButton = null;
    skipButton.setOnClickListener(null);
    skipButton = null;

    super.unbind();
  }
}
