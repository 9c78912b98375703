/*
 * Binds BlogActivity's recycler view by id when constructed and clears it on unbind, chaining to
 * the base actionbar binding for the inherited views.
 */
package com.zenlera.fayr.modules.blog.blogMain;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class BlogActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private BlogActivity target;

  @UiThread
  public BlogActivity_ViewBinding(BlogActivity target) {
    // With no explicit root, views are looked up in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogActivity_ViewBinding(BlogActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycler_view_blog = Utils.findRequiredViewAsType(source, R.id.recycler_view_blog, "field 'recycler_view_blog'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BlogActivity target = this.target;
    // A second unbind call fails here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view_blog = null;

    super.unbind();
  }
}
