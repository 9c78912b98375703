/*
 * Connects CalendarSelectionActivity's fields to views found under a source view. Clicks on the
 * sync and skip buttons go to the activity's handler methods through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the source. unbind may run only once,
 * and it releases every reference the constructor set.
 */
package com.zenlera.fayr.modules.calendar.CalendarSelection;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class CalendarSelectionActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private CalendarSelectionActivity target;

  private View synCalendarView;

  private View skipButtonView;

  @UiThread
  public CalendarSelectionActivity_ViewBinding(CalendarSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarSelectionActivity_ViewBinding(final CalendarSelectionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or the view has the
    // wrong type, so the layout must contain all five views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'titleToolbar'", TextView.class);
    target.calendars = Utils.findRequiredViewAsType(source, R.id.calendars, "field 'calendars'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.synCalendar, "field 'synCalendar' and method 'onSyncCalendarClicked'");
    target.synCalendar = Utils.castView(view, R.id.synCalendar, "field 'synCalendar'", Button.class);
    // The raw view is kept so unbind can detach its listener later.
    synCalendarView = view;
    // The debouncing wrapper filters out rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSyncCalendarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skipButton, "field 'skipButton' and method 'onSkipClicked'");
    target.skipButton = Utils.castView(view, R.id.skipButton, "field 'skipButton'", Button.class);
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarSelectionActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleToolbar = null;
    target.calendars = null;
    target.synCalendar = null;
    target.skipButton = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    synCalendarView.setOnClickListener(null);
    synCalendarView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;

    super.unbind();
  }
}
