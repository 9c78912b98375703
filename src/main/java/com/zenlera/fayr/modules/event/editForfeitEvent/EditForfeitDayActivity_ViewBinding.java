/*
 * Connects EditForfeitDayActivity to its layout. It looks up every annotated view by id, stores
 * each one in the activity's fields, and wires the accept and deny buttons to the activity's click
 * methods. The binding keeps the target and both button views so that unbind can later clear the
 * fields and detach the listeners, and unbind may run only once.
 */
package com.zenlera.fayr.modules.event.editForfeitEvent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

import me.grantland.widget.AutofitTextView;

public class EditForfeitDayActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private EditForfeitDayActivity target;

  private View acceptBtnView;

  private View denyBtnView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  @UiThread
  public EditForfeitDayActivity_ViewBinding(EditForfeitDayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditForfeitDayActivity_ViewBinding(final EditForfeitDayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.autofittxtStartDateFrom = Utils.findRequiredViewAsType(source, R.id.autofittxtStartDateFrom, "field 'autofittxtStartDateFrom'", AutofitTextView.class);
    target.autofittxtenddate = Utils.findRequiredViewAsType(source, R.id.autofittxtenddate, "field 'autofittxtenddate'", AutofitTextView.class);
    target.autofittxtStartTimeFrom = Utils.findRequiredViewAsType(source, R.id.autofittxtStartTimeFrom, "field 'autofittxtStartTimeFrom'", AutofitTextView.class);
    target.autofittxtendtime = Utils.findRequiredViewAsType(source, R.id.autofittxtendtime, "field 'autofittxtendtime'", AutofitTextView.class);
    target.edittxtnote = Utils.findRequiredViewAsType(source, R.id.edittxtnote, "field 'edittxtnote'", EditText.class);
    target.txtEditEventDesc = Utils.findRequiredViewAsType(source, R.id.txtEditEventDesc, "field 'txtEditEventDesc'", TextView.class);
    target.txtEditEventLocation = Utils.findRequiredViewAsType(source, R.id.txtEditEventLocation, "field 'txtEditEventLocation'", TextView.class);
    target.txtEditEventChild = Utils.findRequiredViewAsType(source, R.id.txtEditEventChild, "field 'txtEditEventChild'", TextView.class);
    target.edit_dote_parent = Utils.findRequiredViewAsType(source, R.id.edit_dote_parent, "field 'edit_dote_parent'", ImageView.class);
    target.txtPostedByParent = Utils.findRequiredViewAsType(source, R.id.txtPostedByParent, "field 'txtPostedByParent'", TextView.class);
    // The accept button is looked up once and serves both the field and the click handler, so the
    // error description names both.
    view = Utils.findRequiredView(source, R.id.acceptBtn, "field 'acceptBtn' and method 'onAcceptClicked'");
    target.acceptBtn = Utils.castView(view, R.id.acceptBtn, "field 'acceptBtn'", Button.class);
    // Kept so unbind can remove the listener from this same view.
    acceptBtnView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap does not
    // start two bounces and two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.denyBtn, "field 'denyBtn' and method 'onDenyClicked'");
    target.denyBtn = Utils.castView(view, R.id.denyBtn, "field 'denyBtn'", Button.class);
    denyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDenyClicked(p0);
      }
    });
    target.ln_note_area = Utils.findRequiredViewAsType(source, R.id.ln_note_area, "field 'ln_note_area'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditForfeitDayActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views that belong to a layout that is no
    // longer bound.
    target.autofittxtStartDateFrom = null;
    target.autofittxtenddate = null;
    target.autofittxtStartTimeFrom = null;
    target.autofittxtendtime = null;
    target.edittxtnote = null;
    target.txtEditEventDesc = null;
    target.txtEditEventLocation = null;
    target.txtEditEventChild = null;
    target.edit_dote_parent = null;
    target.txtPostedByParent = null;
    target.acceptBtn = null;
    target.denyBtn = null;
    target.ln_note_area = null;

    // Detaching the listeners stops a late click from calling into a target that is no longer
    // bound.
    acceptBtnView.setOnClickListener(null);
    acceptBtnView = null;
    denyBtnView.setOnClickListener(null);
    denyBtnView = null;

    // The base class is unbound last, after this class's own fields and listeners.
    super.unbind();
  }
}
