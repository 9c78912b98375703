/*
 * Connects FGQuestions to its inflated layout: it looks up the title, yes, no and skip views,
 * stores them in the fragment's fields, and attaches a debounced click listener to each button
 * that calls the matching handler. unbind() clears those fields and listeners so the fragment no
 * longer holds views.
 */
package com.zenlera.fayr.modules.sign.questions;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.button.FayrButton;

public class FGQuestions_ViewBinding implements Unbinder {
  private FGQuestions target;

  private View view7f0a00e3;

  private View view7f0a00cc;

  private View view7f0a00d8;

  @UiThread
  public FGQuestions_ViewBinding(final FGQuestions target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the layout lacks that id or the view has a different type, so the
    // fragment's fields are never left unset after binding.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btn_yes' and method 'btnYesPressed'");
    target.btn_yes = Utils.castView(view, R.id.btn_yes, "field 'btn_yes'", FayrButton.class);
    view7f0a00e3 = view;
    // Debounced, so a second tap that comes too quickly is ignored instead of reporting a second
    // choice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnYesPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btn_no' and method 'btnNoPressed'");
    target.btn_no = Utils.castView(view, R.id.btn_no, "field 'btn_no'", FayrButton.class);
    view7f0a00cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNoPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btn_skip' and method 'btnSkip'");
    target.btn_skip = Utils.castView(view, R.id.btn_skip, "field 'btn_skip'", Button.class);
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSkip(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FGQuestions target = this.target;
    // Reads the target into a local first so the fields can still be cleared after this.target is
    // nulled; a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.btn_yes = null;
    target.btn_no = null;
    target.btn_skip = null;

    // Removing the listeners stops taps on views that are still alive from reaching the fragment
    // after unbind.
    view7f0a00e3.setOnClickListener(null);
    view7f0a00e3 = null;
    view7f0a00cc.setOnClickListener(null);
    view7f0a00cc = null;
    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
  }
}
