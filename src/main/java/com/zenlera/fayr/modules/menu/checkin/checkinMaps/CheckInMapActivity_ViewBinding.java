/*
 * Connects CheckInMapActivity's four bound fields to views found under a root view. The
 * current-location button's clicks are routed to onBtnCurrentLocationPressed through a debouncing
 * listener. unbind reverses this so the activity no longer holds the views.
 */
package com.zenlera.fayr.modules.menu.checkin.checkinMaps;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class CheckInMapActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private CheckInMapActivity target;

  private View btnCurrentLocationView;

  @UiThread
  public CheckInMapActivity_ViewBinding(CheckInMapActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInMapActivity_ViewBinding(final CheckInMapActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.txtmapAddressName = Utils.findRequiredViewAsType(source, R.id.mapAddressName, "field 'txtmapAddressName'", TextView.class);
    target.txtmapAddressDetails = Utils.findRequiredViewAsType(source, R.id.mapAddressDetails, "field 'txtmapAddressDetails'", TextView.class);
    // Required lookups fail when the id is absent, so the layout must contain all four views.
    view = Utils.findRequiredView(source, R.id.btnCurrentLocation, "field 'btnCurrentLocation' and method 'onBtnCurrentLocationPressed'");
    target.btnCurrentLocation = Utils.castView(view, R.id.btnCurrentLocation, "field 'btnCurrentLocation'", Button.class);
    // Kept so unbind can detach the click listener after the target's fields are cleared.
    btnCurrentLocationView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnCurrentLocationPressed(clickedView);
      }
    });
    target.auto_complete_locastion = Utils.findRequiredViewAsType(source, R.id.place_autocomplete_fragment_Layout, "field 'auto_complete_locastion'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckInMapActivity target = this.target;
    // target is nulled immediately after the check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtmapAddressName = null;
    target.txtmapAddressDetails = null;
    target.btnCurrentLocation = null;
    target.auto_complete_locastion = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    btnCurrentLocationView.setOnClickListener(null);
    btnCurrentLocationView = null;

    super.unbind();
  }
}
