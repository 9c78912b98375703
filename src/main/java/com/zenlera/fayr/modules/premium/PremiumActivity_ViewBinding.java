/*
 * Connects PremiumActivity to its layout: it finds each annotated view by id in a source view,
 * assigns the activity's fields and routes clicks to the activity's handler methods. unbind later
 * reverses every step. The one-argument constructor uses the window's decor view as the source.
 * Each lookup is required and throws if its id is absent. Click listeners debounce, so a fast
 * double tap reaches a handler once.
 */
package com.zenlera.fayr.modules.premium;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrMenuBar;
import com.zenlera.fayr.customViews.FayrNavItem;

public class PremiumActivity_ViewBinding implements Unbinder {
  private PremiumActivity target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind can detach it
   * later. Views bound without a click handler are not kept here.
   */
  private View view2131362493;

  private View view2131362492;

  private View view2131362497;

  private View view2131362494;

  private View view2131362496;

  private View view2131362885;

  private View view2131362303;

  private View view2131362423;

  @UiThread
  public PremiumActivity_ViewBinding(PremiumActivity target) {
    // Delegates with the decor view, so every id in the activity's content is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumActivity_ViewBinding(final PremiumActivity target, View source) {
    this.target = target;

    View view;
    // frame_container is bound as a field only and gets no click listener.
    target.frame_container = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frame_container'", FrameLayout.class);
    // One lookup both fills the field and receives the click listener. The description string
    // names both and appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.nav_item_chat, "field 'nav_item_chat' and method 'onClickNavItemChat'");
    target.nav_item_chat = Utils.castView(view, R.id.nav_item_chat, "field 'nav_item_chat'", FayrNavItem.class);
    view2131362493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavItemChat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_calendar, "field 'nav_item_calendar' and method 'onClickNavItemCalendar'");
    target.nav_item_calendar = Utils.castView(view, R.id.nav_item_calendar, "field 'nav_item_calendar'", FayrNavItem.class);
    view2131362492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavItemCalendar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_report, "field 'nav_item_report' and method 'onClickNavItemReport'");
    target.nav_item_report = Utils.castView(view, R.id.nav_item_report, "field 'nav_item_report'", FayrNavItem.class);
    view2131362497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavItemReport(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_checkin, "field 'nav_item_checkin' and method 'onClickNavItemCheckin'");
    target.nav_item_checkin = Utils.castView(view, R.id.nav_item_checkin, "field 'nav_item_checkin'", FayrNavItem.class);
    view2131362494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavItemCheckin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_expenses, "field 'nav_item_expenses' and method 'onClickNavItemExpenses'");
    target.nav_item_expenses = Utils.castView(view, R.id.nav_item_expenses, "field 'nav_item_expenses'", FayrNavItem.class);
    view2131362496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavItemExpenses(p0);
      }
    });
    target.fayr_menu_bar_premium = Utils.findRequiredViewAsType(source, R.id.fayr_menu_bar_premium, "field 'fayr_menu_bar_premium'", FayrMenuBar.class);
    target.root_premium = Utils.findRequiredViewAsType(source, R.id.root_premium, "field 'root_premium'", RelativeLayout.class);
    // The toolbar title is both a field and a click target, and it shares menuBtnClicked with the
    // menu icon below.
    view = Utils.findRequiredView(source, R.id.txtViewToolbarTitle, "field 'txtViewToolbarTitle' and method 'menuBtnClicked'");
    target.txtViewToolbarTitle = Utils.castView(view, R.id.txtViewToolbarTitle, "field 'txtViewToolbarTitle'", TextView.class);
    view2131362885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuBtnClicked(p0);
      }
    });
    target.vp_premium = Utils.findRequiredViewAsType(source, R.id.vp_premium, "field 'vp_premium'", ViewPager.class);
    // The menu icon and the notification indicator have no field in the activity. They are looked
    // up only so their clicks reach the handlers.
    view = Utils.findRequiredView(source, R.id.imgBtnToolbarMenu, "method 'menuBtnClicked'");
    view2131362303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuBtnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_imgViewNotificationIndicator, "method 'notificationClick'");
    view2131362423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notificationClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumActivity target = this.target;
    // Clears target first, so a second unbind call fails here instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity holds no view references after unbinding.
    target.frame_container = null;
    target.nav_item_chat = null;
    target.nav_item_calendar = null;
    target.nav_item_report = null;
    target.nav_item_checkin = null;
    target.nav_item_expenses = null;
    target.fayr_menu_bar_premium = null;
    target.root_premium = null;
    target.txtViewToolbarTitle = null;
    target.vp_premium = null;

    // Detaches each stored listener before dropping the view, so a late click cannot reach the
    // cleared target.
    view2131362493.setOnClickListener(null);
    view2131362493 = null;
    view2131362492.setOnClickListener(null);
    view2131362492 = null;
    view2131362497.setOnClickListener(null);
    view2131362497 = null;
    view2131362494.setOnClickListener(null);
    view2131362494 = null;
    view2131362496.setOnClickListener(null);
    view2131362496 = null;
    view2131362885.setOnClickListener(null);
    view2131362885 = null;
    view2131362303.setOnClickListener(null);
    view2131362303 = null;
    view2131362423.setOnClickListener(null);
    view2131362423 = null;
  }
}
