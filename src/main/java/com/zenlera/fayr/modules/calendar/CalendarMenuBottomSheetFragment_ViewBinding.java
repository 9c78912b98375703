/*
 * Wires CalendarMenuBottomSheetFragment's layout to the fragment. The constructor looks up each
 * required view in the source and casts it into the fragment's matching Button field, except the
 * journal button. Each view gets a debouncing listener that calls a fragment method. The binding
 * keeps its own reference to every clicked view so that unbind can remove the listeners. unbind
 * may run only once, and afterwards the fragment's button fields are null.
 */
package com.zenlera.fayr.modules.calendar;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

/**
 * Binds the four button fields of CalendarMenuBottomSheetFragment and the clicks of its five
 * buttons.
 */
public class CalendarMenuBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind throw.
   */
  private CalendarMenuBottomSheetFragment target;

  /**
   * These hold the same views as the fragment fields, so unbind can still reach them after
   * clearing the fragment's fields; btnAddParentingJournal has no fragment field at all.
   */
  private View btnAddSpecialEvent;

  private View btnAddParentingTime;

  private View btnForfeitDay;

  private View btnCalendarMenuCancel;

  private View btnAddParentingJournal;

  @UiThread
  public CalendarMenuBottomSheetFragment_ViewBinding(final CalendarMenuBottomSheetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source layout; the text names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.btnAddSpecialEvent, "field 'btnAddSpecialEvent' and method 'fromCalendarMenuBottomSheetToAddSpecialEvent'");
    // castView throws if the found view is not a Button.
    target.btnAddSpecialEvent = Utils.castView(view, R.id.btnAddSpecialEvent, "field 'btnAddSpecialEvent'", Button.class);
    btnAddSpecialEvent = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap triggers only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fromCalendarMenuBottomSheetToAddSpecialEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddParentingTime, "field 'btnAddParentingTime' and method 'fromCalendarMenuBottomSheetToAddParentingTime'");
    target.btnAddParentingTime = Utils.castView(view, R.id.btnAddParentingTime, "field 'btnAddParentingTime'", Button.class);
    btnAddParentingTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fromCalendarMenuBottomSheetToAddParentingTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnForfeitDay, "field 'btnForfeitDay' and method 'fromCalendarMenuBottomSheetToForfeitDay'");
    target.btnForfeitDay = Utils.castView(view, R.id.btnForfeitDay, "field 'btnForfeitDay'", Button.class);
    btnForfeitDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fromCalendarMenuBottomSheetToForfeitDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCalendarMenuCancel, "field 'btnCalendarMenuCancel' and method 'dismissbtnCalendarMenuCancel'");
    target.btnCalendarMenuCancel = Utils.castView(view, R.id.btnCalendarMenuCancel, "field 'btnCalendarMenuCancel'", Button.class);
    btnCalendarMenuCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler and the journal handler pass the clicked view; the other three call their
        // fragment method with no argument.
        target.dismissbtnCalendarMenuCancel(p0);
      }
    });
    // Only a click handler is bound here; with no fragment field to fill, there is no cast.
    view = Utils.findRequiredView(source, R.id.btnAddParentingJournal, "method 'fromCalendarMenuBottonSheetToAddParentingJournal'");
    btnAddParentingJournal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fromCalendarMenuBottonSheetToAddParentingJournal(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarMenuBottomSheetFragment target = this.target;
    // Stops a second unbind, since the views may already have been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the fragment's references to the views; the binding's own view fields
    // still reach them for the steps below.
    target.btnAddSpecialEvent = null;
    target.btnAddParentingTime = null;
    target.btnForfeitDay = null;
    target.btnCalendarMenuCancel = null;

    btnAddSpecialEvent.setOnClickListener(null);
    btnAddSpecialEvent = null;
    btnAddParentingTime.setOnClickListener(null);
    btnAddParentingTime = null;
    btnForfeitDay.setOnClickListener(null);
    btnForfeitDay = null;
    btnCalendarMenuCancel.setOnClickListener(null);
    btnCalendarMenuCancel = null;
    // Removing each listener stops the views from holding the anonymous listeners, which reference
    // the fragment.
    btnAddParentingJournal.setOnClickListener(null);
    btnAddParentingJournal = null;
  }
}
