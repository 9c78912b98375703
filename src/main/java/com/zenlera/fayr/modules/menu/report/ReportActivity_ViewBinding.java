/*
 * Connects ReportActivity to its layout in the ButterKnife binding style. It looks up the three
 * text fields and the two date rows, attaches touch listeners that forward to the activity's
 * date-touch handlers, and attaches a debouncing click listener that forwards to generateReport.
 * The listener views are kept in fields so unbind can detach them, clear the activity's references
 * and then let the parent binding unbind. A second unbind throws because target is cleared first.
 */
package com.zenlera.fayr.modules.menu.report;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.BaseActionbarActivity_ViewBinding;

import me.grantland.widget.AutofitTextView;

public class ReportActivity_ViewBinding extends BaseActionbarActivity_ViewBinding {
    private ReportActivity target;

    /**
     * These views are kept only so unbind can remove the listeners set on them.
     */
    private View startDateTouchView;
    private View endDateTouchView;
    private View generateReportView;

    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target) {
        // Uses the window's decor view as the root to search for every bound id.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Suppresses the lint warning about touch listeners that never call performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        // The parent binding handles the base activity's views before this class binds its own.
        super(target, source);

        this.target = target;

        target.txtStartDate = Utils.findRequiredViewAsType(source, R.id.txtStartDateFrom, "field 'txtStartDate'", AutofitTextView.class);
        target.txtEndDate = Utils.findRequiredViewAsType(source, R.id.txtEndDate, "field 'txtEndDate'", AutofitTextView.class);
        target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", EditText.class);

        View view;
        // findRequiredView throws when the id is missing from the layout, using this description
        // in the message. The same view serves as both a field and a touch target.
        view = Utils.findRequiredView(source, R.id.start_date, "field 'start_date' and method 'on_start_date_touch'");
        target.start_date = Utils.castView(view, R.id.start_date, "field 'start_date'", LinearLayout.class);
        startDateTouchView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.on_start_date_touch(p0, p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.end_date, "field 'end_date' and method 'on_end_date_touch'");
        target.end_date = Utils.castView(view, R.id.end_date, "field 'end_date'", LinearLayout.class);
        endDateTouchView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.on_end_date_touch(p0, p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnGenerateReport, "method 'generateReport'");
        generateReportView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so rapid taps do not start overlapping animations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.generateReport(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReportActivity target = this.target;
        // Clearing target before anything else makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtStartDate = null;
        target.txtEndDate = null;
        target.txtEmail = null;
        target.start_date = null;
        target.end_date = null;

        // Removing the listeners stops these views from keeping references to the activity after
        // unbind.
        startDateTouchView.setOnTouchListener(null);
        startDateTouchView = null;

        endDateTouchView.setOnTouchListener(null);
        endDateTouchView = null;

        generateReportView.setOnClickListener(null);
        generateReportView = null;

        super.unbind();
    }
}
