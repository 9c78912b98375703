/*
 * Connects a CoParentSettingsActivity to its layout. The base binding runs first, then four status
 * texts, two buttons and a message text are looked up. Each button gets a debounced click listener
 * that calls its handler on the activity. unbind nulls every field, detaches both listeners and
 * then releases the base bindings.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class CoParentSettingsActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private CoParentSettingsActivity target;

  /**
   * The two button views are kept so that unbind can remove their click listeners.
   */
  private View view7f0a00a4;

  private View view7f0a00b9;

  @UiThread
  public CoParentSettingsActivity_ViewBinding(CoParentSettingsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoParentSettingsActivity_ViewBinding(CoParentSettingsActivity target, View source) {
    // The base class fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    target.txt_parent_name = Utils.findRequiredViewAsType(source, R.id.txt_parent_name, "field 'txt_parent_name'", TextView.class);
    target.txt_date_of_invitation = Utils.findRequiredViewAsType(source, R.id.txt_date_of_invitation, "field 'txt_date_of_invitation'", TextView.class);
    target.txt_relation_status = Utils.findRequiredViewAsType(source, R.id.txt_relation_status, "field 'txt_relation_status'", TextView.class);
    target.txt_acceptance_status = Utils.findRequiredViewAsType(source, R.id.txt_acceptance_status, "field 'txt_acceptance_status'", TextView.class);
    // A single lookup serves both the Button field and the click handler, and castView checks that
    // the view really is a Button.
    view = Utils.findRequiredView(source, R.id.btn_Block_UnBlock, "field 'btn_Block_UnBlock' and method 'onBtnpressed'");
    target.btn_Block_UnBlock = Utils.castView(view, R.id.btn_Block_UnBlock, "field 'btn_Block_UnBlock'", Button.class);
    view7f0a00a4 = view;
    // The debouncing listener drops rapid repeat taps before it calls onBtnpressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnpressed(p0);
      }
    });
    // The second button is bound the same way but routes to onbtnPressed; the two handler names
    // differ only in letter case.
    view = Utils.findRequiredView(source, R.id.btn_connect_disconnect, "field 'btn_connect_disconnect' and method 'onbtnPressed'");
    target.btn_connect_disconnect = Utils.castView(view, R.id.btn_connect_disconnect, "field 'btn_connect_disconnect'", Button.class);
    view7f0a00b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbtnPressed(p0);
      }
    });
    // This view is required like the others, so a layout without it throws during binding.
    target.txtDisconnectMsg = Utils.findRequiredViewAsType(source, R.id.txtDisconnectMsg, "field 'txtDisconnectMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    CoParentSettingsActivity target = this.target;
    // A second unbind throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_parent_name = null;
    target.txt_date_of_invitation = null;
    target.txt_relation_status = null;
    target.txt_acceptance_status = null;
    target.btn_Block_UnBlock = null;
    target.btn_connect_disconnect = null;
    target.txtDisconnectMsg = null;

    // Detaching the listeners means the buttons no longer hold references to the activity.
    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
    view7f0a00b9.setOnClickListener(null);
    view7f0a00b9 = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
