/*
 * Binds a user row holder by finding its horizontal select view in the row, throwing if it is
 * missing; unbind clears that field. Unbind may run only once, since a second call throws.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrSelectViewHorizontal;

public class UsersSSRC$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the bindings as cleared.
   */
  private UsersSSRC.MyViewHolder target;

  @UiThread
  public UsersSSRC$MyViewHolder_ViewBinding(UsersSSRC.MyViewHolder target, View source) {
    this.target = target;

    target.fayrSelectViewHorizontal = Utils.findRequiredViewAsType(source, R.id.fayrselectviewhorizantchild, "field 'fayrSelectViewHorizontal'", FayrSelectViewHorizontal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersSSRC.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fayrSelectViewHorizontal = null;
  }
}
