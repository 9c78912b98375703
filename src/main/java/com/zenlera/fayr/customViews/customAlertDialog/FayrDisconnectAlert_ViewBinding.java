/*
 * Binds FayrDisconnectAlert to its layout. It looks up the title and body text views and the three
 * buttons, and stores each in the matching dialog field. It also attaches debouncing click
 * listeners that call rightButtonClicked, btCancelPressed and leftButtinClicked. unbind clears
 * every field and listener, and may run only once.
 */
package com.zenlera.fayr.customViews.customAlertDialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrDisconnectAlert_ViewBinding implements Unbinder {
  private FayrDisconnectAlert target;

  /**
   * Disconnect-and-erase button, kept so unbind can detach its listener.
   */
  private View view2131361983;

  /**
   * Cancel button, kept for unbind.
   */
  private View view2131361971;

  /**
   * Block button, kept for unbind.
   */
  private View view2131361968;

  @UiThread
  public FayrDisconnectAlert_ViewBinding(FayrDisconnectAlert target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FayrDisconnectAlert_ViewBinding(final FayrDisconnectAlert target, View source) {
    this.target = target;

    View view;
    target.txt_disconnect_title = Utils.findRequiredViewAsType(source, R.id.txt_disconnect_title, "field 'txt_disconnect_title'", TextView.class);
    target.txt_disconnect_body = Utils.findRequiredViewAsType(source, R.id.txt_disconnect_body, "field 'txt_disconnect_body'", TextView.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a Button and fails with the quoted field name if it is not.
    view = Utils.findRequiredView(source, R.id.btn_disconnect_and_erease, "field 'btn_disconnect_disconnect' and method 'rightButtonClicked'");
    target.btn_disconnect_disconnect = Utils.castView(view, R.id.btn_disconnect_and_erease, "field 'btn_disconnect_disconnect'", Button.class);
    view2131361983 = view;
    // The debouncing listener filters out rapid repeat clicks before they reach the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightButtonClicked(p0);
      }
    });
    // The cancel button is wired to btCancelPressed.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_disconnect_cancel' and method 'btCancelPressed'");
    target.btn_disconnect_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_disconnect_cancel'", Button.class);
    view2131361971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btCancelPressed(p0);
      }
    });
    // The btn_block view is wired to leftButtinClicked, which is the block button's handler.
    view = Utils.findRequiredView(source, R.id.btn_block, "field 'btn_block' and method 'leftButtinClicked'");
    target.btn_block = Utils.castView(view, R.id.btn_block, "field 'btn_block'", Button.class);
    view2131361968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftButtinClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrDisconnectAlert target = this.target;
    // Clearing target first makes a repeated unbind throw instead of working on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_disconnect_title = null;
    target.txt_disconnect_body = null;
    // Once these are null, isBlock and the other view-based methods must not be used.
    target.btn_disconnect_disconnect = null;
    target.btn_disconnect_cancel = null;
    target.btn_block = null;

    // Detaching the listeners drops the button views' references to the dialog.
    view2131361983.setOnClickListener(null);
    view2131361983 = null;
    view2131361971.setOnClickListener(null);
    view2131361971 = null;
    view2131361968.setOnClickListener(null);
    view2131361968 = null;
  }
}
