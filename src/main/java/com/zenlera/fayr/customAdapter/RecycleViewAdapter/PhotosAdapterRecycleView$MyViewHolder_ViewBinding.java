/*
 * Links a photo row's holder to its image view and the linear layout that wraps it, both looked up
 * by id in the row view. unbind nulls both fields and may be called only once.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class PhotosAdapterRecycleView$MyViewHolder_ViewBinding implements Unbinder {
  private PhotosAdapterRecycleView.MyViewHolder target;

  @UiThread
  public PhotosAdapterRecycleView$MyViewHolder_ViewBinding(
      PhotosAdapterRecycleView.MyViewHolder target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or belongs to a view of another type.
    target.img_expences = Utils.findRequiredViewAsType(source, R.id.img_expences, "field 'img_expences'", ImageView.class);
    target.ln_imageview_holder = Utils.findRequiredViewAsType(source, R.id.ln_imageview_holder, "field 'ln_imageview_holder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosAdapterRecycleView.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_expences = null;
    target.ln_imageview_holder = null;
  }
}
