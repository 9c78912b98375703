/*
 * Connects SignActivity's views and click handlers to its layout and releases them again. The
 * constructor finds each required view under a root view, casts it into the target's field and
 * attaches debounced click listeners that call signUp, onCreateAccountClicked and
 * btntranslatorclick. The three clickable views are also kept in this object's fields so that
 * unbind can detach their listeners. unbind nulls the target's fields and may be called only once.
 */
package com.zenlera.fayr.modules.sign;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View view2131362441;

  private View view2131362992;

  private View view2131362014;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // The default root is the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.txt_signup, "field 'txtlogin' and method 'signUp'");
    target.txtlogin = Utils.castView(view, R.id.txt_signup, "field 'txtlogin'", TextView.class);
    view2131362992 = view;
    // DebouncingOnClickListener swallows a rapid repeat click, so a double tap opens the sign-up
    // page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.signUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'createAccountButton' and method 'onCreateAccountClicked'");
    target.createAccountButton = Utils.castView(view, R.id.login, "field 'createAccountButton'", Button.class);
    view2131362441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateAccountClicked();
      }
    });
    // These two views have no click handler, so only the activity fields hold them and nothing
    // here needs to detach later.
    target.txt_dont_has_an_account = Utils.findRequiredViewAsType(source, R.id.txt_dont_has_an_account, "field 'txt_dont_has_an_account'", TextView.class);
    target.txt_coparentsimplified = Utils.findRequiredViewAsType(source, R.id.txt_coparentsimplified, "field 'txt_coparentsimplified'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tranlator, "field 'btn_tranlator' and method 'btntranslatorclick'");
    target.btn_tranlator = Utils.castView(view, R.id.btn_tranlator, "field 'btn_tranlator'", Button.class);
    view2131362014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view because btntranslatorclick takes a View parameter.
        target.btntranslatorclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // target is set to null below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtlogin = null;
    target.createAccountButton = null;
    target.txt_dont_has_an_account = null;
    target.txt_coparentsimplified = null;
    target.btn_tranlator = null;

    // Listeners are removed so the views can no longer call into the released activity.
    view2131362992.setOnClickListener(null);
    view2131362992 = null;
    view2131362441.setOnClickListener(null);
    view2131362441 = null;
    view2131362014.setOnClickListener(null);
    view2131362014 = null;
  }
}
