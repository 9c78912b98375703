/*
 * Binds the activity's view fields by looking up each id in a root view, and later sets them back
 * to null in unbind. The parent binding handles the fields of BaseActionbarActivity, and it runs
 * before this class's lookups and after this class clears its fields.
 */
package com.zenlera.fayr.modules.menu.expenses.manageExpense.EditExpenses;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class EditExpenseActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
	private EditExpenseActivity target;

	@UiThread
	public EditExpenseActivity_ViewBinding(EditExpenseActivity target) {
		// The single-argument form uses the window's decor view as the root, so the activity's
		// content view must already be set when this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public EditExpenseActivity_ViewBinding(EditExpenseActivity target, View source) {
		super(target, source);

		this.target = target;

		// findRequiredViewAsType throws if no view has this id or the view has another type. The
		// string names the field in that error.
		target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
		target.txtWhichChild = Utils.findRequiredViewAsType(source, R.id.txtWhichChild, "field 'txtWhichChild'", TextView.class);
		target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
		target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txtItemName, "field 'txtItemName'", TextView.class);
		target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
		target.txtParent = Utils.findRequiredViewAsType(source, R.id.txtParent, "field 'txtParent'", TextView.class);
		target.txtNote = Utils.findRequiredViewAsType(source, R.id.txtNote, "field 'txtNote'", EditText.class);
		target.txtNoteTitle = Utils.findRequiredViewAsType(source, R.id.txtNoteTitle, "field 'txtNoteTitle'", TextView.class);
		target.recycler_view_photos = Utils.findRequiredViewAsType(source, R.id.recycler_view_photos, "field 'recycler_view_photos'", RecyclerView.class);
		target.ln_photo_container = Utils.findRequiredViewAsType(source, R.id.ln_photo_container, "field 'ln_photo_container'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		EditExpenseActivity target = this.target;
		// unbind can run only once, because the second call finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtCategory = null;
		target.txtWhichChild = null;
		target.txtDate = null;
		target.txtItemName = null;
		target.txtAmount = null;
		target.txtParent = null;
		target.txtNote = null;
		target.txtNoteTitle = null;
		target.recycler_view_photos = null;
		target.ln_photo_container = null;

		// The parent clears its own bindings only after this class's fields are nulled.
		super.unbind();
	}
}
