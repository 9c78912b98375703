/*
 * Binds the editChildrenName field of the input-row holder to its EditText and clears it on
 * unbind. The lookup fails and names the field if the id is absent or is not an EditText. unbind
 * throws if called twice, because it nulls target before clearing the field.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class ChildFormRecycleViewAdapter$ViewHolder1_ViewBinding implements Unbinder {
  /**
   * A non-null target means the binding is still live.
   */
  private ChildFormRecycleViewAdapter.ViewHolder1 target;

  @UiThread
  public ChildFormRecycleViewAdapter$ViewHolder1_ViewBinding(ChildFormRecycleViewAdapter.ViewHolder1 target,
      View source) {
    this.target = target;

    target.editChildrenName = Utils.findRequiredViewAsType(source, R.id.editChildrenName, "field 'editChildrenName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildFormRecycleViewAdapter.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removes the holder's reference to the EditText.
    target.editChildrenName = null;
  }
}
