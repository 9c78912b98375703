/*
 * Connects a CheckIns instance to its inflated layout. The constructor looks up each required view
 * by id, casts it into the matching CheckIns field and attaches click listeners that forward to
 * the CheckIns handlers. Views that carry a listener are also kept here so unbind() can detach
 * those listeners and null every bound field, after which this binding can't be used again.
 */
package com.zenlera.fayr.modules.premium.premiumFragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrMenuBar;

public class CheckIns_ViewBinding implements Unbinder {
  private CheckIns target;

  private View btnCheckinUserView;
  private View btnCheckinCoParentView;
  private View btnAddCheckinsView;
  private View btnToolbarMenuView;
  /**
   * Held only so unbind() can remove its listener; the notification view has no field on CheckIns.
   */
  private View notificationClickView;

  @UiThread
  public CheckIns_ViewBinding(final CheckIns target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_checkin_user, "field 'btn_checkin_user' and method 'onMumbuttonClicked'");
    target.btn_checkin_user = Utils.castView(view, R.id.btn_checkin_user, "field 'btn_checkin_user'", Button.class);
    btnCheckinUserView = view;
    // The debouncing listener drops further clicks, on this or any other such view, until the main
    // thread has run its posted reset, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMumbuttonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_checkin_coParent, "field 'btn_checkin_coParent' and method 'onDadButtonClicked'");
    target.btn_checkin_coParent = Utils.castView(view, R.id.btn_checkin_coParent, "field 'btn_checkin_coParent'", Button.class);
    btnCheckinCoParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDadButtonClicked();
      }
    });
    target.checkins_vp = Utils.findRequiredViewAsType(source, R.id.checkins_vp, "field 'checkins_vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_addCheckins, "field 'btn_addCheckins' and method 'addCheckins'");
    target.btn_addCheckins = Utils.castView(view, R.id.btn_addCheckins, "field 'btn_addCheckins'", Button.class);
    btnAddCheckinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler and the menu and notification ones receive the clicked view; the two
        // name-button handlers take no argument.
        target.addCheckins(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.txtViewToolbarTitle, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBtnToolbarMenu, "field 'btnToolbarMenu' and method 'menuBtnClicked'");
    target.btnToolbarMenu = Utils.castView(view, R.id.imgBtnToolbarMenu, "field 'btnToolbarMenu'", ImageButton.class);
    btnToolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuBtnClicked(p0);
      }
    });
    target.checkin_menu = Utils.findRequiredViewAsType(source, R.id.checkin_menu, "field 'checkin_menu'", FayrMenuBar.class);
    target.swp_checkins = Utils.findRequiredViewAsType(source, R.id.swp_checkins, "field 'swp_checkins'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ln_imgViewNotificationIndicator, "method 'notificationClick'");
    notificationClickView = view;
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
    CheckIns target = this.target;
    // Because target is cleared on the first call, a second unbind() throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view hierarchy; code that
    // touches them afterwards sees null.
    target.btn_checkin_user = null;
    target.btn_checkin_coParent = null;
    target.checkins_vp = null;
    target.btn_addCheckins = null;
    target.title = null;
    target.btnToolbarMenu = null;
    target.checkin_menu = null;
    target.swp_checkins = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // cleared target.
    btnCheckinUserView.setOnClickListener(null);
    btnCheckinUserView = null;
    btnCheckinCoParentView.setOnClickListener(null);
    btnCheckinCoParentView = null;
    btnAddCheckinsView.setOnClickListener(null);
    btnAddCheckinsView = null;
    btnToolbarMenuView.setOnClickListener(null);
    btnToolbarMenuView = null;
    notificationClickView.setOnClickListener(null);
    notificationClickView = null;
  }
}
