/*
 * Binds the add-vault screen's views to the activity's fields and wires the upload and delete
 * buttons to their click methods. Each button is kept in a field so unbind can detach its
 * listener. Construction looks up every view and throws if one is absent. unbind clears the fields
 * and listeners, then defers to the parent binding.
 */
package com.zenlera.fayr.modules.menu.vault.addVault;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class AddVaultActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private AddVaultActivity target;

  private View view2131362015;

  private View view2131361981;

  @UiThread
  public AddVaultActivity_ViewBinding(AddVaultActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVaultActivity_ViewBinding(final AddVaultActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rc_vault = Utils.findRequiredViewAsType(source, R.id.rc_vault, "field 'rc_vault'", RecyclerView.class);
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
    target.edt_vault_note = Utils.findRequiredViewAsType(source, R.id.edt_vault_note, "field 'edt_vault_note'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.prog_addvault, "field 'progressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btn_upload' and method 'onBtnUploadClicked'");
    target.btn_upload = Utils.castView(view, R.id.btn_upload, "field 'btn_upload'", Button.class);
    view2131362015 = view;
    // DebouncingOnClickListener filters out rapid repeat taps before forwarding the click to
    // onBtnUploadClicked; the delete button is wired the same way below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnUploadClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_vault, "field 'btn_delete_vault' and method 'onBtnDeleteClicked'");
    target.btn_delete_vault = Utils.castView(view, R.id.btn_delete_vault, "field 'btn_delete_vault'", Button.class);
    view2131361981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDeleteClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddVaultActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_vault = null;
    target.edt_title = null;
    target.edt_vault_note = null;
    target.progressBar = null;
    target.btn_upload = null;
    target.btn_delete_vault = null;

    // Detaching the listeners stops the buttons from calling back into the activity after
    // unbinding.
    view2131362015.setOnClickListener(null);
    view2131362015 = null;
    view2131361981.setOnClickListener(null);
    view2131361981 = null;

    super.unbind();
  }
}
