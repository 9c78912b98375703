package com.zenlera.fayr.customViews.codeinput;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.utils.ImageHelper;

/**
 * Input View designed to capture 4 digit input from users including formating.
 */

public class FayrCodeInputView extends EditText implements TextCallback {

    private static final String TAG = "FayrCodeInputView";

    private static final String DASH = "\u2014"; // em dash shown as the placeholder for a missing digit
    public static final String SPACE = "\u00A0"; // this is the unicode value of a non-breaking space

    public int textLengh = 0;

    public static final int NUMBER_OF_DIGITS = 4;

    /**
     * Sets the width of each separator, because ScaleXSpan uses (letterSpacing + 1) / 10. For
     * example, 40 in the layout editor gives a 4.1x wide space.
     */
    private final float letterSpacing = isInEditMode() ? 40 : ImageHelper.dipToPx(8, FayrApplication.getInstance().getApplicationContext());

    private Context context = isInEditMode() ? null : FayrApplication.getInstance().getBaseContext();

    private CharSequence originalText = "";

    public FayrCodeInputView(Context context) {
        super(context);
        setup(context, null);
    }

    public FayrCodeInputView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public FayrCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }



    /**
     * Commong setup for the view
     * @param context android context
     * @param attrs passed in attrs (none)
     */
    public void setup(final Context context, @Nullable AttributeSet attrs){
        this.context = context;
        setMovementMethod(null);
        setBackgroundResource(R.color.transparent); // Disable Landing Line Underneith EditText box.
        originalText = (getText() == null) ? "" :  getText().toString();
        // The watcher is attached before formatText, so formatting here fires it once. The watcher
        // then formats again with itself detached, which yields the same text.
        addTextChangedListener(new FayrCodeTextListenter(this)); // Reformat the text on every change.
        formatText();
    }


    private void formatText() {
        // Colours are resolved through the context, so without one the view is left empty.
        if (context == null) {
            super.setText("");
            return;
        }

        StringBuilder mTempStringBuilder = new StringBuilder(); // string to showed to user (Input -.-.-.)

        // Removing the placeholders lets already formatted text be formatted again without
        // stacking dashes or spaces.
        originalText = originalText.toString().replaceAll(DASH, "").replaceAll(SPACE,"").trim(); // Cleanup Text of added Spaces and Dashes

        String replacementString = originalText.toString();

        // Short input is padded with dashes to four slots, e.g. "12" becomes "12——". Longer input
        // is not cut here.
        if(replacementString.length() < NUMBER_OF_DIGITS) {

            int sLengh = NUMBER_OF_DIGITS - replacementString.length();

            for (int i = 0; i < sLengh; i++){
                replacementString += (DASH);
            }
        }

        // Non-breaking spaces go between characters. "12——" becomes seven characters with the
        // spaces at indices 1, 3 and 5, which the span loop below steps through.
        for(int index = 0; index < replacementString.length(); ++index) {
            String addition = replacementString.charAt(index) + "";
            mTempStringBuilder.append(addition.toLowerCase()); // Append Charactaer from code
            if(index + 1 < replacementString.length()) {
                mTempStringBuilder.append(SPACE); // Add space to multiple the intended input length for the letter spacing.
            }
        }

        SpannableString formattedString = new SpannableString(mTempStringBuilder.toString());

        if (mTempStringBuilder.toString().length() > 1) {

            for(int i = 1; i < mTempStringBuilder.toString().length(); i += 2) { // Adjust the scale of the space between each input.
                formattedString.setSpan(new ScaleXSpan((letterSpacing+1)/10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The following is use for styling the front end of the input/text

            int mInputEndIndex = mTempStringBuilder.toString().length();
            int mDashEndIndex;

            // A dash at index 0 (no digits) also gives 0; then the blue span reaches the end and
            // the grey span below covers the same range. For "12" the first dash is at 4, so blue
            // covers 0..4 and grey covers 4..7.
            if (mTempStringBuilder.toString().indexOf(DASH) > 0){
                mDashEndIndex = mTempStringBuilder.toString().indexOf(DASH);
            }else{
                mDashEndIndex = 0;
            }
            int periwinkleBlueColorId = isInEditMode() ? Color.BLUE : ContextCompat.getColor(context, R.color.periwinkle_blue);

            if(mDashEndIndex < mInputEndIndex || mDashEndIndex == mInputEndIndex && !mTempStringBuilder.toString().contains(DASH)) { // if the end bracket is larger than the input or there is no DASH.
                formattedString.setSpan(new ForegroundColorSpan(periwinkleBlueColorId),
                        0,
                         (mDashEndIndex > 0) ? mDashEndIndex : mInputEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if(mTempStringBuilder.toString().contains(DASH)) { // When input is there is the chance dash remain on screen
                int mercuryGreyColorId = isInEditMode() ? Color.LTGRAY : ContextCompat.getColor(context, R.color.mercury_grey);
                formattedString.setSpan(new ForegroundColorSpan(mercuryGreyColorId),
                        mDashEndIndex,
                        mTempStringBuilder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(formattedString, TextView.BufferType.SPANNABLE);

        invalidate();
        setSelectionToTheEnd();
    }


    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if(focused) {
            setSelectionToTheEnd();
        }
    }

    @Override
    protected void onSelectionChanged(int start, int end) {
        super.onSelectionChanged(start, end);

        // Any selection not starting at that index is collapsed back to it, so the cursor stays
        // after the last digit and backspace removes that digit. The callback from setSelection
        // then matches and stops.
        final int mEndIndex = getIndexForSelection();

        // Make sure that user selection does not change, correct it
        if(start != mEndIndex) {
            setSelectionToTheEnd();
        }
    }

    private void setSelectionToTheEnd() { // Sets the cursor to the furthe right
        final int index = getIndexForSelection();
        setSelection((index < 0) ? 0 : index);
    }

    private int getIndexForSelection() {
        // One before the first dash, right after the last digit: for "12" the dash at 4 gives 3.
        // With no dash the cursor goes to the end, and with a leading dash it goes to 0.
        int indexOfBracket = getText().toString().indexOf(DASH) - 1;
        if(indexOfBracket < 0) {
            if(getText().toString().contains(DASH)) {
                indexOfBracket = 0;
            } else {
                indexOfBracket = getText().length();
            }
        }

        return indexOfBracket;
    }

    private class FayrCodeTextListenter implements TextWatcher { // listens for changes in the edit text

        private TextCallback listener;

        public FayrCodeTextListenter(TextCallback listener) {
            this.listener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no-op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // no-op
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Detached while reformatting, because formatText calls setText and would otherwise
            // re-enter this watcher endlessly.
            removeTextChangedListener(this); // Remove Text Listenter
            String text = s.toString();
            text = text.replaceAll(DASH, "").replaceAll(SPACE,"").trim(); // Cleanup text
            // A fifth typed digit is dropped, so "12345" keeps "1234".
            if(text.length() > NUMBER_OF_DIGITS) { // If the length is greater than optimal.
                text = text.substring(0, NUMBER_OF_DIGITS);
            }

            listener.setTextFromCallback(text); //Update next input callback.

            addTextChangedListener(this); // reset the listenter.
        }
    }

    @Override
    public void setTextFromCallback(String newText) {
        // originalText holds the raw characters without dashes or spaces, and getOriginalText
        // returns it.
        originalText = newText;
        formatText();
    }

    public String getOriginalText(){
        return originalText.toString();
    }

}
