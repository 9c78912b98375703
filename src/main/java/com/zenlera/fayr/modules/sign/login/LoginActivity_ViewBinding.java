/*
 * Connects LoginActivity to its layout: the constructor finds each required view by id, assigns
 * the activity's bound fields, and attaches click listeners that forward to the activity's
 * @OnClick methods. The four clickable views are kept in fields so unbind can detach their
 * listeners. unbind clears every field and works once; a second call throws IllegalStateException.
 */
package com.zenlera.fayr.modules.sign.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131362726;

  private View view2131362442;

  private View view2131362252;

  private View view2131361986;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the content view has to be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'etEmail'", TextInputEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'etPassword'", TextInputEditText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.inputEmail, "field 'inputEmail'", TextInputLayout.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.inputPassword, "field 'inputPassword'", TextInputLayout.class);
    target.txt_signup = Utils.findRequiredViewAsType(source, R.id.txt_signup, "field 'txt_signup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signUpButton, "method 'onSignUpButtonClicked'");
    view2131362726 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignUpButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton, "method 'onLoginButtonClicked'");
    view2131362442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onLoginButtonClicked takes a Button, so the clicked view is cast; castParam reports the
        // method and parameter if the view is not a Button.
        target.onLoginButtonClicked(Utils.castParam(clicked, "doClick", 0, "onLoginButtonClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPasswordButton, "method 'onForgotPasswordButtonClicked'");
    view2131362252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgotPasswordButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fb_login, "method 'btnfblogin'");
    view2131361986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnfblogin(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etPassword = null;
    target.inputEmail = null;
    target.inputPassword = null;
    target.txt_signup = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    view2131362726.setOnClickListener(null);
    view2131362726 = null;
    view2131362442.setOnClickListener(null);
    view2131362442 = null;
    view2131362252.setOnClickListener(null);
    view2131362252 = null;
    view2131361986.setOnClickListener(null);
    view2131361986 = null;
  }
}
