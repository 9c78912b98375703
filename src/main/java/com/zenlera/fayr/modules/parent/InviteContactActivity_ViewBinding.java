/*
 * Connects InviteContactActivity's ButterKnife-annotated fields and handlers to views in its
 * layout, and removes those links on unbind. The constructor looks up each required view, sets the
 * three view fields, and attaches touch or debounced click listeners that call the activity's
 * methods. Each view that has a listener is kept in a field so unbind can detach it.
 */
package com.zenlera.fayr.modules.parent;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class InviteContactActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private InviteContactActivity target;

  private View view7f0a0172;

  private View view7f0a0065;

  private View view7f0a0098;

  private View view7f0a0472;

  @UiThread
  public InviteContactActivity_ViewBinding(InviteContactActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public InviteContactActivity_ViewBinding(final InviteContactActivity target, View source) {
    // The base binding binds its own fields before this class binds its own.
    super(target, source);

    this.target = target;

    target.ls_inv = Utils.findRequiredViewAsType(source, R.id.ls_inv, "field 'ls_inv'", ListView.class);
    View view;
    // findRequiredView throws, with this description in the message, when the layout lacks the id.
    // The same view serves as both the field and the touch target.
    view = Utils.findRequiredView(source, R.id.edit_search_contact, "field 'edit_search_contact' and method 'onSearchTouch'");
    target.edit_search_contact = Utils.castView(view, R.id.edit_search_contact, "field 'edit_search_contact'", EditText.class);
    view7f0a0172 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onSearchTouch(p0, p1);
      }
    });
    target.rc_fast_scroll = Utils.findRequiredViewAsType(source, R.id.rc_fast_scroll, "field 'rc_fast_scroll'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.auto_add_contact, "method 'on_auto_add_contact_click'");
    view7f0a0065 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_auto_add_contact_click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInviteParent, "method 'onInviteParentClicked'");
    view7f0a0098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteParentClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_inv_clear, "method 'txt_clear_on_touch'");
    view7f0a0472 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.txt_clear_on_touch(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    InviteContactActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ls_inv = null;
    target.edit_search_contact = null;
    target.rc_fast_scroll = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    view7f0a0172.setOnTouchListener(null);
    view7f0a0172 = null;
    view7f0a0065.setOnClickListener(null);
    view7f0a0065 = null;
    view7f0a0098.setOnClickListener(null);
    view7f0a0098 = null;
    view7f0a0472.setOnTouchListener(null);
    view7f0a0472 = null;

    // The base fields are unbound last, after this class has cleared its own.
    super.unbind();
  }
}
