/*
 * Connects AddParentingTimeActivity's annotated fields and handlers to the views in its window.
 * The constructor looks up each id in the source view, assigns the cast view to the target's field
 * and attaches click or touch listeners that forward to the target's methods. It keeps those
 * listener views so unbind can later detach them. A missing required id fails the lookup with a
 * message naming the field or method. unbind nulls every field and listener once, and a second
 * call throws.
 */
package com.zenlera.fayr.modules.event.addParenting;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

import me.grantland.widget.AutofitTextView;

public class AddParentingTimeActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private AddParentingTimeActivity target;

    /**
     * The next five fields are kept only so unbind can remove the listeners attached in the
     * constructor.
     */
    private View autofitEndRepeatView;
    private View deleteBtnView;
    private View startDateFromView;
    private View endDateView;
    private View repeatTimeView;

    @UiThread
    public AddParentingTimeActivity_ViewBinding(AddParentingTimeActivity target) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's window can
        // be found.
        this(target, target.getWindow().getDecorView ());
    }

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public AddParentingTimeActivity_ViewBinding(final AddParentingTimeActivity target, View source) {
        // The base binding runs first, binding the views declared by BaseActionbarActivity.
        super(target, source);

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtRepeatTime = Utils.findRequiredViewAsType(source, R.id.txtRepeatTime, "field 'txtRepeatTime'", AutofitTextView.class);
        target.txtStartDateFrom = Utils.findRequiredViewAsType(source, R.id.autofittxtStartDateFrom, "field 'txtStartDateFrom'", AutofitTextView.class);
        target.txtStartDateTo = Utils.findRequiredViewAsType(source, R.id.autofittxtenddate, "field 'txtStartDateTo'", AutofitTextView.class);
        target.txtStartTimeFrom = Utils.findRequiredViewAsType(source, R.id.autofittxtStartTimeFrom, "field 'txtStartTimeFrom'", AutofitTextView.class);
        target.txtStartTimeUntil = Utils.findRequiredViewAsType(source, R.id.autofittxtendtime, "field 'txtStartTimeUntil'", AutofitTextView.class);

        View view;
        // The description string appears in the exception if the id is absent, naming both the
        // field and the click method tied to it.
        view = Utils.findRequiredView(source, R.id.autofit_end_repeat, "field 'autofit_end_repeat' and method 'on_Autofit_end_repeat'");
        target.autofit_end_repeat = Utils.castView(view, R.id.autofit_end_repeat, "field 'autofit_end_repeat'", AutofitTextView.class);
        autofitEndRepeatView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // dispatched, so a double tap does not fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.on_Autofit_end_repeat();

            }
        });

        target.edittxtnote = Utils.findRequiredViewAsType(source, R.id.edittxtnote, "field 'edittxtnote'", EditText.class);
        target.linearLayout_end_repeat = Utils.findRequiredViewAsType(source, R.id.end_repeat, "field 'linearLayout_end_repeat'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.delete_btn, "field 'delete_btn' and method 'ondelete_btn_clicked'");
        target.delete_btn = Utils.castView(view, R.id.delete_btn, "field 'delete_btn'", Button.class);
        deleteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Forwards the clicked view, which the activity animates before deleting.
                target.ondelete_btn_clicked(p0);
            }
        });

        target.imgRepeat = Utils.findRequiredViewAsType(source, R.id.imgRepeat, "field 'imgRepeat'", ImageView.class);
        target.rc_parent_parenting = Utils.findRequiredViewAsType(source, R.id.rc_parent_parenting, "field 'rc_parent_parenting'", RecyclerView.class);
        target.ln_addParenting_users = Utils.findRequiredViewAsType(source, R.id.ln_addParenting_users, "field 'ln_addParenting_users'", LinearLayout.class);

        // Touch listeners are attached directly without debouncing, and the target's return value
        // decides whether each event is consumed.
        view = Utils.findRequiredView(source, R.id.linearlayoutStartDateFrom, "method 'onTouch'");
        startDateFromView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch(p0, p1);

            }
        });

        view = Utils.findRequiredView(source, R.id.linearlayoutenddate, "method 'onTouchlinearlayoutenddate'");
        endDateView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouchlinearlayoutenddate(p0, p1);

            }
        });

        view = Utils.findRequiredView(source, R.id.linearRepeatTime, "method 'onTouchlinearRepeattime'");
        repeatTimeView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouchlinearRepeattime(p0, p1);

            }
        });

    }

    @Override
    public void unbind() {
        AddParentingTimeActivity target = this.target;
        // Guards against a second unbind, which would otherwise clear fields a new binding might
        // own.
        if (target == null) {
            throw new IllegalStateException ("Bindings already cleared.");
        }

        // Cleared before the fields so the guard above trips on any later call.
        this.target = null;

        target.toolbar = null;
        target.txtRepeatTime = null;
        target.txtStartDateFrom = null;
        target.txtStartDateTo = null;
        target.txtStartTimeFrom = null;
        target.txtStartTimeUntil = null;
        target.autofit_end_repeat = null;
        target.edittxtnote = null;
        target.linearLayout_end_repeat = null;
        target.delete_btn = null;
        target.imgRepeat = null;
        target.rc_parent_parenting = null;
        target.ln_addParenting_users = null;


        // Detaching the listeners drops the views' references to the anonymous classes that hold
        // the target activity.
        autofitEndRepeatView.setOnClickListener(null);
        autofitEndRepeatView = null;
        deleteBtnView.setOnClickListener(null);
        deleteBtnView = null;
        startDateFromView.setOnTouchListener(null);
        startDateFromView = null;
        endDateView.setOnTouchListener(null);
        endDateView = null;
        repeatTimeView.setOnTouchListener(null);
        repeatTimeView = null;

        // The base binding is released last, after this class's own fields and listeners.
        super.unbind();
    }
}
