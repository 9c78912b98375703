/*
 * Connects each view field of the chat message row holder to its view in an inflated row, and
 * later disconnects them. The constructor looks up nine ids under the source view with
 * Utils.findRequiredViewAsType. If an id is absent or has another widget class, the lookup fails
 * and names the field in the error. unbind then nulls the same nine fields, so it must follow
 * construction and can run only once per binding.
 */
package com.zenlera.fayr.customAdapter.RecycleViewAdapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class ChatRecycleViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder that unbind will clear, and also acts as the "still bound" flag, since unbind
   * sets it to null.
   */
  private ChatRecycleViewAdapter.MyViewHolder target;

  @UiThread
  public ChatRecycleViewAdapter$MyViewHolder_ViewBinding(ChatRecycleViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup checks that the id exists and has the expected class, so renaming or retyping
    // txt_First_Parent_Message in the layout fails here, when the holder is created.
    target.txt_first_Parent_Message = Utils.findRequiredViewAsType(source, R.id.txt_First_Parent_Message, "field 'txt_first_Parent_Message'", TextView.class);
    target.dateHeader = Utils.findRequiredViewAsType(source, R.id.dateHeader, "field 'dateHeader'", LinearLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtdate = Utils.findRequiredViewAsType(source, R.id.txtdate, "field 'txtdate'", TextView.class);
    target.txt_coParent_readed_at = Utils.findRequiredViewAsType(source, R.id.txt_coParent_readed_at, "field 'txt_coParent_readed_at'", TextView.class);
    target.txt_user_readed_at = Utils.findRequiredViewAsType(source, R.id.txt_user_readed_at, "field 'txt_user_readed_at'", TextView.class);
    target.txt_Second_Partner_Message = Utils.findRequiredViewAsType(source, R.id.txt_Second_Partner_Message, "field 'txt_Second_Partner_Message'", TextView.class);
    // The field names and ids differ here: frameLayout_first_parent is bound to
    // layout_bubble_first_Parent, so renaming either side means editing this line.
    target.frameLayout_first_parent = Utils.findRequiredViewAsType(source, R.id.layout_bubble_first_Parent, "field 'frameLayout_first_parent'", FrameLayout.class);
    target.frameLayout_second_parent = Utils.findRequiredViewAsType(source, R.id.layout_bubble_Second_Parent, "field 'frameLayout_second_parent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRecycleViewAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the holder's references to the row's views.
    target.txt_first_Parent_Message = null;
    target.dateHeader = null;
    target.txtTime = null;
    target.txtdate = null;
    target.txt_coParent_readed_at = null;
    target.txt_user_readed_at = null;
    target.txt_Second_Partner_Message = null;
    target.frameLayout_first_parent = null;
    target.frameLayout_second_parent = null;
  }
}
