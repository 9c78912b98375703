/*
 * Binding class in ButterKnife's generated form that fills and clears the two child-view fields of
 * FayrRssImageLoading. The constructor looks up each view by id under the given source, and unbind
 * nulls those fields along with its own target reference.
 */
package com.zenlera.fayr.customViews.FayrRSS;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrLoadingView;

public class FayrRssImageLoading_ViewBinding implements Unbinder {
  private FayrRssImageLoading target;

  @UiThread
  public FayrRssImageLoading_ViewBinding(FayrRssImageLoading target) {
    this(target, target);
  }

  @UiThread
  public FayrRssImageLoading_ViewBinding(FayrRssImageLoading target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type, and the
    // message names the field.
    target.img_blog_details = Utils.findRequiredViewAsType(source, R.id.img_blog_details, "field 'img_blog_details'", SimpleDraweeView.class);
    target.fayr_blog_details_loading_view = Utils.findRequiredViewAsType(source, R.id.fayr_blog_details_loading_view, "field 'fayr_blog_details_loading_view'", FayrLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FayrRssImageLoading target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_blog_details = null;
    target.fayr_blog_details_loading_view = null;
  }
}
