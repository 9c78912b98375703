/*
 * Binds AddEventActivity's annotated fields and handlers to its layout. Each view is found by id
 * and cast to its field's type, and its touch or click listener forwards to the matching activity
 * method. The lookup throws when a required view is missing, so the layout must already be set.
 * Views that carry listeners are also kept here so that unbind can detach them. unbind nulls the
 * activity's view fields, can run only once, and throws on a second call.
 */
package com.zenlera.fayr.modules.event.addEvent;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

import me.grantland.widget.AutofitTextView;

public class AddEventActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AddEventActivity target;

  /**
   * Holds each view that has a listener, including rows with no activity field, so unbind can
   * remove the listeners.
   */
  private View viewLinearlayoutaddeventtomapactivity;
  private View viewDeleteBtn;
  private View viewEndRepeat;
  private View viewLinearRepeatTime;
  private View viewLnAddEventsName;
  private View viewLinearlayoutenddate;
  private View viewLinearlayoutStartDateFrom;

  @UiThread
  public AddEventActivity_ViewBinding(AddEventActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public AddEventActivity_ViewBinding(final AddEventActivity target, View source) {
    // The base class binds its own fields first, before this class binds the subclass fields.
    super(target, source);

    this.target = target;

    target.editTextLocation = Utils.findRequiredViewAsType(source, R.id.editLocation, "field 'editTextLocation'", EditText.class);
    View view;
    // One lookup serves both the field and the touch handler; the description string names both so
    // a missing view gives a clear error.
    view = Utils.findRequiredView(source, R.id.linearlayoutaddeventtomapactivity, "field 'linearlayoutaddeventtocheckinmapactivity' and method 'onTouch'");
    target.linearlayoutaddeventtocheckinmapactivity = Utils.castView(view, R.id.linearlayoutaddeventtomapactivity, "field 'linearlayoutaddeventtocheckinmapactivity'", LinearLayout.class);
    viewLinearlayoutaddeventtomapactivity = view;
    // Returns the activity's result, so the activity decides whether the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onTouch(touchedView, event);
      }
    });
    target.editEventName = Utils.findRequiredViewAsType(source, R.id.editEventName, "field 'editEventName'", EditText.class);
    target.recycleviewerchildren = Utils.findRequiredViewAsType(source, R.id.recycleviewerchildren, "field 'recycleviewerchildren'", RecyclerView.class);
    target.autofitTextViewStartDateFrom = Utils.findRequiredViewAsType(source, R.id.autofittxtStartDateFrom, "field 'autofitTextViewStartDateFrom'", AutofitTextView.class);
    target.autofitTextViewenddate = Utils.findRequiredViewAsType(source, R.id.autofittxtenddate, "field 'autofitTextViewenddate'", AutofitTextView.class);
    target.autofitTextViewStartTimeFrom = Utils.findRequiredViewAsType(source, R.id.autofittxtStartTimeFrom, "field 'autofitTextViewStartTimeFrom'", AutofitTextView.class);
    target.autofittxtendtime = Utils.findRequiredViewAsType(source, R.id.autofittxtendtime, "field 'autofittxtendtime'", AutofitTextView.class);
    target.edittxtnote = Utils.findRequiredViewAsType(source, R.id.edittxtnote, "field 'edittxtnote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'delete_btn' and method 'ondelete_btn_clicked'");
    target.delete_btn = Utils.castView(view, R.id.delete_btn, "field 'delete_btn'", Button.class);
    viewDeleteBtn = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a fast
    // double tap does not start two delete animations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ondelete_btn_clicked(clickedView);
      }
    });
    target.txt_autofit_end_repeat = Utils.findRequiredViewAsType(source, R.id.txt_autofit_end_repeat, "field 'txt_autofit_end_repeat'", AutofitTextView.class);
    target.txtRepeatTime = Utils.findRequiredViewAsType(source, R.id.txtRepeatTime, "field 'txtRepeatTime'", AutofitTextView.class);
    view = Utils.findRequiredView(source, R.id.end_repeat, "field 'end_repeat' and method 'on_Autofit_end_repeat'");
    target.end_repeat = Utils.castView(view, R.id.end_repeat, "field 'end_repeat'", LinearLayout.class);
    viewEndRepeat = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.on_Autofit_end_repeat(touchedView, event);
      }
    });
    // This row has a handler but no field, so only the view reference for unbind is kept.
    view = Utils.findRequiredView(source, R.id.linearRepeatTime, "method 'onTouchlinearRepeattime'");
    viewLinearRepeatTime = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onTouchlinearRepeattime(touchedView, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_addEventsName, "method 'onTouchln_autofittxtStartDateFrom'");
    viewLnAddEventsName = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onTouchln_autofittxtStartDateFrom(touchedView, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayoutenddate, "method 'onTouchlinearlayoutenddate'");
    viewLinearlayoutenddate = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onTouchlinearlayoutenddate(touchedView, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayoutStartDateFrom, "method 'onTouchlinearlayoutStartDateFrom'");
    viewLinearlayoutStartDateFrom = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onTouchlinearlayoutStartDateFrom(touchedView, event);
      }
    });
  }

  @Override
  public void unbind() {
    AddEventActivity target = this.target;
    // Clearing target before the rest of the work means a repeated call fails here instead of
    // touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.editTextLocation = null;
    target.linearlayoutaddeventtocheckinmapactivity = null;
    target.editEventName = null;
    target.recycleviewerchildren = null;
    target.autofitTextViewStartDateFrom = null;
    target.autofitTextViewenddate = null;
    target.autofitTextViewStartTimeFrom = null;
    target.autofittxtendtime = null;
    target.edittxtnote = null;
    target.delete_btn = null;
    target.txt_autofit_end_repeat = null;
    target.txtRepeatTime = null;
    target.end_repeat = null;

    // The anonymous listeners capture target, so removing them breaks the link from each view back
    // to the activity.
    viewLinearlayoutaddeventtomapactivity.setOnTouchListener(null);
    viewLinearlayoutaddeventtomapactivity = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
    viewEndRepeat.setOnTouchListener(null);
    viewEndRepeat = null;
    viewLinearRepeatTime.setOnTouchListener(null);
    viewLinearRepeatTime = null;
    viewLnAddEventsName.setOnTouchListener(null);
    viewLnAddEventsName = null;
    viewLinearlayoutenddate.setOnTouchListener(null);
    viewLinearlayoutenddate = null;
    viewLinearlayoutStartDateFrom.setOnTouchListener(null);
    viewLinearlayoutStartDateFrom = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
