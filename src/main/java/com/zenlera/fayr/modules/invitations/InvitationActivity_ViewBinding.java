/*
 * Connects InvitationActivity's message view and its accept and deny buttons to the layout, and
 * undoes that on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each id, stores the text view on the activity and keeps the
 * buttons so that unbind can detach their listeners.
 */
package com.zenlera.fayr.modules.invitations;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  private View acceptBtnView;
  private View denyBtnView;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from the layout, so a layout without these
    // views fails at bind time.
    target.inviteMessage = Utils.findRequiredViewAsType(source, R.id.inviteMessage, "field 'inviteMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.acceptBtn, "method 'onAcceptClicked'");
    acceptBtnView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAcceptClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.denyBtn, "method 'onDenyClicked'");
    denyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDenyClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationActivity target = this.target;
    // A second unbind fails fast, because clearing the target here marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteMessage = null;

    acceptBtnView.setOnClickListener(null);
    acceptBtnView = null;
    denyBtnView.setOnClickListener(null);
    denyBtnView = null;
  }
}
