/*
 * Binds the image view and loading view of FayrEnlargeImages from the dialog's decor view. It
 * attaches no click handlers, and it clears both fields on unbind, which may run only once.
 */
package com.zenlera.fayr.customViews.customAlertDialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrLoadingView;

public class FayrEnlargeImages_ViewBinding implements Unbinder {
  private FayrEnlargeImages target;

  @UiThread
  public FayrEnlargeImages_ViewBinding(FayrEnlargeImages target) {
    // Searches the dialog window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FayrEnlargeImages_ViewBinding(FayrEnlargeImages target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_enlarge, "field 'imageView'", ImageView.class);
    // Fails if the layout's view with this id is not a FayrLoadingView.
    target.fayrLoadingView = Utils.findRequiredViewAsType(source, R.id._fayr_loading_enlarge, "field 'fayrLoadingView'", FayrLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrEnlargeImages target = this.target;
    // A second unbind throws here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.fayrLoadingView = null;
  }
}
