/*
 * Connects FayrJournalAlert to its layout. It fills the title and body fields and routes the
 * return and delete buttons to onRetruntonoteClicked and onDeletenote through debouncing click
 * listeners. unbind clears the fields and listeners, and may run only once.
 */
package com.zenlera.fayr.customViews.customAlertDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class FayrJournalAlert_ViewBinding implements Unbinder {
  private FayrJournalAlert target;

  /**
   * Return-to-note button, kept so unbind can detach its listener.
   */
  private View view2131362003;

  /**
   * Delete-note button, kept for unbind.
   */
  private View view2131361979;

  @UiThread
  public FayrJournalAlert_ViewBinding(FayrJournalAlert target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FayrJournalAlert_ViewBinding(final FayrJournalAlert target, View source) {
    this.target = target;

    View view;
    target.txt_journal_title = Utils.findRequiredViewAsType(source, R.id.txt_journal_title, "field 'txt_journal_title'", TextView.class);
    target.txt_journal_body = Utils.findRequiredViewAsType(source, R.id.txt_journal_body, "field 'txt_journal_body'", TextView.class);
    // The quoted text names the method in the error thrown when the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.btn_retrun_to_note, "method 'onRetruntonoteClicked'");
    view2131362003 = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap on return is
    // reported once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetruntonoteClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_note, "method 'onDeletenote'");
    view2131361979 = view;
    // The same debouncing applies to delete, so one quick double tap calls onDeletenote once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeletenote(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrJournalAlert target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_journal_title = null;
    target.txt_journal_body = null;

    // Detaching the listeners drops the button views' references to the dialog.
    view2131362003.setOnClickListener(null);
    view2131362003 = null;
    view2131361979.setOnClickListener(null);
    view2131361979 = null;
  }
}
