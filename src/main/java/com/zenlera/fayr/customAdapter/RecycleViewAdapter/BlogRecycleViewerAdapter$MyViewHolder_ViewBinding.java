/*
 * Binds the five views of a blog row to the fields of its view holder and clears them again. The
 * constructor finds each view by id under the given root and casts it to the field's type. unbind
 * nulls the target and each field, so a second call throws.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrLoadingView;

import me.grantland.widget.AutofitTextView;

public class BlogRecycleViewerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BlogRecycleViewerAdapter.MyViewHolder target;

  @UiThread
  public BlogRecycleViewerAdapter$MyViewHolder_ViewBinding(BlogRecycleViewerAdapter.MyViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has another
    // type. The quoted text names the field in that error.
    target.img_blog = Utils.findRequiredViewAsType(source, R.id.img_blog, "field 'img_blog'", SimpleDraweeView.class);
    target.auto_txt_title_blog = Utils.findRequiredViewAsType(source, R.id.auto_txt_title_blog, "field 'auto_txt_title_blog'", AutofitTextView.class);
    target.auto_txt_blog = Utils.findRequiredViewAsType(source, R.id.auto_txt_blog, "field 'auto_txt_blog'", AutofitTextView.class);
    target.btn_blog = Utils.findRequiredViewAsType(source, R.id.btn_blog, "field 'btn_blog'", Button.class);
    target.fayr_blog_loading_view = Utils.findRequiredViewAsType(source, R.id.fayr_blog_loading_view, "field 'fayr_blog_loading_view'", FayrLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogRecycleViewerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above, not redo
    // the nulling.
    this.target = null;

    target.img_blog = null;
    target.auto_txt_title_blog = null;
    target.auto_txt_blog = null;
    target.btn_blog = null;
    target.fayr_blog_loading_view = null;
  }
}
