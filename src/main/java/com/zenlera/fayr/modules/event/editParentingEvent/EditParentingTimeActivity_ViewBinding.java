/*
 * Wires EditParentingTimeActivity's views and click handlers at construction and releases them in
 * unbind. The constructor first lets the base binding attach its own views. It then looks up
 * twelve display-only views and nine clickable rows and buttons. Each clickable view is stored
 * twice: in the activity's field, and in a private field here so unbind can later remove its
 * listener. Each listener forwards to the activity method for that view; the two start rows share
 * one handler and the two end rows another. unbind undoes this work in reverse order and may run
 * only once per instance.
 */
package com.zenlera.fayr.modules.event.editParentingEvent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

import me.grantland.widget.AutofitTextView;

/**
 * Binds the views and click handlers declared in EditParentingTimeActivity; the header views of
 * the base activity are bound by the superclass.
 */
public class EditParentingTimeActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
    /**
     * Non-null between construction and unbind; unbind checks it to reject a second call and
     * clears it first.
     */
    private EditParentingTimeActivity target;

    /**
     * Only views that received a click listener are kept here, so unbind can remove those
     * listeners; the display-only views are reached through the activity's fields alone.
     */
    private View lnEdtParentingStartDateView;
    private View lnEdtParentingStartTimeView;
    private View lnEdtParentingEndDateView;
    private View lnEdtParentingEndTimeView;
    private View lnEdtParentingRepeatTypeView;
    private View lnEdtParentingRepeatDateView;
    private View btnConfirmParentingEventView;
    private View btnRejectParentingEventView;
    private View deleteBtnView;

    @UiThread
    public EditParentingTimeActivity_ViewBinding(EditParentingTimeActivity target) {
        // The window's decor view is the lookup root, so every id in the content set by onCreate
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Accepts any root view that contains every id looked up below; the one-argument constructor
     * passes the decor view.
     */
    @UiThread
    public EditParentingTimeActivity_ViewBinding(final EditParentingTimeActivity target, View source) {
        // Base-class views are bound before this class's fields.
        super(target, source);

        // Kept only for unbind; the click listeners below use the final constructor parameter, not
        // this field.
        this.target = target;

        // Reused for each clickable lookup: the untyped view is needed for the listener and the
        // private field, while the cast copy goes into the activity.
        View view;
        // Each lookup throws if the id is missing or the view has another type.
        target.txtParent1 = Utils.findRequiredViewAsType(source, R.id.txtParent1, "field 'txtParent1'", TextView.class);
        target.txtPostedByParent = Utils.findRequiredViewAsType(source, R.id.txtPostedByParent, "field 'txtPostedByParent'", TextView.class);
        target.edit_dote_parent = Utils.findRequiredViewAsType(source, R.id.edit_dote_parent, "field 'edit_dote_parent'", ImageView.class);
        target.edt_start_date = Utils.findRequiredViewAsType(source, R.id.edt_start_date, "field 'edt_start_date'", AutofitTextView.class);
        target.edt_start_time = Utils.findRequiredViewAsType(source, R.id.edt_start_time, "field 'edt_start_time'", AutofitTextView.class);
        target.edt_end_date = Utils.findRequiredViewAsType(source, R.id.edt_end_date, "field 'edt_end_date'", AutofitTextView.class);
        target.edt_end_time = Utils.findRequiredViewAsType(source, R.id.edt_end_time, "field 'edt_end_time'", AutofitTextView.class);
        target.edt_txt_repeat_type = Utils.findRequiredViewAsType(source, R.id.edt_txt_repeat_type, "field 'edt_txt_repeat_type'", AutofitTextView.class);
        target.edt_txt_repeat_date = Utils.findRequiredViewAsType(source, R.id.edt_txt_repeat_date, "field 'edt_txt_repeat_date'", AutofitTextView.class);
        target.edittxtnote = Utils.findRequiredViewAsType(source, R.id.edittxtnote, "field 'edittxtnote'", EditText.class);
        target.ln_note_area = Utils.findRequiredViewAsType(source, R.id.ln_note_area, "field 'ln_note_area'", LinearLayout.class);
        target.txt_parenting_unconfirmed = Utils.findRequiredViewAsType(source, R.id.txt_parenting_unconfirmed, "field 'txt_parenting_unconfirmed'", TextView.class);
        // The description names both the field and the handler method, so a missing id fails with
        // a message that points at both. castView then checks the type separately, and a wrong
        // type fails with the field name only.
        view = Utils.findRequiredView(source, R.id.ln_edt_parenting_start_date, "field 'ln_edt_parenting_start_date' and method 'onStartClicked'");
        target.ln_edt_parenting_start_date = Utils.castView(view, R.id.ln_edt_parenting_start_date, "field 'ln_edt_parenting_start_date'", LinearLayout.class);
        lnEdtParentingStartDateView = view;
        // ButterKnife's debouncing listener ignores clicks on every debounced view until the main
        // thread has run the re-enable it posts after a handled click. Two quick taps, even on two
        // different rows, therefore call only one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, but onStartClicked does not look at which of
                // its two rows was tapped.
                target.onStartClicked(p0);
            }
        });
        // A second row wired to the same onStartClicked; the two rows get separate listeners but
        // share one action.
        view = Utils.findRequiredView(source, R.id.ln_edt_parenting_start_time, "field 'ln_edt_parenting_start_time' and method 'onStartClicked'");
        target.ln_edt_parenting_start_time = Utils.castView(view, R.id.ln_edt_parenting_start_time, "field 'ln_edt_parenting_start_time'", LinearLayout.class);
        lnEdtParentingStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartClicked(p0);
            }
        });
        // Both end rows route to onEndClicked, mirroring the start pair.
        view = Utils.findRequiredView(source, R.id.ln_edt_parenting_end_date, "field 'ln_edt_parenting_end_date' and method 'onEndClicked'");
        target.ln_edt_parenting_end_date = Utils.castView(view, R.id.ln_edt_parenting_end_date, "field 'ln_edt_parenting_end_date'", LinearLayout.class);
        lnEdtParentingEndDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_edt_parenting_end_time, "field 'ln_edt_parenting_end_time' and method 'onEndClicked'");
        target.ln_edt_parenting_end_time = Utils.castView(view, R.id.ln_edt_parenting_end_time, "field 'ln_edt_parenting_end_time'", LinearLayout.class);
        lnEdtParentingEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndClicked(p0);
            }
        });
        // The repeat-type and repeat-date rows each have their own handler.
        view = Utils.findRequiredView(source, R.id.ln_edt_parenting_repeat_type, "field 'ln_edt_parenting_repeat_type' and method 'onRepeatTypeClicked'");
        target.ln_edt_parenting_repeat_type = Utils.castView(view, R.id.ln_edt_parenting_repeat_type, "field 'ln_edt_parenting_repeat_type'", LinearLayout.class);
        lnEdtParentingRepeatTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRepeatTypeClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_edt_parenting_repeat_date, "field 'ln_edt_parenting_repeat_date' and method 'onRepeatDateClicked'");
        target.ln_edt_parenting_repeat_date = Utils.castView(view, R.id.ln_edt_parenting_repeat_date, "field 'ln_edt_parenting_repeat_date'", LinearLayout.class);
        lnEdtParentingRepeatDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRepeatDateClicked(p0);
            }
        });
        // The three buttons below call activity methods that run a bounce animation and act only
        // when it ends. The debounce here therefore guards the tap itself, not the delayed action.
        view = Utils.findRequiredView(source, R.id.btn_confirm_parenting_event, "field 'btn_confirm_parenting_event' and method 'onConfirmClicked'");
        target.btn_confirm_parenting_event = Utils.castView(view, R.id.btn_confirm_parenting_event, "field 'btn_confirm_parenting_event'", Button.class);
        btnConfirmParentingEventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reject_parenting_event, "field 'btn_reject_parenting_event' and method 'onRejectClicked'");
        target.btn_reject_parenting_event = Utils.castView(view, R.id.btn_reject_parenting_event, "field 'btn_reject_parenting_event'", Button.class);
        btnRejectParentingEventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRejectClicked(p0);
            }
        });
        // Delete's handler uses a different bounce animation from confirm and reject, but the
        // binding is the same.
        view = Utils.findRequiredView(source, R.id.delete_btn, "field 'delete_btn' and method 'onDeleteClicked'");
        target.delete_btn = Utils.castView(view, R.id.delete_btn, "field 'delete_btn'", Button.class);
        deleteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClicked(p0);
            }
        });
    }

    /**
     * Runs in three stages: the activity's view fields, then the listeners set here, then the base
     * class's bindings.
     */
    @Override
    public void unbind() {
        EditParentingTimeActivity target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeat call hits the check above even if a later step
        // throws.
        this.target = null;

        // After this the activity no longer references any of these views, so code that touches
        // them after unbind meets null.
        target.txtParent1 = null;
        target.txtPostedByParent = null;
        target.edit_dote_parent = null;
        target.edt_start_date = null;
        target.edt_start_time = null;
        target.edt_end_date = null;
        target.edt_end_time = null;
        target.edt_txt_repeat_type = null;
        target.edt_txt_repeat_date = null;
        target.edittxtnote = null;
        target.ln_note_area = null;
        target.txt_parenting_unconfirmed = null;
        target.ln_edt_parenting_start_date = null;
        target.ln_edt_parenting_start_time = null;
        target.ln_edt_parenting_end_date = null;
        target.ln_edt_parenting_end_time = null;
        target.ln_edt_parenting_repeat_type = null;
        target.ln_edt_parenting_repeat_date = null;
        target.btn_confirm_parenting_event = null;
        target.btn_reject_parenting_event = null;
        target.delete_btn = null;

        // Each listener captures the activity. Clearing it stops a later click from reaching the
        // unbound activity and drops the view's reference to it; the private field is then nulled
        // as well.
        lnEdtParentingStartDateView.setOnClickListener(null);
        lnEdtParentingStartDateView = null;
        lnEdtParentingStartTimeView.setOnClickListener(null);
        lnEdtParentingStartTimeView = null;
        lnEdtParentingEndDateView.setOnClickListener(null);
        lnEdtParentingEndDateView = null;
        lnEdtParentingEndTimeView.setOnClickListener(null);
        lnEdtParentingEndTimeView = null;
        lnEdtParentingRepeatTypeView.setOnClickListener(null);
        lnEdtParentingRepeatTypeView = null;
        lnEdtParentingRepeatDateView.setOnClickListener(null);
        lnEdtParentingRepeatDateView = null;
        btnConfirmParentingEventView.setOnClickListener(null);
        btnConfirmParentingEventView = null;
        btnRejectParentingEventView.setOnClickListener(null);
        btnRejectParentingEventView = null;
        deleteBtnView.setOnClickListener(null);
        deleteBtnView = null;

        // Base-class bindings are released last, the reverse of the binding order.
        super.unbind();
    }
}
