/*
 * Binds the map dialog's text views, MapView and OK button from its window's view tree, and
 * forwards OK clicks to the dialog's onClick. The one-argument constructor searches the decor
 * view, which holds these views only after setContentView. unbind clears the fields and removes
 * the click listener.
 */
package com.zenlera.fayr.customViews;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.google.android.gms.maps.MapView;

public class FayrMapAlertDialog_ViewBinding implements Unbinder {
  private FayrMapAlertDialog target;

  private View btnOkView;

  @UiThread
  public FayrMapAlertDialog_ViewBinding(FayrMapAlertDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FayrMapAlertDialog_ViewBinding(final FayrMapAlertDialog target, View source) {
    this.target = target;

    View view;
    target.txtDescPosted = Utils.findRequiredViewAsType(source, R.id.txtDescPosted, "field 'txtDescPosted'", TextView.class);
    target.txtDetailsAlert = Utils.findRequiredViewAsType(source, R.id.txtDetailsAlert, "field 'txtDetailsAlert'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    // The button is found untyped first, so the same view can both be cast into the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkView = view;
    // Debouncing ignores further clicks until the main thread has run the re-enable step posted by
    // the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrMapAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDescPosted = null;
    target.txtDetailsAlert = null;
    target.mapView = null;
    target.btnOk = null;

    // Removing the listener stops the button from calling into a dialog whose binding is gone.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
