/*
 * Binds a Calendar fragment's view fields to views in its inflated layout through ButterKnife, and
 * wires four views to the fragment's handler methods. The constructor does every lookup and sets
 * every listener in one pass. unbind undoes it: it nulls the fragment's view fields and detaches
 * each listener. The four private View fields exist only so unbind can reach the views whose
 * handlers it must remove, since the binding stores no fragment field for them. A binding can be
 * unbound only once.
 */
package com.zenlera.fayr.modules.premium.premiumFragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrCalendarEmptyView;
import com.zenlera.fayr.customViews.FayrMenuBar;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class Calendar_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and unbind uses that null to detect a second call.
   */
  private Calendar target;

  private View imgBtnToolbarMenuView;

  private View btnAddEventView;

  private View lnImgViewNotificationIndicatorView;

  private View lnImageNotificationIndicatorView;

  /**
   * Must run on the UI thread. Each findRequired lookup throws if its id is absent from source, so
   * a layout that lacks any of these views fails here rather than later with a null field. The
   * lint suppression covers the touch listener, which is set without a performClick override.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public Calendar_ViewBinding(final Calendar target, View source) {
    this.target = target;

    target.mvc_calendar = Utils.findRequiredViewAsType(source, R.id.mvc_calendar, "field 'mvc_calendar'", MaterialCalendarView.class);
    target.txt_month_year = Utils.findRequiredViewAsType(source, R.id.txt_month_year, "field 'txt_month_year'", TextView.class);
    target.txt_coParent_name = Utils.findRequiredViewAsType(source, R.id.txt_coParent_name, "field 'txt_coParent_name'", TextView.class);
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    target.txt_date_selected = Utils.findRequiredViewAsType(source, R.id.txt_date_selected, "field 'txt_date_selected'", TextView.class);
    // This view is kept as a plain View with no type cast. The field name and the id are spelled
    // differently, and the message string uses the field name, so a lookup error points to the
    // field.
    target.viewmonthseperatot = Utils.findRequiredView(source, R.id.viewmonthseperator, "field 'viewmonthseperatot'");
    target.rc_occupation = Utils.findRequiredViewAsType(source, R.id.rc_occupation, "field 'rc_occupation'", RecyclerView.class);
    target.rc_private_notes = Utils.findRequiredViewAsType(source, R.id.rc_private_notes, "field 'rc_private_notes'", RecyclerView.class);
    target.v_empty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'v_empty'", FayrCalendarEmptyView.class);
    target.fayr_calendar_menu = Utils.findRequiredViewAsType(source, R.id.fayr_calendar_menu, "field 'fayr_calendar_menu'", FayrMenuBar.class);
    target.swp_calendar = Utils.findRequiredViewAsType(source, R.id.swp_calendar, "field 'swp_calendar'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgBtnToolbarMenu, "method 'menuBtnClicked'");
    imgBtnToolbarMenuView = view;
    // The debouncing listener ignores further clicks until the main thread has run its posted
    // re-enable, so a fast double tap calls menuBtnClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuBtnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_event, "method 'btn_add_event'");
    btnAddEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add_event(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_imgViewNotificationIndicator, "method 'notificationClick'");
    lnImgViewNotificationIndicatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notificationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_image_notification_indicator, "method 'btnNotificationClick'");
    lnImageNotificationIndicatorView = view;
    // This is a touch listener rather than a click listener: the fragment's method gets the raw
    // MotionEvent, and its boolean return decides whether this view consumes the event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.btnNotificationClick(p0, p1);
      }
    });
  }

  /**
   * target is cleared before anything else, so a second call throws IllegalStateException instead
   * of working on views that are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    Calendar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvc_calendar = null;
    target.txt_month_year = null;
    target.txt_coParent_name = null;
    target.txt_user_name = null;
    target.txt_date_selected = null;
    target.viewmonthseperatot = null;
    target.rc_occupation = null;
    target.rc_private_notes = null;
    target.v_empty = null;
    target.fayr_calendar_menu = null;
    target.swp_calendar = null;

    // Listeners are removed because each anonymous listener captures the fragment; a view that
    // outlives the binding would otherwise keep the fragment reachable.
    imgBtnToolbarMenuView.setOnClickListener(null);
    imgBtnToolbarMenuView = null;
    btnAddEventView.setOnClickListener(null);
    btnAddEventView = null;
    lnImgViewNotificationIndicatorView.setOnClickListener(null);
    lnImgViewNotificationIndicatorView = null;
    lnImageNotificationIndicatorView.setOnTouchListener(null);
    lnImageNotificationIndicatorView = null;
  }
}
