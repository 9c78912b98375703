/*
 * Binds the existing-child row: the edt_edit_child EditText field plus two listeners. Every change
 * to that field's text calls target.afterEmailInput. A click on img_btn_edit calls
 * target.onDeleteBtnClick through a DebouncingOnClickListener. The views and the watcher are kept
 * in fields so unbind can detach exactly the listeners it added. unbind throws if called twice.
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

public class ChildFormRecycleViewAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private ChildFormRecycleViewAdapter.ViewHolder2 target;

  /**
   * Kept so unbind can remove the watcher from the same view it was added to.
   */
  private View edtEditChildView;

  private TextWatcher edtEditChildTextWatcher;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View imgBtnEditView;

  @UiThread
  public ChildFormRecycleViewAdapter$ViewHolder2_ViewBinding(final ChildFormRecycleViewAdapter.ViewHolder2 target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the text handler, which is why the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.edt_edit_child, "field 'edt_edit_child' and method 'afterEmailInput'");
    target.edt_edit_child = Utils.castView(view, R.id.edt_edit_child, "field 'edt_edit_child'", EditText.class);
    edtEditChildView = view;
    // Only afterTextChanged forwards to the holder. It also fires when the text is set in code,
    // such as by setText in onBindViewHolder.
    edtEditChildTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterEmailInput(p0);
      }
    };
    ((TextView) view).addTextChangedListener(edtEditChildTextWatcher);
    // img_btn_edit has no holder field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.img_btn_edit, "method 'onDeleteBtnClick'");
    imgBtnEditView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive before the current one
    // has been handled, so a quick double tap sends one delete.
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
    ChildFormRecycleViewAdapter.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The watcher is removed before its view reference is nulled; after nulling, there would be no
    // handle left to detach it.
    target.edt_edit_child = null;

    ((TextView) edtEditChildView).removeTextChangedListener(edtEditChildTextWatcher);
    edtEditChildTextWatcher = null;
    edtEditChildView = null;

    // Removing the click listener stops any later click from reaching the unbound holder.
    imgBtnEditView.setOnClickListener(null);
    imgBtnEditView = null;
  }
}
