/*
 * Connects AddForfeitDayActivity's bound fields and listener methods to the views in its layout,
 * and undoes that connection on unbind. The one-argument constructor searches from the window's
 * decor view. The two-argument constructor looks up each view by id, failing when a required view
 * is missing or has the wrong type, and routes the delete button's clicks and the two date rows'
 * touches to the activity's methods. The three listener views are kept in fields so unbind can
 * detach their listeners after clearing the target's fields, and only then unbind the base class.
 */
package com.zenlera.fayr.modules.event.addForfeit;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

import me.grantland.widget.AutofitTextView;

public class AddForfeitDayActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private AddForfeitDayActivity target;

  /**
   * Kept only so unbind can remove the touch listener from the start-date row.
   */
  private View view2131362397;

  /**
   * Kept only so unbind can remove the touch listener from the end-date row.
   */
  private View view2131362399;

  /**
   * Kept only so unbind can remove the delete button's click listener.
   */
  private View view2131362125;

  @UiThread
  public AddForfeitDayActivity_ViewBinding(AddForfeitDayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public AddForfeitDayActivity_ViewBinding(final AddForfeitDayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.autofittxtStartDateFrom = Utils.findRequiredViewAsType(source, R.id.autofittxtStartDateFrom, "field 'autofittxtStartDateFrom'", AutofitTextView.class);
    target.autofittxtenddate = Utils.findRequiredViewAsType(source, R.id.autofittxtenddate, "field 'autofittxtenddate'", AutofitTextView.class);
    target.autofittxtStartTimeFrom = Utils.findRequiredViewAsType(source, R.id.autofittxtStartTimeFrom, "field 'autofittxtStartTimeFrom'", AutofitTextView.class);
    target.autofittxtendtime = Utils.findRequiredViewAsType(source, R.id.autofittxtendtime, "field 'autofittxtendtime'", AutofitTextView.class);
    target.recyclerViewForFeit = Utils.findRequiredViewAsType(source, R.id.recycleviewerForFeit, "field 'recyclerViewForFeit'", RecyclerView.class);
    target.txtCounter = Utils.findRequiredViewAsType(source, R.id.txtCounter, "field 'txtCounter'", TextView.class);
    target.editTextreason = Utils.findRequiredViewAsType(source, R.id.forfeiteditTxtReason, "field 'editTextreason'", EditText.class);
    target.edittxtnote = Utils.findRequiredViewAsType(source, R.id.edittxtnote, "field 'edittxtnote'", EditText.class);
    // One lookup serves both the delete_btn field and the click listener, and the description
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'delete_btn' and method 'ondelete_btn_clicked'");
    target.delete_btn = Utils.castView(view, R.id.delete_btn, "field 'delete_btn'", Button.class);
    view2131362125 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not start two delete animations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ondelete_btn_clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_autofittxtStartDateFrom, "method 'onTouchln_autofittxtStartDateFrom'");
    view2131362397 = view;
    // The activity method's return value is passed straight through. Consuming ACTION_DOWN is
    // therefore what decides whether the row handles the rest of the gesture.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchln_autofittxtStartDateFrom(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_autofittxtenddate, "method 'onTouchln_ln_autofittxtenddate'");
    view2131362399 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchln_ln_autofittxtenddate(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    AddForfeitDayActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autofittxtStartDateFrom = null;
    target.autofittxtenddate = null;
    target.autofittxtStartTimeFrom = null;
    target.autofittxtendtime = null;
    target.recyclerViewForFeit = null;
    target.txtCounter = null;
    target.editTextreason = null;
    target.edittxtnote = null;
    target.delete_btn = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // now null.
    view2131362125.setOnClickListener(null);
    view2131362125 = null;
    view2131362397.setOnTouchListener(null);
    view2131362397 = null;
    view2131362399.setOnTouchListener(null);
    view2131362399 = null;

    // The base class unbinds last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
