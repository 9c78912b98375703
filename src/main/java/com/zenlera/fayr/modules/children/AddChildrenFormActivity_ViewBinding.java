/*
 * Fills the form activity's view fields and wires its two buttons, then undoes all of it on
 * unbind. The constructor looks up each id under the source view and casts it where a field type
 * is declared; a missing id or a wrong type makes the lookup throw. The add-child button gets a
 * debouncing click listener that calls onAddChild. The add-children button gets a plain touch
 * listener that returns the activity's own result, so the activity decides whether each touch is
 * consumed. unbind nulls every field and listener and rejects a second call.
 */
package com.zenlera.fayr.modules.children;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

public class AddChildrenFormActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private AddChildrenFormActivity target;

  private View btnAddChildView;

  private View addChildrenBtnView;

  @UiThread
  public AddChildrenFormActivity_ViewBinding(AddChildrenFormActivity target) {
    // Searches from the window's decor view, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public AddChildrenFormActivity_ViewBinding(final AddChildrenFormActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'titleToolbar'", TextView.class);
    // The view is fetched once without a type. It then serves both as the Button field, after
    // casting, and as the kept reference whose listener unbind removes.
    view = Utils.findRequiredView(source, R.id.btnAddChild, "field 'btnAddChild' and method 'onAddChild'");
    target.btnAddChild = Utils.castView(view, R.id.btnAddChild, "field 'btnAddChild'", Button.class);
    btnAddChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddChild();
      }
    });
    target.inputChildrenName = Utils.findRequiredViewAsType(source, R.id.inputChildrenName, "field 'inputChildrenName'", TextInputLayout.class);
    target.editChildrenName = Utils.findRequiredViewAsType(source, R.id.editChildrenName, "field 'editChildrenName'", EditText.class);
    target.textAddChild = Utils.findRequiredViewAsType(source, R.id.textAddChild, "field 'textAddChild'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAddChildren, "field 'addChildrenBtn' and method 'onTouchlinearlayoutStartTimeFrom'");
    target.addChildrenBtn = Utils.castView(view, R.id.btnAddChildren, "field 'addChildrenBtn'", Button.class);
    addChildrenBtnView = view;
    // Unlike the click listener above, this one does no debouncing, so every touch event reaches
    // the activity.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchlinearlayoutStartTimeFrom(p0, p1);
      }
    });
    target.rc_child = Utils.findRequiredViewAsType(source, R.id.rc_child, "field 'rc_child'", RecyclerView.class);
    target.src_child_form = Utils.findRequiredViewAsType(source, R.id.src_child_form, "field 'src_child_form'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of unbind can still null the
    // activity's views.
    AddChildrenFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleToolbar = null;
    target.btnAddChild = null;
    target.inputChildrenName = null;
    target.editChildrenName = null;
    target.textAddChild = null;
    target.addChildrenBtn = null;
    target.rc_child = null;
    target.src_child_form = null;

    btnAddChildView.setOnClickListener(null);
    btnAddChildView = null;
    addChildrenBtnView.setOnTouchListener(null);
    addChildrenBtnView = null;

    super.unbind();
  }
}
