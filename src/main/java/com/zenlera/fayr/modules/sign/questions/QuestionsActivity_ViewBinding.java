/*
 * Connects QuestionsActivity's annotated fields and click handler to views in its layout, and
 * undoes that in unbind. The constructor looks up required views and fails if one is missing.
 * unbind clears the fields and the listener, and a second call throws.
 */
package com.zenlera.fayr.modules.sign.questions;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrLoadingView;

public class QuestionsActivity_ViewBinding implements Unbinder {
  private QuestionsActivity target;

  /**
   * Holds the back button so unbind can remove its listener.
   */
  private View view2131361966;

  @UiThread
  public QuestionsActivity_ViewBinding(QuestionsActivity target) {
    // With no explicit root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionsActivity_ViewBinding(final QuestionsActivity target, View source) {
    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", FayrLoadingView.class);
    target.txt_position = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'txt_position'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'btnBackPressed'");
    view2131361966 = view;
    // Debounced, so rapid repeated taps on back don't fire btnBackPressed several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBackPressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.txt_position = null;

    view2131361966.setOnClickListener(null);
    view2131361966 = null;
  }
}
