/*
 * Connects JournalActivity's annotated fields and handlers to the views of a layout. The
 * constructor looks up each required view, assigns it to the activity and attaches listeners that
 * forward to the activity's methods. unbind reverses this by clearing the fields and detaching the
 * listeners, and a second call throws.
 */
package com.zenlera.fayr.modules.menu.parentingJournal.parenting.journal;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class JournalActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private JournalActivity target;

  private View view7f0a00aa;

  private View view7f0a0459;

  @UiThread
  public JournalActivity_ViewBinding(JournalActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public JournalActivity_ViewBinding(final JournalActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rc_journal = Utils.findRequiredViewAsType(source, R.id.rc_journal, "field 'rc_journal'", RecyclerView.class);
    target.txt_auto_empty = Utils.findRequiredViewAsType(source, R.id.txt_auto_empty, "field 'txt_auto_empty'", TextView.class);
    target.edt_journal_search = Utils.findRequiredViewAsType(source, R.id.edt_journal_search, "field 'edt_journal_search'", EditText.class);
    View view;
    // This view is both a field and a touch source, so it is found once and then cast;
    // findRequiredView throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.txt_clear_journal, "field 'txt_clear_journal' and method 'txt_clear_on_touch'");
    target.txt_clear_journal = Utils.castView(view, R.id.txt_clear_journal, "field 'txt_clear_journal'", TextView.class);
    // Kept so that unbind can remove the touch listener.
    view7f0a0459 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.txt_clear_on_touch(p0, p1);
      }
    });
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_journal, "method 'onBtnAddJournal'");
    view7f0a00aa = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens the note
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAddJournal(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JournalActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_journal = null;
    target.txt_auto_empty = null;
    target.edt_journal_search = null;
    target.txt_clear_journal = null;
    target.rl_search = null;

    view7f0a0459.setOnTouchListener(null);
    view7f0a0459 = null;
    // The add button view is kept only so its click listener can be detached here.
    view7f0a00aa.setOnClickListener(null);
    view7f0a00aa = null;

    super.unbind();
  }
}
