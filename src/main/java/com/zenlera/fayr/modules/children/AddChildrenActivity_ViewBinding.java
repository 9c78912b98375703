/*
 * Connects the two buttons of the add-children screen to their handlers and disconnects them
 * again. The constructor looks up each required view under the source view and installs a
 * debouncing click listener that forwards the tapped view to the activity. unbind clears the
 * target and both listeners, and a second call throws.
 */
package com.zenlera.fayr.modules.children;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class AddChildrenActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private AddChildrenActivity target;

  private View btnAddChildrenView;

  private View btnSkipView;

  @UiThread
  public AddChildrenActivity_ViewBinding(AddChildrenActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChildrenActivity_ViewBinding(final AddChildrenActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description names the handler in
    // that error.
    view = Utils.findRequiredView(source, R.id.btnAddChildren, "method 'onAddChildrenClicked'");
    btnAddChildrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddChildrenClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onBtnSkip'");
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSkip(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnAddChildrenView.setOnClickListener(null);
    btnAddChildrenView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;

    super.unbind();
  }
}
