/*
 * Binds the views of a MyReport layout to MyReport's fields and routes taps and touches on five of
 * those views to MyReport's handler methods. The constructor looks up each view by id inside the
 * given source view, casts it to the field's type and assigns it. It also keeps the five
 * listener-bearing views in private fields. unbind is meant to be called once after construction:
 * it nulls every field the constructor assigned, removes the listeners from the kept views and
 * clears them, and a second call throws.
 */
package com.zenlera.fayr.modules.premium.premiumFragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrMenuBar;

public class MyReport_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that it
   * has already run.
   */
  private MyReport target;

  /**
   * Keeps the export button so unbind can detach its click listener; each of the following view
   * fields plays the same role for one other listener-bearing view.
   */
  private View view7f0a0093;

  private View view7f0a02f7;

  private View view7f0a02cd;

  private View view7f0a01ff;

  private View view7f0a0275;

  /**
   * Every lookup uses a required-view call that throws if the id is absent from source, so the
   * layout must contain all of these ids. The quoted text in each call names the field or method
   * for that error message. Runs on the UI thread because it attaches listeners to views.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MyReport_ViewBinding(final MyReport target, View source) {
    this.target = target;

    View view;
    // The export button is both stored as a field and given a click handler, so it is looked up
    // once as a plain View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btnExport, "field 'btnExport' and method 'onExportClicked'");
    target.btnExport = Utils.castView(view, R.id.btnExport, "field 'btnExport'", Button.class);
    view7f0a0093 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls onExportClicked once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExportClicked(p0);
      }
    });
    // Display-only fields with no handler use the typed lookup, which finds and casts in one step;
    // a view of the wrong class throws here rather than failing later in MyReport.
    target.txtPrevMonth = Utils.findRequiredViewAsType(source, R.id.txtPrevMonth, "field 'txtPrevMonth'", TextView.class);
    target.txtCurrMonth = Utils.findRequiredViewAsType(source, R.id.txtCurrMonth, "field 'txtCurrMonth'", TextView.class);
    target.txtNextMonth = Utils.findRequiredViewAsType(source, R.id.txtNextMonth, "field 'txtNextMonth'", TextView.class);
    target.txtParentingValue = Utils.findRequiredViewAsType(source, R.id.txtParentingValue, "field 'txtParentingValue'", TextView.class);
    target.txtParentingDate = Utils.findRequiredViewAsType(source, R.id.txtParentingDate, "field 'txtParentingDate'", TextView.class);
    target.txtEventValue = Utils.findRequiredViewAsType(source, R.id.txtEventValue, "field 'txtEventValue'", TextView.class);
    target.txtNoteValue = Utils.findRequiredViewAsType(source, R.id.txtNoteValue, "field 'txtNoteValue'", TextView.class);
    target.txt_vision_value = Utils.findRequiredViewAsType(source, R.id.txt_vision_value, "field 'txt_vision_value'", TextView.class);
    target.txt_vision = Utils.findRequiredViewAsType(source, R.id.txt_vision, "field 'txt_vision'", TextView.class);
    target.txt_uncovered_medical_value = Utils.findRequiredViewAsType(source, R.id.txt_uncovered_medical_value, "field 'txt_uncovered_medical_value'", TextView.class);
    target.txt_uncovered_medical = Utils.findRequiredViewAsType(source, R.id.txt_uncovered_medical, "field 'txt_uncovered_medical'", TextView.class);
    target.txt_personal_value = Utils.findRequiredViewAsType(source, R.id.txt_personal_value, "field 'txt_personal_value'", TextView.class);
    target.txt_personal = Utils.findRequiredViewAsType(source, R.id.txt_personal, "field 'txt_personal'", TextView.class);
    target.txt_school_value = Utils.findRequiredViewAsType(source, R.id.txt_school_value, "field 'txt_school_value'", TextView.class);
    target.txt_school = Utils.findRequiredViewAsType(source, R.id.txt_school, "field 'txt_school'", TextView.class);
    target.taxLinear = Utils.findRequiredViewAsType(source, R.id.taxLinear, "field 'taxLinear'", LinearLayout.class);
    target.txtTaxText = Utils.findRequiredViewAsType(source, R.id.txtTaxText, "field 'txtTaxText'", TextView.class);
    target.txtTaxValue = Utils.findRequiredViewAsType(source, R.id.txtTaxValue, "field 'txtTaxValue'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pervMonthLayout, "field 'pervMonthLayout' and method 'onpervMonthLayoutClicked'");
    target.pervMonthLayout = Utils.castView(view, R.id.pervMonthLayout, "field 'pervMonthLayout'", LinearLayout.class);
    view7f0a02f7 = view;
    // This is a touch listener rather than a click listener, so the handler's boolean is passed
    // straight back to the framework. Returning true consumes the touch, and false lets the view's
    // normal handling continue.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onpervMonthLayoutClicked(p0, p1);
      }
    });
    // Same lookup, cast and touch-forwarding pattern as the previous-month layout, routed to
    // onNexMonthLayoutClicked.
    view = Utils.findRequiredView(source, R.id.nextMonthLayout, "field 'nextMonthLayout' and method 'onNexMonthLayoutClicked'");
    target.nextMonthLayout = Utils.castView(view, R.id.nextMonthLayout, "field 'nextMonthLayout'", LinearLayout.class);
    view7f0a02cd = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onNexMonthLayoutClicked(p0, p1);
      }
    });
    target.txt_com_value = Utils.findRequiredViewAsType(source, R.id.txt_com_value, "field 'txt_com_value'", TextView.class);
    target.txt_com_sub_title = Utils.findRequiredViewAsType(source, R.id.txt_com_sub_title, "field 'txt_com_sub_title'", TextView.class);
    target.txt_exp_title = Utils.findRequiredViewAsType(source, R.id.txt_exp_title, "field 'txt_exp_title'", TextView.class);
    target.txt_exp_value = Utils.findRequiredViewAsType(source, R.id.txt_exp_value, "field 'txt_exp_value'", TextView.class);
    target.txt_exp_sub_title = Utils.findRequiredViewAsType(source, R.id.txt_exp_sub_title, "field 'txt_exp_sub_title'", TextView.class);
    target.txt_child_care_value = Utils.findRequiredViewAsType(source, R.id.txt_child_care_value, "field 'txt_child_care_value'", TextView.class);
    target.txt_child_care = Utils.findRequiredViewAsType(source, R.id.txt_child_care, "field 'txt_child_care'", TextView.class);
    target.txt_dental_value = Utils.findRequiredViewAsType(source, R.id.txt_dental_value, "field 'txt_dental_value'", TextView.class);
    target.txt_dental = Utils.findRequiredViewAsType(source, R.id.txt_dental, "field 'txt_dental'", TextView.class);
    target.txt_extracurricular_expenses_value = Utils.findRequiredViewAsType(source, R.id.txt_extracurricular_expenses_value, "field 'txt_extracurricular_expenses_value'", TextView.class);
    target.txt_extracurricular_expenses = Utils.findRequiredViewAsType(source, R.id.txt_extracurricular_expenses, "field 'txt_extracurricular_expenses'", TextView.class);
    target.txt_medical_expenses_value = Utils.findRequiredViewAsType(source, R.id.txt_medical_expenses_value, "field 'txt_medical_expenses_value'", TextView.class);
    target.txt_medical_expenses = Utils.findRequiredViewAsType(source, R.id.txt_medical_expenses, "field 'txt_medical_expenses'", TextView.class);
    target.txt_checkins_value = Utils.findRequiredViewAsType(source, R.id.txt_checkins_value, "field 'txt_checkins_value'", TextView.class);
    target.txt_loading = Utils.findRequiredViewAsType(source, R.id.txt_loading, "field 'txt_loading'", TextView.class);
    target.fayr_report_menu = Utils.findRequiredViewAsType(source, R.id.fayr_report_menu, "field 'fayr_report_menu'", FayrMenuBar.class);
    // The toolbar menu view has no field on MyReport, only a handler, so it is not cast and is
    // kept solely in view7f0a01ff so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.imgBtnToolbarMenu, "method 'menuBtnClicked'");
    view7f0a01ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuBtnClicked(p0);
      }
    });
    // The notification indicator likewise has no field on MyReport. Its touches are forwarded to
    // btnNotificationClick, whose return value decides whether the event is consumed.
    view = Utils.findRequiredView(source, R.id.ln_image_notification_indicator, "method 'btnNotificationClick'");
    view7f0a0275 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.btnNotificationClick(p0, p1);
      }
    });
  }

  /**
   * Clears target before anything else, so a repeated call fails the null check and throws. It
   * then nulls exactly the fields the constructor assigned, so MyReport stops holding references
   * to the views. Subclasses overriding this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnExport = null;
    target.txtPrevMonth = null;
    target.txtCurrMonth = null;
    target.txtNextMonth = null;
    target.txtParentingValue = null;
    target.txtParentingDate = null;
    target.txtEventValue = null;
    target.txtNoteValue = null;
    target.txt_vision_value = null;
    target.txt_vision = null;
    target.txt_uncovered_medical_value = null;
    target.txt_uncovered_medical = null;
    target.txt_personal_value = null;
    target.txt_personal = null;
    target.txt_school_value = null;
    target.txt_school = null;
    target.taxLinear = null;
    target.txtTaxText = null;
    target.txtTaxValue = null;
    target.txtName = null;
    target.pervMonthLayout = null;
    target.nextMonthLayout = null;
    target.txt_com_value = null;
    target.txt_com_sub_title = null;
    target.txt_exp_title = null;
    target.txt_exp_value = null;
    target.txt_exp_sub_title = null;
    target.txt_child_care_value = null;
    target.txt_child_care = null;
    target.txt_dental_value = null;
    target.txt_dental = null;
    target.txt_extracurricular_expenses_value = null;
    target.txt_extracurricular_expenses = null;
    target.txt_medical_expenses_value = null;
    target.txt_medical_expenses = null;
    target.txt_checkins_value = null;
    target.txt_loading = null;
    target.fayr_report_menu = null;

    // Each anonymous listener captures target, so leaving a listener attached would keep MyReport
    // reachable from its views. Every kept view is detached with the same listener type it was
    // given in the constructor.
    view7f0a0093.setOnClickListener(null);
    view7f0a0093 = null;
    view7f0a02f7.setOnTouchListener(null);
    view7f0a02f7 = null;
    view7f0a02cd.setOnTouchListener(null);
    view7f0a02cd = null;
    view7f0a01ff.setOnClickListener(null);
    view7f0a01ff = null;
    view7f0a0275.setOnTouchListener(null);
    view7f0a0275 = null;
  }
}
