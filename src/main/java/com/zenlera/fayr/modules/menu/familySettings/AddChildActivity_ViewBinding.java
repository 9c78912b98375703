/*
 * Connects an AddChildActivity to its layout. The base binding runs first, then the toolbar,
 * title, container and input are looked up by id. The child-name EditText is looked up as
 * optional. unbind clears these fields and then calls the base unbind.
 */
package com.zenlera.fayr.modules.menu.familySettings;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

public class AddChildActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private AddChildActivity target;

  @UiThread
  public AddChildActivity_ViewBinding(AddChildActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChildActivity_ViewBinding(AddChildActivity target, View source) {
    // The base class fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'titleToolbar'", TextView.class);
    target.children = Utils.findRequiredViewAsType(source, R.id.children, "field 'children'", LinearLayout.class);
    target.inputChildrenName = Utils.findRequiredViewAsType(source, R.id.inputChildrenName, "field 'inputChildrenName'", TextInputLayout.class);
    // The optional lookup leaves the field null when the id is missing, where required lookups
    // would throw.
    target.editChildrenName = Utils.findOptionalViewAsType(source, R.id.editChildrenName, "field 'editChildrenName'", EditText.class);
  }

  @Override
  public void unbind() {
    AddChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleToolbar = null;
    target.children = null;
    target.inputChildrenName = null;
    target.editChildrenName = null;

    // This class's fields are cleared first, and the base bindings are released last.
    super.unbind();
  }
}
