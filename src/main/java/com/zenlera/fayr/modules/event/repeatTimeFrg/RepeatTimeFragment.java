/*
 * A bottom-sheet dialog that lets the user choose how often an event repeats from seven localized
 * labels, and sends the chosen label to the hosting activity as the wheel moves. The constructor
 * builds the picker and keeps the sheet from being dragged. present then selects the entry that
 * matches a stored repeat key and shows the dialog. The context must be an Activity that
 * implements Output, because it is cast to both.
 */
package com.zenlera.fayr.modules.event.repeatTimeFrg;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class RepeatTimeFragment extends BottomSheetDialog {
    @BindView(R.id.picker_repeate_time)
    NumberPicker picker_repeate_time;
    @BindView(R.id.btn_repeate_time)
    Button btn_repeate_time;

    private String[] repeat_time;
    private Output output;

    /**
     * A context that is not an Activity implementing Output causes a ClassCastException here or at
     * the inflate below.
     */
    public RepeatTimeFragment(@NonNull Context context) {
        super(context);
        output = (RepeatTimeFragment.Output) context;
        // Seven labels, index 0 to 6, in the order getPosition numbers them.
        repeat_time = new String[]{   getContext().getResources().getString(R.string.Never)
                ,getContext().getResources().getString(R.string.EveryDay)
                ,getContext().getResources().getString(R.string.EveryWeek)
                ,getContext().getResources().getString(R.string.EveryOtherWeek)
                ,getContext().getResources().getString(R.string.Every4Weeks)
                ,getContext().getResources().getString(R.string.EveryYear)
                ,getContext().getResources().getString(R.string.EveryOtherYear)
        };
        View view = View.inflate((Activity) context, R.layout.frag_repeat_time, null);
        ButterKnife.bind(this, view);


        picker_repeate_time.setMinValue(0);
        picker_repeate_time.setMaxValue(repeat_time.length - 1);
        picker_repeate_time.setDisplayedValues(repeat_time);
        // Without wrapping, the wheel stops at Never and at Every Other Year.
        picker_repeate_time.setWrapSelectorWheel(false);


        picker_repeate_time.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // This fires on every step of a scroll, so the host may receive several labels
                // before the sheet closes; the last one is the current choice.
                output.repeateTimeValue(repeat_time[newVal]);
            }
        });
        // setContentView must come first, because the sheet behavior is read from the view's
        // parent, which exists only once the view is placed in the dialog.
        setContentView(view);
        configureBottomSheetBehavior(view);
    }

    /**
     * These constructors skip the label, picker and Output setup done by the single-argument one.
     */
    public RepeatTimeFragment(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected RepeatTimeFragment(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    BottomSheetBehavior<View> mBehavior;

    private void configureBottomSheetBehavior(final View rootView) {
        BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from((View) rootView.getParent());
        if (mBottomSheetBehavior != null) {
            mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    switch (newState) {
                        // Reaching the hidden state dismisses the whole dialog.
                        case BottomSheetBehavior.STATE_HIDDEN:
                            RepeatTimeFragment.this.dismiss();
                            break;
                        case BottomSheetBehavior.STATE_DRAGGING:
                            // keep the sheet expanded instead of letting it be dragged
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            break;
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        }
    }

    public interface Output {
        void repeateTimeValue(String repate_time);
    }

    /**
     * The choice has already been sent while scrolling, so the button only closes the dialog.
     */
    @OnClick(R.id.btn_repeate_time)
    public void onBtnPressed(View view) {
        dismiss();
    }

    /**
     * Maps a stored repeat key, compared ignoring case, to a picker index: none 0, day 1, week 2,
     * twoweek 3, month 4, year 5, and anything else 6. For example, "Week" gives 2, which shows
     * the EveryWeek label. A null key throws a NullPointerException.
     */
    private int getPosition(String repeate_time) {
        if (repeate_time.equalsIgnoreCase("none")) {
            return 0;
        }else    if (repeate_time.equalsIgnoreCase("day")) {
            return 1;
        }else    if (repeate_time.equalsIgnoreCase("week")) {
            return 2;
        }else    if (repeate_time.equalsIgnoreCase("twoweek")) {
            return 3;
        }else   if (repeate_time.equalsIgnoreCase("month")){
            return 4;
        }else if (repeate_time.equalsIgnoreCase("year")){
            return 5;
        }else {
            return 6;

        }


    }

    /**
     * Reapplies the picker setup, selects the entry for repeateTime and shows the dialog.
     * NumberPicker.setValue does not fire the change listener, so the host hears nothing until the
     * user moves the wheel. The listener set here replaces the one set by the constructor.
     */
    public void present(String repeateTime) {

        picker_repeate_time.setMinValue(0);
        picker_repeate_time.setMaxValue(repeat_time.length - 1);
        picker_repeate_time.setDisplayedValues(repeat_time);
        picker_repeate_time.setWrapSelectorWheel(false);
        picker_repeate_time.setValue(getPosition(repeateTime));

        picker_repeate_time.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                output.repeateTimeValue(repeat_time[newVal]);
            }
        });
        show();


    }

}
