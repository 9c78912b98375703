/*
 * Shows a bottom-sheet dialog with a wheel of period filters for the expense graph: All, Year To
 * Date and the twelve months. Two parallel arrays hold fixed English keys and their localized
 * labels at matching indexes, and the caller receives both through MonthPickerListener on each
 * wheel change. present moves the wheel to the current key and shows the sheet. The button
 * dismisses the sheet and logs the chosen key to Flurry. Flurry sessions open and close with the
 * dialog's start and stop.
 */
package com.zenlera.fayr.modules.menu.expenses;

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
import com.flurry.android.FlurryAgent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Arrays;

public class MonthPickerFragment extends BottomSheetDialog {

    @BindView(R.id.picker_repeate_time)
    NumberPicker picker_repeate_time;
    @BindView(R.id.btn_repeate_time)
    Button btn_repeate_time;

    MonthPickerListener listener;
    /**
     * Localized labels shown on the wheel; index i matches months[i].
     */
    private String[] monthsToshow;
    /**
     * Stable keys that are returned to the listener and logged. They are also matched in present
     * to find the starting index.
     */
    private String[] months;
    private String selectedFitered = "All";

    public MonthPickerFragment(@NonNull Context context) {
        super(context);

        // The order must match months entry by entry, or the listener would receive a key and a
        // label for different periods.
        monthsToshow = new String[] {getContext().getResources().getString(R.string.input_child_all), getContext().getResources().getString(R.string.year_to_date), getContext().getResources().getString(R.string.January), getContext().getResources().getString(R.string.February), getContext().getResources().getString(R.string.March), getContext().getResources().getString(R.string.April), getContext().getResources().getString(R.string.May), getContext().getResources().getString(R.string.June), getContext().getResources().getString(R.string.July), getContext().getResources().getString(R.string.August), getContext().getResources().getString(R.string.September), getContext().getResources().getString(R.string.October), getContext().getResources().getString(R.string.November), getContext().getResources().getString(R.string.December)};
        months = new String[] {"All", "Year To Date", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        // Only this constructor inflates and binds the layout. The other two leave the picker and
        // button unset, so present needs an instance made by this one. The context must be an
        // Activity for the cast.
        View view = View.inflate((Activity) context, R.layout.frag_repeat_time, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        // Runs after setContentView because the behaviour is looked up on the view's parent, which
        // is the sheet container the dialog wraps it in.
        configureBottomSheetBehavior(view);
    }

    public MonthPickerFragment(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    protected MonthPickerFragment(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop.
        FlurryAgent.onStartSession(getContext());
    }

    private void configureBottomSheetBehavior(View contentView){
        final BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        if(mBottomSheetBehavior != null) {
            mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_HIDDEN:
                            // Swiping the sheet fully away closes the dialog itself.
                            dismiss();
                            break;
                        case BottomSheetBehavior.STATE_EXPANDED:
                            break;
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            break;
                        case BottomSheetBehavior.STATE_DRAGGING:
                            // Keep the sheet expanded instead of letting it be dragged
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            break;
                        case BottomSheetBehavior.STATE_SETTLING:
                            break;
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        }
    }

    public void setMonthPickerListener(MonthPickerListener listener){
        this.listener = listener;
    }

    /**
     * selectedTime is matched against the English keys, not the labels. An unknown or null value
     * starts the wheel at index 0, "All"; for example, "March" gives index 4.
     */
    public void present(String selectedTime) {
        int index = 0;
        if (Arrays.asList(months).contains(selectedTime)){
            index = Arrays.asList(months).indexOf(selectedTime);
        }

        picker_repeate_time.setMinValue(0);
        // The range is 0 to 13, one value per key.
        picker_repeate_time.setMaxValue(months.length - 1);
        picker_repeate_time.setDisplayedValues(monthsToshow);
        picker_repeate_time.setValue(index);
        picker_repeate_time.setWrapSelectorWheel(false);

        picker_repeate_time.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Fires on every step of the wheel, not only when the button is pressed.
                // setMonthPickerListener must therefore be called before the user turns the wheel,
                // since listener is used without a null check.
                listener.monthSelected(months[newVal], monthsToshow[newVal]);
            }
        });

        show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(getContext());
    }

    @OnClick(R.id.btn_repeate_time)
    public void onBtnPressed(View view) {

        dismiss();
        // Reads the key under the wheel at tap time for the analytics event; for example, value 1
        // gives "Year To Date".
        selectedFitered = months[picker_repeate_time.getValue()];
        FlurryAgent.logEvent("Selects " + selectedFitered + " to filter expense graph");
    }

    public interface MonthPickerListener{
        void monthSelected(String month, String monthToShow);
    }
}
