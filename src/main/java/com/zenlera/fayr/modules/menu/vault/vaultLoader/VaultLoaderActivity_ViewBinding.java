/*
 * Connects VaultLoaderActivity's four view fields to their layout ids and clears them again. The
 * activity's bind call creates this object, and unbind releases the references before the base
 * class releases its own.
 */
package com.zenlera.fayr.modules.menu.vault.vaultLoader;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class VaultLoaderActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private VaultLoaderActivity target;

  @UiThread
  public VaultLoaderActivity_ViewBinding(VaultLoaderActivity target) {
    // With no explicit root given, every lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VaultLoaderActivity_ViewBinding(VaultLoaderActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, fails at bind time with
    // the quoted field name in the message instead of leaving a null field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_vault_loader, "field 'imageView'", ImageView.class);
    target.webView1 = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'webView1'", WebView.class);
    target.sr_vault_loader = Utils.findRequiredViewAsType(source, R.id.sr_vault_loader, "field 'sr_vault_loader'", ScrollView.class);
    target.prg_bar = Utils.findRequiredViewAsType(source, R.id.prg_bar, "field 'prg_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VaultLoaderActivity target = this.target;
    // A second unbind throws because the first one nulled target. The fields are cleared before
    // the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.webView1 = null;
    target.sr_vault_loader = null;
    target.prg_bar = null;

    super.unbind();
  }
}
