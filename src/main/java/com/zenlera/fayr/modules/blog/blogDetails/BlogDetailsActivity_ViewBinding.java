/*
 * Wires the blog detail screen's fields and click handler to views under a given root, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup throws if its view id is missing or of the wrong type, naming the field or method in
 * the error.
 */
package com.zenlera.fayr.modules.blog.blogDetails;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrRSS.FayrRssImageLoading;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class BlogDetailsActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private BlogDetailsActivity target;

  private View imgBtnBlogDetaile;

  @UiThread
  public BlogDetailsActivity_ViewBinding(BlogDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogDetailsActivity_ViewBinding(final BlogDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Parent bindings are set up by super first; these fill the subclass's own fields.
    target.img_detail_blog = Utils.findRequiredViewAsType(source, R.id.img_detail_blog, "field 'img_detail_blog'", FayrRssImageLoading.class);
    target.auto_txt_title_detail_blog = Utils.findRequiredViewAsType(source, R.id.auto_txt_title_detail_blog, "field 'auto_txt_title_detail_blog'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ln_blog_test, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_btn_blog_detaile, "method 'onClick'");
    imgBtnBlogDetaile = view;
    // The debouncing listener filters rapid repeat taps before forwarding the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BlogDetailsActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_detail_blog = null;
    target.auto_txt_title_detail_blog = null;
    target.linearLayout = null;

    // Removing the listener drops the view's reference back to the activity.
    imgBtnBlogDetaile.setOnClickListener(null);
    imgBtnBlogDetaile = null;

    // Subclass bindings are cleared before the parent's, the reverse of construction order.
    super.unbind();
  }
}
