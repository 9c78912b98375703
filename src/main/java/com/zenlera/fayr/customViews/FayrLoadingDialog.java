/*
 * Shows a FayrLoadingView in a non-cancelable dimmed dialog and dismisses it once the view's exit
 * animation has finished, tracking progress in isLoading. startLoading must come before
 * stopLoading, because the dialog and view are only created there.
 */
package com.zenlera.fayr.customViews;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zenlera.fayr.R;

public class FayrLoadingDialog {

    Context context;
    FayrLoadingView loadingView;
    Dialog dialog;
    public boolean isLoading = false;

    public FayrLoadingDialog(Context context){
        this.context = context;
    }

    public FayrLoadingDialog(Fragment fragment){
        this.context = fragment.getContext();
    }

    public void startLoading(){

        // A fresh dialog and view are built on every start, replacing any earlier ones.
        createDialog();
        dialog.show();
        loadingView.startLoading();
        isLoading = true;
    }

    public void stopLoading(FayrLoadingView.LoadingListener listener){
        // The dialog closes only after the view's stop animation ends; listener must be non-null,
        // as it is called without a check.
        loadingView.stopLoading(() -> {
            dialog.dismiss();
            isLoading = false;
            listener.onLoadingFinished();
        });

    }

    private void createDialog(){
        loadingView = new FayrLoadingView(context);
        dialog = new Dialog(context,R.style.DimmedDialog);
        dialog.setContentView(loadingView);
        dialog.setCancelable(false);
    }

    public void setCancelable() {
        if(dialog != null) {
            dialog.setCancelable(false);
        }
    }
}
