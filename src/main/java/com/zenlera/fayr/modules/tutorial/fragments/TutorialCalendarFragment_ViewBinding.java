/*
 * Assigns the calendar fragment's calendarView from the fragment's inflated view and clears it on
 * unbind. The lookup fails if the layout has no calendarView id of type CalendarIllustrationView.
 * Unbinding twice throws.
 */
package com.zenlera.fayr.modules.tutorial.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.CalendarIllustrationView;

public class TutorialCalendarFragment_ViewBinding implements Unbinder {
  private TutorialCalendarFragment target;

  @UiThread
  public TutorialCalendarFragment_ViewBinding(TutorialCalendarFragment target, View source) {
    this.target = target;

    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarIllustrationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the null check above reject a second unbind.
    this.target = null;

    target.calendarView = null;
  }
}
