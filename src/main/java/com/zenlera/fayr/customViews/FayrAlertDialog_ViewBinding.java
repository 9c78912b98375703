/*
 * ButterKnife binder for FayrAlertDialog. It looks up the dialog's six views by id and routes OK
 * button clicks to the dialog's onClick. unbind clears the fields and removes the click listener.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrAlertDialog_ViewBinding implements Unbinder {
  private FayrAlertDialog target;

  private View okBtnView;

  @UiThread
  public FayrAlertDialog_ViewBinding(FayrAlertDialog target) {
    // Searches the dialog window's decor view, so it finds the views only after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FayrAlertDialog_ViewBinding(final FayrAlertDialog target, View source) {
    this.target = target;

    View view;
    target.successImg = Utils.findRequiredViewAsType(source, R.id.successImg, "field 'successImg'", ImageView.class);
    target.alertTitle = Utils.findRequiredViewAsType(source, R.id.alertTitle, "field 'alertTitle'", TextView.class);
    target.alertText = Utils.findRequiredViewAsType(source, R.id.alertText, "field 'alertText'", TextView.class);
    target.txt_seperator = Utils.findRequiredViewAsType(source, R.id.txt_seperator, "field 'txt_seperator'", TextView.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", TextView.class);
    // A single lookup fills the field and also provides the view that receives the click listener.
    // The description names both uses for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'onClick'");
    target.okBtn = Utils.castView(view, R.id.okBtn, "field 'okBtn'", Button.class);
    // Kept so that unbind can remove the listener after the okBtn field has been cleared.
    okBtnView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the first. A quick double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrAlertDialog target = this.target;
    // target is nulled on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.successImg = null;
    target.alertTitle = null;
    target.alertText = null;
    target.txt_seperator = null;
    target.space = null;
    target.okBtn = null;

    // Detaching the listener stops the button from calling into the dialog after unbinding.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
