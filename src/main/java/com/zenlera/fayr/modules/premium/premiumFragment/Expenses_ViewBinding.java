/*
 * Binds an Expenses object to the views under a given root: the constructor finds each required
 * view by id, casts it into the matching field of the target, and attaches debounced click
 * listeners that forward taps to the target's handler methods. Views that carry a listener are
 * also kept in this object's own fields. unbind clears the target's view fields and detaches every
 * listener, and it may run only once. The constructor is marked for the UI thread.
 */
package com.zenlera.fayr.modules.premium.premiumFragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class Expenses_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a later unbind call uses that to throw.
   */
  private Expenses target;

  /**
   * The views that received click listeners are held here, apart from the target's fields, so
   * unbind can still detach the listeners after it has nulled those fields.
   */
  private View btnToolbarMenuView;

  private View btnUserView;

  private View btnCoParentView;

  private View btnAllView;

  private View btnAddExpensesView;

  private View notificationLayoutView;

  @UiThread
  public Expenses_ViewBinding(final Expenses target, View source) {
    this.target = target;

    View view;

    // Lookups fail at bind time when an id is absent from source or the view has another type, and
    // the quoted text names the field in that failure message.
    target.title = Utils.findRequiredViewAsType(source, R.id.txtViewToolbarTitle, "field 'title'", TextView.class);
    target.notificationBtn = Utils.findRequiredViewAsType(source, R.id.imgViewNotificationIndicator, "field 'notificationBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgBtnToolbarMenu, "field 'btnToolbarMenu' and method 'menuBtnClicked'");
    target.btnToolbarMenu = Utils.castView(view, R.id.imgBtnToolbarMenu, "field 'btnToolbarMenu'", ImageButton.class);
    btnToolbarMenuView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.menuBtnClicked(clicked);
      }
    });
    target.vp_expenses = Utils.findRequiredViewAsType(source, R.id.vp_expenses, "field 'vp_expenses'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_user, "field 'btn_user' and method 'btn_user'");
    target.btn_user = Utils.castView(view, R.id.btn_user, "field 'btn_user'", Button.class);
    btnUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam checks that the clicked view is a Button before handing it on, since this
        // handler takes a Button rather than a View.
        target.btn_user(Utils.castParam(clicked, "doClick", 0, "btn_user", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_coParent, "field 'btn_coParent' and method 'btn_coParent'");
    target.btn_coParent = Utils.castView(view, R.id.btn_coParent, "field 'btn_coParent'", Button.class);
    btnCoParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_coParent(Utils.castParam(clicked, "doClick", 0, "btn_coParent", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btn_all' and method 'btn_all'");
    target.btn_all = Utils.castView(view, R.id.btn_all, "field 'btn_all'", Button.class);
    btnAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_all(Utils.castParam(clicked, "doClick", 0, "btn_all", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_expenses, "field 'btn_add_expenses' and method 'btn_add_expenses'");
    target.btn_add_expenses = Utils.castView(view, R.id.btn_add_expenses, "field 'btn_add_expenses'", Button.class);
    btnAddExpensesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_add_expenses(clicked);
      }
    });
    target.txt_currency = Utils.findRequiredViewAsType(source, R.id.txt_currency, "field 'txt_currency'", TextView.class);
    target.fayr_expense_menu = Utils.findRequiredViewAsType(source, R.id.fayr_expense_menu, "field 'fayr_expense_menu'", FayrMenuBar.class);
    target.swp_calendar = Utils.findRequiredViewAsType(source, R.id.swp_expenses, "field 'swp_calendar'", SwipeRefreshLayout.class);
    // This layout is looked up only to receive a click; the target has no field for it, so the
    // reference kept here is what unbind uses to detach it.
    view = Utils.findRequiredView(source, R.id.ln_imgViewNotificationIndicator, "method 'notificationClick'");
    notificationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.notificationClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Expenses target = this.target;
    // A second call throws rather than running again, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.notificationBtn = null;
    target.btnToolbarMenu = null;
    target.vp_expenses = null;
    target.btn_user = null;
    target.btn_coParent = null;
    target.btn_all = null;
    target.btn_add_expenses = null;
    target.txt_currency = null;
    target.fayr_expense_menu = null;
    target.swp_calendar = null;

    // Removing the listeners matters because each anonymous listener holds the target, so a view
    // that outlives the binding would otherwise keep the target reachable.
    btnToolbarMenuView.setOnClickListener(null);
    btnToolbarMenuView = null;
    btnUserView.setOnClickListener(null);
    btnUserView = null;
    btnCoParentView.setOnClickListener(null);
    btnCoParentView = null;
    btnAllView.setOnClickListener(null);
    btnAllView = null;
    btnAddExpensesView.setOnClickListener(null);
    btnAddExpensesView = null;
    notificationLayoutView.setOnClickListener(null);
    notificationLayoutView = null;
  }
}
