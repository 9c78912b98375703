/*
 * Binds a photo cell holder to its views: the constructor finds the image view and the loading
 * view inside the row and stores them on the holder, throwing if either is missing, and unbind
 * clears them again. Unbind may run only once, since a second call throws.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrLoadingView;

public class PhotosRecycleViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private PhotosRecycleViewAdapter.MyViewHolder target;

  @UiThread
  public PhotosRecycleViewAdapter$MyViewHolder_ViewBinding(PhotosRecycleViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.cell_image_recycle = Utils.findRequiredViewAsType(source, R.id.cell_image_recycle, "field 'cell_image_recycle'", ImageView.class);
    target.fayrLoadingView = Utils.findRequiredViewAsType(source, R.id._fayr_loading, "field 'fayrLoadingView'", FayrLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosRecycleViewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cell_image_recycle = null;
    target.fayrLoadingView = null;
  }
}
