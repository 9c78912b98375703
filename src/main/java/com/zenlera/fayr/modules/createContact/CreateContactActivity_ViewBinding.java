/*
 * ButterKnife binding for CreateContactActivity: it finds the two inputs, the button and the title
 * in the source view, assigns them to the activity's package-visible fields, and routes button
 * clicks to onClick_btn_add_contact. The base binding is built first through super. unbind clears
 * everything this class set, then calls the base unbind. A missing required view makes the
 * constructor throw instead of leaving a null field.
 */
package com.zenlera.fayr.modules.createContact;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class CreateContactActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
  private CreateContactActivity target;

  private View btnAddContactView;

  @UiThread
  public CreateContactActivity_ViewBinding(CreateContactActivity target) {
    // Uses the window's decor view as the root to search, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateContactActivity_ViewBinding(final CreateContactActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edt_addcontactname = Utils.findRequiredViewAsType(source, R.id.edt_addcontactname, "field 'edt_addcontactname'", EditText.class);
    target.edt_addcontactphone = Utils.findRequiredViewAsType(source, R.id.edt_addcontactphone, "field 'edt_addcontactphone'", EditText.class);
    // The description string only labels the exception thrown when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_add_contact, "field 'btn_add_contact' and method 'onClick_btn_add_contact'");
    target.btn_add_contact = Utils.castView(view, R.id.btn_add_contact, "field 'btn_add_contact'", Button.class);
    // Kept so unbind can detach the click listener; target.btn_add_contact is nulled first and
    // cannot be used for that.
    btnAddContactView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, which limits stacked bounce animations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_add_contact(p0);
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateContactActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_addcontactname = null;
    target.edt_addcontactphone = null;
    target.btn_add_contact = null;
    target.txt_title = null;

    btnAddContactView.setOnClickListener(null);
    btnAddContactView = null;

    super.unbind();
  }
}
