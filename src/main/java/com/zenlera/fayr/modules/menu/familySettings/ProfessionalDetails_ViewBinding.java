/*
 * Connects a ProfessionalDetails fragment to the views of its inflated layout; the
 * ButterKnife.bind(this, view) call in that fragment's onCreateView produces this binding. The
 * constructor stores four labels and two buttons on the fragment. It also routes button clicks to
 * btnDisconnectPressed and btnRecconnectProfessional. unbind clears those fields and listeners,
 * and it throws if called a second time.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class ProfessionalDetails_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs.
   */
  private ProfessionalDetails target;

  /**
   * Disconnect button, kept so unbind can remove its listener.
   */
  private View view7f0a00c0;

  /**
   * Reconnect button, kept so unbind can remove its listener.
   */
  private View view7f0a00ce;

  @UiThread
  public ProfessionalDetails_ViewBinding(ProfessionalDetails target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from the layout or belongs to a different widget
    // type.
    target.txt_professinal_name = Utils.findRequiredViewAsType(source, R.id.txt_professinal_name, "field 'txt_professinal_name'", TextView.class);
    target.txt_accepted_at = Utils.findRequiredViewAsType(source, R.id.txt_accepted_at, "field 'txt_accepted_at'", TextView.class);
    target.txt_professional_with_coparent_status = Utils.findRequiredViewAsType(source, R.id.txt_professional_with_coparent_status, "field 'txt_professional_with_coparent_status'", TextView.class);
    target.txt_access_type = Utils.findRequiredViewAsType(source, R.id.txt_access_type, "field 'txt_access_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_disconnect_professional, "field 'btn_disconnect_professional' and method 'btnDisconnectPressed'");
    target.btn_disconnect_professional = Utils.castView(view, R.id.btn_disconnect_professional, "field 'btn_disconnect_professional'", Button.class);
    view7f0a00c0 = view;
    // Debounced, so rapid repeated taps do not send several disconnect requests to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDisconnectPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reconnect_professional, "field 'btn_reconnect_professional' and method 'btnRecconnectProfessional'");
    target.btn_reconnect_professional = Utils.castView(view, R.id.btn_reconnect_professional, "field 'btn_reconnect_professional'", Button.class);
    view7f0a00ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRecconnectProfessional(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionalDetails target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment outlive its view without holding these widgets.
    target.txt_professinal_name = null;
    target.txt_accepted_at = null;
    target.txt_professional_with_coparent_status = null;
    target.txt_access_type = null;
    target.btn_disconnect_professional = null;
    target.btn_reconnect_professional = null;

    // Detaches the listeners so the buttons no longer reference the fragment.
    view7f0a00c0.setOnClickListener(null);
    view7f0a00c0 = null;
    view7f0a00ce.setOnClickListener(null);
    view7f0a00ce = null;
  }
}
