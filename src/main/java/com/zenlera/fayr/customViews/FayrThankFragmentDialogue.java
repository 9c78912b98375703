/*
 * A fixed DialogFragment with no title bar that back or an outside touch cannot close. Its only
 * way out is the layout's button, bound through ButterKnife, which dismisses the dialog and then
 * finishes the hosting activity.
 */
package com.zenlera.fayr.customViews;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;

/**
 * "Thank you" dialog shown once feedback or a rating has been sent. Its button closes the dialog
 * and the screen that sent the feedback.
 */
public class FayrThankFragmentDialogue extends DialogFragment {

    public static FayrThankFragmentDialogue newInstance() {
        return new FayrThankFragmentDialogue();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the window gets its content, so it is done
        // here, before the view is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fayr_thanks, container, false);
        // Binding after inflation lets the OnClick handler attach to btn_thanks_cancel in this
        // view.
        ButterKnife.bind(this, view);
        setCancelable(false);
        return view;
    }

    @OnClick(R.id.btn_thanks_cancel)
    public void omBtnthanks(View view) {
        // The activity is read before dismiss is called, and the null check skips finish when the
        // fragment has no activity.
        FragmentActivity activity = getActivity();
        dismiss();
        if (activity != null) {
            activity.finish();
        }
    }
}
