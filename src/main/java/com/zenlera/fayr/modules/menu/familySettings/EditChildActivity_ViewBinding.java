/*
 * Connects EditChildActivity's annotated fields to their views by id and sends remove button
 * clicks to onRemoveBtnClick through ButterKnife's debouncing listener, which ignores rapid repeat
 * clicks. unbind reverses this: it clears the fields, detaches the click listener and then lets
 * the base binding clean up.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class EditChildActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private EditChildActivity target;

  private View view2131362657;

  @UiThread
  public EditChildActivity_ViewBinding(EditChildActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditChildActivity_ViewBinding(final EditChildActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.childEdit = Utils.findRequiredViewAsType(source, R.id.childEditText, "field 'childEdit'", EditText.class);
    // The remove button is required; if the layout lacks it, the lookup throws with a message
    // naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.removeBtn, "field 'removeButton' and method 'onRemoveBtnClick'");
    target.removeButton = Utils.castView(view, R.id.removeBtn, "field 'removeButton'", Button.class);
    // Kept so unbind can detach the click listener from the same view.
    view2131362657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditChildActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childEdit = null;
    target.removeButton = null;

    view2131362657.setOnClickListener(null);
    view2131362657 = null;

    super.unbind();
  }
}
