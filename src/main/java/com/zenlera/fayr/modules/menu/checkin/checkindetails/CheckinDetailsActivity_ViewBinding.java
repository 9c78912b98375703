/*
 * Wires CheckinDetailsActivity's view fields and its @OnTextChanged handler to the activity's
 * layout, on top of the base actionbar binding, and undoes both on unbind.
 */
package com.zenlera.fayr.modules.menu.checkin.checkindetails;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

public class CheckinDetailsActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
    private CheckinDetailsActivity target;

    private View editTxtNoteView;
    private TextWatcher editTxtNoteTextWatcher;

    @UiThread
    public CheckinDetailsActivity_ViewBinding(CheckinDetailsActivity target) {
        // With no explicit root, views are searched under the window's decor view, which holds the
        // whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckinDetailsActivity_ViewBinding(CheckinDetailsActivity target, View source) {
        // The base binding runs first, so BaseActionbarActivity's fields are bound before this
        // class's own.
        super(target, source);
        this.target = target;

        target.txtDetailsCheckin = Utils.findRequiredViewAsType(source, R.id.txtDetailsCheckin, "field 'txtDetailsCheckin'", TextView.class);
        target.recycleviewerchildren = Utils.findRequiredViewAsType(source, R.id.recycleviewerchildren, "field 'recycleviewerchildren'", RecyclerView.class);
        View view;
        target.edit_txt_note = Utils.castView(view = Utils.findRequiredView(source, R.id.edit_txt_note, "field 'edit_txt_note' and method 'onTextChanged'"), R.id.edit_txt_note, "field 'edit_txt_note'", EditText.class);
        // The note view is kept so unbind can detach the same watcher from the same view.
        editTxtNoteView = view;
        editTxtNoteTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Only onTextChanged is forwarded, with the CharSequence cast to Editable to match
                // the handler's parameter; the other two callbacks do nothing.
                target.onTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        };
        ((TextView) view).addTextChangedListener(editTxtNoteTextWatcher);
    }

    @Override
    public void unbind() {
        CheckinDetailsActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDetailsCheckin = null;
        target.recycleviewerchildren = null;
        target.edit_txt_note = null;

        ((TextView) editTxtNoteView).removeTextChangedListener(editTxtNoteTextWatcher);
        // The watcher was detached from the note view just above, before its reference is dropped,
        // so text changes no longer reach the unbound activity.
        editTxtNoteTextWatcher = null;
        editTxtNoteView = null;

        // Base bindings are released last, after this class's own.
        super.unbind();
    }
}
