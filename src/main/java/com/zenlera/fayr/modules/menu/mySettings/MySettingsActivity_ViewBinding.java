/*
 * Attaches MySettingsActivity's fields and handlers to the views under a root view. It looks up
 * each required view by id and assigns the two EditText fields and the Switch. The two edit fields
 * get a TextWatcher and a touch listener each, and the switch and seven rows get debounced click
 * listeners that call the matching activity methods. Every view and watcher is kept in a field so
 * unbind can detach exactly what was attached and then clear the activity's fields.
 */
package com.zenlera.fayr.modules.menu.mySettings;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class MySettingsActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MySettingsActivity target;

  private View view7f0a02b5;

  /**
   * The watcher instance is kept because removeTextChangedListener can only remove the same object
   * that was added.
   */
  private TextWatcher view7f0a02b5TextWatcher;

  private View view7f0a0187;

  private TextWatcher view7f0a0187TextWatcher;

  private View view7f0a03cb;

  private View view7f0a028c;

  private View view7f0a00ec;

  private View view7f0a01e0;

  private View view7f0a0243;

  private View view7f0a03db;

  private View view7f0a0338;

  private View view7f0a0367;

  @UiThread
  public MySettingsActivity_ViewBinding(MySettingsActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MySettingsActivity_ViewBinding(final MySettingsActivity target, View source) {
    // The base binding attaches its own views before this class attaches the settings views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the message names the field
    // and methods listed in this string.
    view = Utils.findRequiredView(source, R.id.nameEditText, "field 'editTxtnameUser', method 'onTextChangednameEditTexts', and method 'onTouch_nameEditText'");
    // castView checks that the found view really is an EditText before it is assigned.
    target.editTxtnameUser = Utils.castView(view, R.id.nameEditText, "field 'editTxtnameUser'", EditText.class);
    view7f0a02b5 = view;
    view7f0a02b5TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangednameEditTexts(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a02b5TextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The activity's return value decides whether the touch is consumed: true for ACTION_DOWN
        // and false for everything else.
        return target.onTouch_nameEditText(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.emailEditText, "field 'editTxtemailUser', method 'onTextChangededEmailEditText', and method 'onTouch_emailEditText'");
    target.editTxtemailUser = Utils.castView(view, R.id.emailEditText, "field 'editTxtemailUser'", EditText.class);
    view7f0a0187 = view;
    view7f0a0187TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangededEmailEditText(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a0187TextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch_emailEditText(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_, "field 'switch_' and method 'switchPressed'");
    target.switch_ = Utils.castView(view, R.id.switch_, "field 'switch_'", Switch.class);
    view7f0a03cb = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs, so a fast
    // double tap calls switchPressed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchPressed(p0);
      }
    });
    // This row and the rows after it are bound for clicks only and have no activity field, so only
    // the view is stored.
    view = Utils.findRequiredView(source, R.id.logoutBtn, "method 'lougoutBtnClicked'");
    view7f0a028c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lougoutBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.calSyncLinear, "method 'goToCalSync'");
    view7f0a00ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCalSync();
      }
    });
    view = Utils.findRequiredView(source, R.id.helpLinear, "method 'goToHelp'");
    view7f0a01e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.licenseLinear, "method 'goToLicense'");
    view7f0a0243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLicense();
      }
    });
    view = Utils.findRequiredView(source, R.id.termsServiceLinear, "method 'goToTerms'");
    view7f0a03db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyLinear, "method 'goToPrivacy'");
    view7f0a0338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetLinear, "method 'goToReset'");
    view7f0a0367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToReset();
      }
    });
  }

  @Override
  public void unbind() {
    MySettingsActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared so it no longer holds references to views once unbound.
    target.editTxtnameUser = null;
    target.editTxtemailUser = null;
    target.switch_ = null;

    ((TextView) view7f0a02b5).removeTextChangedListener(view7f0a02b5TextWatcher);
    view7f0a02b5TextWatcher = null;
    // The touch listener is removed as well as the watcher, so touching the field no longer
    // reaches the activity.
    view7f0a02b5.setOnTouchListener(null);
    view7f0a02b5 = null;
    ((TextView) view7f0a0187).removeTextChangedListener(view7f0a0187TextWatcher);
    view7f0a0187TextWatcher = null;
    view7f0a0187.setOnTouchListener(null);
    view7f0a0187 = null;
    // Clearing each click listener stops later clicks from reaching a target that is no longer
    // bound.
    view7f0a03cb.setOnClickListener(null);
    view7f0a03cb = null;
    view7f0a028c.setOnClickListener(null);
    view7f0a028c = null;
    view7f0a00ec.setOnClickListener(null);
    view7f0a00ec = null;
    view7f0a01e0.setOnClickListener(null);
    view7f0a01e0 = null;
    view7f0a0243.setOnClickListener(null);
    view7f0a0243 = null;
    view7f0a03db.setOnClickListener(null);
    view7f0a03db = null;
    view7f0a0338.setOnClickListener(null);
    view7f0a0338 = null;
    view7f0a0367.setOnClickListener(null);
    view7f0a0367 = null;

    // The base class clears its own bindings last, after this class has detached every view it
    // attached.
    super.unbind();
  }
}
