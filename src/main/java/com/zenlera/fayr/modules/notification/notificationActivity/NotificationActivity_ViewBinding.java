/*
 * Connects NotificationActivity's two buttons and pager to their layout ids and routes button
 * clicks to onDadBtn and onMonBtn. unbind drops both the fields and the click listeners.
 */
package com.zenlera.fayr.modules.notification.notificationActivity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class NotificationActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private NotificationActivity target;

  /**
   * The raw button views are kept so that unbind can detach their listeners after the typed fields
   * are nulled.
   */
  private View dadBtnView;

  private View momBtnView;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each button is looked up once and serves both the field and the click handler. The
    // description names both, so a missing id reports which members needed it.
    view = Utils.findRequiredView(source, R.id.dadBtn, "field 'userDad' and method 'onDadBtn'");
    target.userDad = Utils.castView(view, R.id.dadBtn, "field 'userDad'", Button.class);
    dadBtnView = view;
    // DebouncingOnClickListener ignores clicks until the main thread has handled the previous one,
    // so a quick double tap calls onDadBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDadBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.momBtn, "field 'userMom' and method 'onMonBtn'");
    target.userMom = Utils.castView(view, R.id.momBtn, "field 'userMom'", Button.class);
    momBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMonBtn(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagerNotify, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userDad = null;
    target.userMom = null;
    target.viewPager = null;

    // The listeners hold target, so removing them stops the button views from keeping a reference
    // back to the activity.
    dadBtnView.setOnClickListener(null);
    dadBtnView = null;
    momBtnView.setOnClickListener(null);
    momBtnView = null;

    super.unbind();
  }
}
