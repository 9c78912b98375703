/*
 * Puts the loader row's single image view into its view holder and takes it out again. The
 * constructor finds the view by id in the row. Unbind clears the holder's field and can run only
 * once.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class VaultLoaderRecyclevViewerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VaultLoaderRecyclevViewerAdapter.MyViewHolder target;

  @UiThread
  public VaultLoaderRecyclevViewerAdapter$MyViewHolder_ViewBinding(
      VaultLoaderRecyclevViewerAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.img_vault_loader = Utils.findRequiredViewAsType(source, R.id.img_vault_loader, "field 'img_vault_loader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VaultLoaderRecyclevViewerAdapter.MyViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_vault_loader = null;
  }
}
