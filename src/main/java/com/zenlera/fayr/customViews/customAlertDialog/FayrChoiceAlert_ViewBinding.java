/*
 * Connects a FayrChoiceAlert to its inflated layout. The constructor looks up both text views and
 * both buttons, stores the text views in the dialog's fields, and routes button clicks to
 * rightButtonClicked and leftButtinClicked. unbind reverses this exactly once, clearing the
 * dialog's fields and the click listeners; a second call throws.
 */
package com.zenlera.fayr.customViews.customAlertDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrChoiceAlert_ViewBinding implements Unbinder {
  private FayrChoiceAlert target;

  /**
   * Right button, kept so unbind can remove its click listener.
   */
  private View view2131362004;

  private View view2131361992;

  /**
   * Searches the dialog window's decor view, so the dialog's content view must already be set when
   * this runs.
   */
  @UiThread
  public FayrChoiceAlert_ViewBinding(FayrChoiceAlert target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FayrChoiceAlert_ViewBinding(final FayrChoiceAlert target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or the view is not a TextView; the quoted text
    // names the field in that error.
    target.txt_titleFeedbak = Utils.findRequiredViewAsType(source, R.id.txt_titleFeedbak, "field 'txt_titleFeedbak'", TextView.class);
    target.txt_notefeedback = Utils.findRequiredViewAsType(source, R.id.txt_notefeedback, "field 'txt_notefeedback'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_rightbutton, "method 'rightButtonClicked'");
    view2131362004 = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap reaches
    // rightButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_leftbutton, "method 'leftButtinClicked'");
    view2131361992 = view;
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
    FayrChoiceAlert target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_titleFeedbak = null;
    target.txt_notefeedback = null;

    // Removing the listeners drops the references the button views hold to the dialog.
    view2131362004.setOnClickListener(null);
    view2131362004 = null;
    view2131361992.setOnClickListener(null);
    view2131361992 = null;
  }
}
