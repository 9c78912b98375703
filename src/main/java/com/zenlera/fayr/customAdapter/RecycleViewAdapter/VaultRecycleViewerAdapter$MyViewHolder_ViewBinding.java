/*
 * Fills a vault row holder's four views (title, note text, date and attachment icon) by looking
 * each up by id in the row. It fails at once if any of them is missing, and unbind nulls them
 * again. Fields are assigned directly, so the holder's package-private fields and this class must
 * share a package.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

import me.grantland.widget.AutofitTextView;

public class VaultRecycleViewerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VaultRecycleViewerAdapter.MyViewHolder target;

  @UiThread
  public VaultRecycleViewerAdapter$MyViewHolder_ViewBinding(
      VaultRecycleViewerAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Title and date are requested as AutofitTextView, so the views with these ids in the row
    // layout must be of that type or the lookup fails.
    target.auto_item_vault_title = Utils.findRequiredViewAsType(source, R.id.auto_item_vault_title, "field 'auto_item_vault_title'", AutofitTextView.class);
    target.auto_item_vault_text = Utils.findRequiredViewAsType(source, R.id.auto_item_vault_text, "field 'auto_item_vault_text'", TextView.class);
    target.auto_item_vault_date = Utils.findRequiredViewAsType(source, R.id.auto_item_vault_date, "field 'auto_item_vault_date'", AutofitTextView.class);
    target.auto_item_vault_att = Utils.findRequiredViewAsType(source, R.id.auto_item_vault_att, "field 'auto_item_vault_att'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VaultRecycleViewerAdapter.MyViewHolder target = this.target;
    // The target is nulled below, so a repeated unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auto_item_vault_title = null;
    target.auto_item_vault_text = null;
    target.auto_item_vault_date = null;
    target.auto_item_vault_att = null;
  }
}
