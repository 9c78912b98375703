/*
 * Connects VaultActivity's annotated fields and handlers to the views in its layout. The
 * constructor finds each view by id in the source view, casts it to the field's type and stores it
 * on the activity. It then attaches listeners that forward clicks and touches to the activity's
 * methods, and the activity's return values decide whether a touch is consumed. unbind undoes this
 * exactly once: it clears the fields and listeners, then hands off to the base binding.
 */
package com.zenlera.fayr.modules.menu.vault.fileVault;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

import me.grantland.widget.AutofitTextView;

public class VaultActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private VaultActivity target;

  private View btnAddVaultView;

  private View edtVaultSearchView;

  private View txtClearView;

  @UiThread
  public VaultActivity_ViewBinding(VaultActivity target) {
    // With no explicit source, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public VaultActivity_ViewBinding(final VaultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an error carrying this description string when the id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.btn_add_vault, "field 'btn_add_vault' and method 'onVaultBtnClicked'");
    target.btn_add_vault = Utils.castView(view, R.id.btn_add_vault, "field 'btn_add_vault'", Button.class);
    btnAddVaultView = view;
    // The debouncing listener drops extra clicks that arrive before the previous click has been
    // handled, so rapid taps do not open AddVaultActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVaultBtnClicked(p0);
      }
    });
    target.rc_main_vault = Utils.findRequiredViewAsType(source, R.id.rc_main_vault, "field 'rc_main_vault'", RecyclerView.class);
    target.auto_empty = Utils.findRequiredViewAsType(source, R.id.auto_empty, "field 'auto_empty'", AutofitTextView.class);
    view = Utils.findRequiredView(source, R.id.edt_vault_search, "field 'edt_vault_search' and method 'onSearchTouch'");
    target.edt_vault_search = Utils.castView(view, R.id.edt_vault_search, "field 'edt_vault_search'", EditText.class);
    edtVaultSearchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onSearchTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_clear, "field 'txt_clear' and method 'txt_clear_on_touch'");
    target.txt_clear = Utils.castView(view, R.id.txt_clear, "field 'txt_clear'", TextView.class);
    txtClearView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.txt_clear_on_touch(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    VaultActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_add_vault = null;
    target.rc_main_vault = null;
    target.auto_empty = null;
    target.edt_vault_search = null;
    target.txt_clear = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    btnAddVaultView.setOnClickListener(null);
    btnAddVaultView = null;
    edtVaultSearchView.setOnTouchListener(null);
    edtVaultSearchView = null;
    txtClearView.setOnTouchListener(null);
    txtClearView = null;

    super.unbind();
  }
}
