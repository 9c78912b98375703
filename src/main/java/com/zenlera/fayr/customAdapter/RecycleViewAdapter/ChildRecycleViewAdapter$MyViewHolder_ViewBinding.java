/*
 * Connects a ChildRecycleViewAdapter.MyViewHolder to its row. The edit text is stored on the
 * holder and given a watcher that forwards each completed change to afterEmailInput, and the image
 * button forwards debounced clicks to onDeleteBtnClick. unbind reverses each step and clears the
 * holder's field, so the row stops calling into the holder. The constructor must run before
 * unbind, which may run only once.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class ChildRecycleViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChildRecycleViewAdapter.MyViewHolder target;

  private View view2131362168;

  /**
   * The exact watcher instance is kept because removeTextChangedListener removes only that
   * instance, so a new one would leave the original attached.
   */
  private TextWatcher view2131362168TextWatcher;

  private View view2131362310;

  @UiThread
  public ChildRecycleViewAdapter$MyViewHolder_ViewBinding(final ChildRecycleViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves as both the holder's field and the watcher's source, so the view is found
    // once and then cast to EditText.
    view = Utils.findRequiredView(source, R.id.edt_edit_child, "field 'edt_edit_child' and method 'afterEmailInput'");
    target.edt_edit_child = Utils.castView(view, R.id.edt_edit_child, "field 'edt_edit_child'", EditText.class);
    view2131362168 = view;
    view2131362168TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards anything, and it also fires when setText is called during
        // binding, not only on user typing.
        target.afterEmailInput(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131362168TextWatcher);
    view = Utils.findRequiredView(source, R.id.img_btn_edit, "method 'onDeleteBtnClick'");
    view2131362310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildRecycleViewAdapter.MyViewHolder target = this.target;
    // target is nulled on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_edit_child = null;

    ((TextView) view2131362168).removeTextChangedListener(view2131362168TextWatcher);
    view2131362168TextWatcher = null;
    view2131362168 = null;

    view2131362310.setOnClickListener(null);
    view2131362310 = null;
  }
}
