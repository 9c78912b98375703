/*
 * Binds the chat fragment's view fields to its layout through ButterKnife and attaches its click
 * and touch handlers. The send button and the message input are each looked up once and serve both
 * as a typed field and as a click target. The toolbar menu and the notification indicator get
 * handlers but no field. unbind nulls the fields, removes the four listeners and marks the binding
 * as cleared, so a second call throws.
 */
package com.zenlera.fayr.modules.premium.premiumFragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrInviteCoParent;
import com.zenlera.fayr.customViews.FayrMenuBar;

public class Chat_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the binding has already been cleared.
   */
  private Chat target;

  private View btnSendMsgView;

  private View edtMsgView;

  private View imgBtnToolbarMenuView;

  private View lnImageNotificationIndicatorView;

  /**
   * Runs on the UI thread. Any id missing from source makes its lookup throw, with the field or
   * method name in the message.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public Chat_ViewBinding(final Chat target, View source) {
    this.target = target;

    target.fayr_invite_coparent = Utils.findRequiredViewAsType(source, R.id.fayr_invite_coparent, "field 'fayr_invite_coparent'", FayrInviteCoParent.class);
    View view;
    // The view is found once as a plain View, then cast to TextView, so one lookup serves both the
    // field and the click handler. A view of the wrong type fails the cast, with the field name in
    // the error.
    view = Utils.findRequiredView(source, R.id.btn_send_msg, "field 'btn_send_msg' and method 'btn_send_msg'");
    target.btn_send_msg = Utils.castView(view, R.id.btn_send_msg, "field 'btn_send_msg'", TextView.class);
    btnSendMsgView = view;
    // Debouncing ignores a second tap that comes before the posted re-enable runs, so a double tap
    // on Send does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_send_msg(p0);
      }
    });
    target.rc_messages = Utils.findRequiredViewAsType(source, R.id.rc_messages, "field 'rc_messages'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.edt_msg, "field 'edt_msg' and method 'edt_msg'");
    target.edt_msg = Utils.castView(view, R.id.edt_msg, "field 'edt_msg'", EditText.class);
    edtMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edt_msg(p0);
      }
    });
    target.txt_msg_loading = Utils.findRequiredViewAsType(source, R.id.txt_msg_loading, "field 'txt_msg_loading'", TextView.class);
    target.chatControls = Utils.findRequiredViewAsType(source, R.id.chatControls, "field 'chatControls'", LinearLayout.class);
    target.fayr_chat_menu = Utils.findRequiredViewAsType(source, R.id.fayr_chat_menu, "field 'fayr_chat_menu'", FayrMenuBar.class);
    view = Utils.findRequiredView(source, R.id.imgBtnToolbarMenu, "method 'menuBtnClicked'");
    imgBtnToolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuBtnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_image_notification_indicator, "method 'btnNotificationClick'");
    lnImageNotificationIndicatorView = view;
    // The indicator's touch handler returns a boolean, and that value decides whether the
    // indicator consumes the event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.btnNotificationClick(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Chat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fayr_invite_coparent = null;
    target.btn_send_msg = null;
    target.rc_messages = null;
    target.container = null;
    target.edt_msg = null;
    target.txt_msg_loading = null;
    target.chatControls = null;
    target.fayr_chat_menu = null;

    // Listeners are detached because each one captures the fragment. The stored views let unbind
    // reach them, since the menu and indicator have no fragment field.
    btnSendMsgView.setOnClickListener(null);
    btnSendMsgView = null;
    edtMsgView.setOnClickListener(null);
    edtMsgView = null;
    imgBtnToolbarMenuView.setOnClickListener(null);
    imgBtnToolbarMenuView = null;
    lnImageNotificationIndicatorView.setOnTouchListener(null);
    lnImageNotificationIndicatorView = null;
  }
}
