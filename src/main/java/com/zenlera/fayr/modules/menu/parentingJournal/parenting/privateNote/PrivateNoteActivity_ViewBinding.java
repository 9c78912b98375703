/*
 * Connects PrivateNoteActivity's annotated fields and handlers to its layout: the constructor
 * looks up each required view under source, casts it into the matching field, and attaches click
 * listeners and a text watcher that call back into the activity. The views that received listeners
 * are kept in fields so unbind can detach exactly those listeners, null the activity's fields and
 * then let the base class clean up. unbind works once; a second call throws.
 */
package com.zenlera.fayr.modules.menu.parentingJournal.parenting.privateNote;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class PrivateNoteActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private PrivateNoteActivity target;

  /**
   * These fields exist only so unbind can reach the views whose listeners it must detach.
   */
  private View view7f0a0476;

  private View view7f0a017d;
  private TextWatcher view7f0a017dTextWatcher;

  private View view7f0a00bc;

  private View view7f0a00df;

  @UiThread
  public PrivateNoteActivity_ViewBinding(PrivateNoteActivity target) {
    // Uses the window's decor view as the root in which all ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateNoteActivity_ViewBinding(final PrivateNoteActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.txt_journal_date_picked, "field 'txt_journal_date_picked' and method 'ontxt_journal_date_picked'");
    target.txt_journal_date_picked = Utils.castView(view, R.id.txt_journal_date_picked, "field 'txt_journal_date_picked'", TextView.class);
    view7f0a0476 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap calls
    // ontxt_journal_date_picked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontxt_journal_date_picked(p0);
      }
    });
    target.rc_parenting_journal = Utils.findRequiredViewAsType(source, R.id.rc_private_note, "field 'rc_parenting_journal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edt_private_note, "field 'edt_private_note' and method 'afterEmailInput'");
    target.edt_private_note = Utils.castView(view, R.id.edt_private_note, "field 'edt_private_note'", EditText.class);
    view7f0a017d = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
    // afterEmailInput.
    view7f0a017dTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterEmailInput(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a017dTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_delete_private_note, "field 'btn_delete_private_note' and method 'removePrivateNote'");
    target.btn_delete_private_note = Utils.castView(view, R.id.btn_delete_private_note, "field 'btn_delete_private_note'", Button.class);
    view7f0a00bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removePrivateNote(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.prog_add_private_note, "field 'progressBar'", ProgressBar.class);
    target.txt_prog_note = Utils.findRequiredViewAsType(source, R.id.txt_prog_note, "field 'txt_prog_note'", TextView.class);
    // The upload button has no field on the activity, so only its listener is kept.
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onBtnUpload'");
    view7f0a00df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnUpload(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivateNoteActivity target = this.target;
    // target is nulled below, so this check makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_journal_date_picked = null;
    target.rc_parenting_journal = null;
    target.edt_private_note = null;
    target.btn_delete_private_note = null;
    target.progressBar = null;
    target.txt_prog_note = null;

    view7f0a0476.setOnClickListener(null);
    view7f0a0476 = null;
    ((TextView) view7f0a017d).removeTextChangedListener(view7f0a017dTextWatcher);
    view7f0a017dTextWatcher = null;
    view7f0a017d = null;
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
    view7f0a00df.setOnClickListener(null);
    view7f0a00df = null;

    // The base class unbinds last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
