/*
 * Wires EditEventActivity's annotated fields to views found under a root view, and attaches click
 * listeners that forward to btnRejectClicked and btnAcceptClicked. The constructor does all
 * lookups once, and unbind reverses them by nulling every field and removing both listeners.
 * Unbind may run only once per binding. The BaseActionbarActivity binding runs first in the
 * constructor and last in unbind, wrapping this class's own work.
 */
package com.zenlera.fayr.modules.event.editSpecialEvent;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

import me.grantland.widget.AutofitTextView;

public class EditEventActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
    /**
     * Becomes null after unbind and serves as the marker that the bindings were already cleared.
     */
    private EditEventActivity target;

    /**
     * Keeps the two button views so that unbind can still remove their click listeners after the
     * target's fields have been nulled.
     */
    private View view7f0a00cf;
    private View view7f0a00b7;

    @UiThread
    public EditEventActivity_ViewBinding(EditEventActivity target) {
        // Uses the window's decor view as the lookup root, so every view in the whole window's
        // view tree can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditEventActivity_ViewBinding(final EditEventActivity target, View source) {
        // Binds the base activity's views before this class's own fields.
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class. The quoted text names the field in that error message.
        target.autofitTextViewStartDateFrom = Utils.findRequiredViewAsType(source, R.id.autofittxtStartDateFrom, "field 'autofitTextViewStartDateFrom'", AutofitTextView.class);
        target.autofitTextViewEndRepeat = Utils.findRequiredViewAsType(source, R.id.txtEndRepeat, "field 'autofitTextViewEndRepeat'", AutofitTextView.class);
        target.autofitTextViewenddate = Utils.findRequiredViewAsType(source, R.id.autofittxtenddate, "field 'autofitTextViewenddate'", AutofitTextView.class);
        target.autofitTextViewStartTimeFrom = Utils.findRequiredViewAsType(source, R.id.autofittxtStartTimeFrom, "field 'autofitTextViewStartTimeFrom'", AutofitTextView.class);
        target.autofittxtendtime = Utils.findRequiredViewAsType(source, R.id.autofittxtendtime, "field 'autofittxtendtime'", AutofitTextView.class);
        target.autofitTextView_txtRepeatTime = Utils.findRequiredViewAsType(source, R.id.txtRepeatTime, "field 'autofitTextView_txtRepeatTime'", AutofitTextView.class);
        target.txtEditEventDesc = Utils.findRequiredViewAsType(source, R.id.txtEditEventDesc, "field 'txtEditEventDesc'", TextView.class);
        target.txtPostedByParent = Utils.findRequiredViewAsType(source, R.id.txtPostedByParent, "field 'txtPostedByParent'", TextView.class);
        target.txtEditEventLocation = Utils.findRequiredViewAsType(source, R.id.txtEditEventLocation, "field 'txtEditEventLocation'", TextView.class);
        target.txtEditEventChild = Utils.findRequiredViewAsType(source, R.id.txtEditEventChild, "field 'txtEditEventChild'", TextView.class);
        target.edittextNote = Utils.findRequiredViewAsType(source, R.id.edittextNote, "field 'edittextNote'", TextView.class);
        target.edit_dote_parent = Utils.findRequiredViewAsType(source, R.id.edit_dote_parent, "field 'edit_dote_parent'", ImageView.class);
        target.ln_note_area = Utils.findRequiredViewAsType(source, R.id.ln_note_area, "field 'ln_note_area'", LinearLayout.class);
        target.ln_end_repeate = Utils.findRequiredViewAsType(source, R.id.ln_end_repeate, "field 'ln_end_repeate'", LinearLayout.class);
        target.txt_edit_unconfirmed = Utils.findRequiredViewAsType(source, R.id.txt_edit_unconfirmed, "field 'txt_edit_unconfirmed'", TextView.class);
        // Lookup and cast are split here because the same view also receives a listener. The
        // message names both the field and the method, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.btn_reject_edit_event, "field 'btn_reject_edit_event' and method 'btnRejectClicked'");
        target.btn_reject_edit_event = Utils.castView(view, R.id.btn_reject_edit_event, "field 'btn_reject_edit_event'", Button.class);
        view7f0a00cf = view;
        // DebouncingOnClickListener filters rapid repeat clicks, then passes the tapped view to
        // the activity handler, which plays its bounce animation on that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnRejectClicked(p0);
            }
        });
        // Layout id btn_confirm_edit_event is bound to the field named btn_accept_event, so the id
        // name and the field name differ here.
        view = Utils.findRequiredView(source, R.id.btn_confirm_edit_event, "field 'btn_accept_event' and method 'btnAcceptClicked'");
        target.btn_accept_event = Utils.castView(view, R.id.btn_confirm_edit_event, "field 'btn_accept_event'", Button.class);
        view7f0a00b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnAcceptClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditEventActivity target = this.target;
        // A second unbind fails fast here instead of nulling everything again. Target is cleared
        // before the fields, so the cleared state is recorded first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be collected even if the activity object
        // outlives them.
        target.autofitTextViewStartDateFrom = null;
        target.autofitTextViewEndRepeat = null;
        target.autofitTextViewenddate = null;
        target.autofitTextViewStartTimeFrom = null;
        target.autofittxtendtime = null;
        target.autofitTextView_txtRepeatTime = null;
        target.txtEditEventDesc = null;
        target.txtPostedByParent = null;
        target.txtEditEventLocation = null;
        target.txtEditEventChild = null;
        target.edittextNote = null;
        target.edit_dote_parent = null;
        target.ln_note_area = null;
        target.ln_end_repeate = null;
        target.txt_edit_unconfirmed = null;
        target.btn_reject_edit_event = null;
        target.btn_accept_event = null;

        // Removing the listeners breaks the link from the button views back to the activity, which
        // is held through the anonymous listener classes.
        view7f0a00cf.setOnClickListener(null);
        view7f0a00cf = null;
        view7f0a00b7.setOnClickListener(null);
        view7f0a00b7 = null;

        // Base bindings are cleared last, reversing the order used in the constructor.
        super.unbind();
    }
}
