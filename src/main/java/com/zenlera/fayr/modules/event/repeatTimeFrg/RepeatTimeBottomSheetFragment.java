/*
 * Shows a bottom sheet with a scaled-down wheel picker of six repeat choices, from Never to Every
 * Other Year.
 */
package com.zenlera.fayr.modules.event.repeatTimeFrg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class RepeatTimeBottomSheetFragment extends BottomSheetDialogFragment  {
    /**
     * Picker index n shows repeatTimeValue[n], so the range set below is 0 to 5.
     */
    private String[] repeatTimeValue = new String[]{"Never", "Every Day", "Every Other Week", "Every 4 Weeks", "Every Year", "Every Other Year"};
    @BindView(R.id.picker_repeat_time)
    NumberPicker picker_repeat_time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.repeat_time_bottom_sheet_fragment, container, false);
        // Binding fills picker_repeat_time from the inflated view, so it must run before the
        // picker is configured.
        ButterKnife.bind(this, v);

        picker_repeat_time.setMinValue(0);
        picker_repeat_time.setMaxValue(repeatTimeValue.length - 1);
        picker_repeat_time.setDisplayedValues(repeatTimeValue);
        // With wrapping on, scrolling past Every Other Year returns to Never.
        picker_repeat_time.setWrapSelectorWheel(true);
        // Both axes are scaled to 75%, which shrinks the drawn picker without changing its layout
        // size.
        picker_repeat_time.setScaleX((float) 0.75);
        picker_repeat_time.setScaleY((float) 0.75);


        picker_repeat_time.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });
        return v;
    }


}
