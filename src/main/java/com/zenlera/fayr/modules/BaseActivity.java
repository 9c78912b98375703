/*
 * Gives every subclass activity shared dialog helpers and a mapper from errors to messages. Each
 * dialog kind has its own field. The loading, sync, expenses and map dialogs are built once and
 * reused; choice, disconnect, journal, enlarge-image and most alert dialogs are rebuilt on every
 * show call. Each hide method dismisses whichever instance its field holds at that moment. The
 * isalertDialog flag keeps the five-argument showErrorDialog from stacking alerts until
 * hideAlertdialog or hideDialog resets it. throwableHandler turns a Throwable into a title/body
 * map.
 */
package com.zenlera.fayr.modules;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrAlertDialog;
import com.zenlera.fayr.customViews.FayrExpensesAlertDialog;
import com.zenlera.fayr.customViews.FayrLoadingDialog;
import com.zenlera.fayr.customViews.FayrLoadingView;
import com.zenlera.fayr.customViews.FayrMapAlertDialog;
import com.zenlera.fayr.customViews.FayrSyncAlertDialog;
import com.zenlera.fayr.customViews.customAlertDialog.FayrChoiceAlert;
import com.zenlera.fayr.customViews.customAlertDialog.FayrDisconnectAlert;
import com.zenlera.fayr.customViews.customAlertDialog.FayrEnlargeImages;
import com.zenlera.fayr.customViews.customAlertDialog.FayrJournalAlert;
import com.zenlera.fayr.models.ErrorFayr;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import retrofit2.adapter.rxjava.HttpException;

public class BaseActivity extends AppCompatActivity {
    FayrSyncAlertDialog fayrSyncAlertDialog;
    FayrLoadingDialog dialog;
    FayrMapAlertDialog mapAlertDialog;
    FayrAlertDialog alertDialog;
    FayrChoiceAlert fayrChoiceAlert;
    FayrDisconnectAlert fayrDisconnectAlert;
    FayrJournalAlert fayrJournalAlert;
    FayrEnlargeImages fayrEnlargeImages;



    /**
     * Set only by the five-argument showErrorDialog and cleared only by hideAlertdialog and
     * hideDialog; the other show methods neither check nor set it.
     */
    boolean isalertDialog = false;
    boolean finishedandClose = false;
    FayrExpensesAlertDialog fayrExpensesAlertDialog;
    /**
     * Label used only by showSuccessDialog; setOKBtntxt changes it for every later success dialog.
     */
    private String okBtntext = "Ok";


    //the context is attached to the activity
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Android calls this two-argument form only for activities whose persistableMode is
     * persistAcrossReboots.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

        setTitle("");

    }

    /**
     * One loading dialog is reused per activity, and setCancelable is applied again on each show
     * before loading starts.
     */
    public void showLoadingDialog() {

        if (dialog == null) {
            dialog = new FayrLoadingDialog(this);
        }
        dialog.setCancelable();
        dialog.startLoading();

    }

    /**
     * calendarListner is only used when the dialog is first built; later calls keep the first
     * listener.
     */
    public void showFayrSyncAlertDialog(@Nullable FayrSyncAlertDialog.FayrSyncCalendarListner calendarListner) {

        if (fayrSyncAlertDialog == null) {
            fayrSyncAlertDialog = new FayrSyncAlertDialog(this, calendarListner);
        }
        fayrSyncAlertDialog.getWindow().getAttributes().windowAnimations = R.style.AlertAnimation;
        fayrSyncAlertDialog.create();
        fayrSyncAlertDialog.show();

    }

    public void hideFayrSyncAlertDialog() {
        if (fayrSyncAlertDialog != null) {
            fayrSyncAlertDialog.dismiss();
        }
    }


    /**
     * If no loading dialog was ever shown, the callback runs at once, so callers get
     * onLoadingFinished either way; otherwise the dialog decides when to call it.
     */
    public void hideLoadingDialog(FayrLoadingView.LoadingListener callback) {
        if (dialog == null) {
            callback.onLoadingFinished();
            return;
        }
        dialog.stopLoading(callback);
    }

    /**
     * Returns false until showLoadingDialog has run once, and after that mirrors the dialog's
     * isLoading flag.
     */
    public boolean isLoading() {
        if (dialog != null) {
            return dialog.isLoading;
        }

        return false;
    }


    public void setOKBtntxt(String txt) {

        okBtntext = txt;
    }

    /**
     * Uses the localized error title and passes false for both hidebtn and showSpparator.
     */
    public void showErrorDialog(@Nullable String msg, @Nullable FayrAlertDialog.LoadingListenerAlertDialog callback) {
        showErrorDialog(getString(R.string.error_exclamation_point), msg, false, false, callback);
    }

    /**
     * While isalertDialog is true, further calls return without doing anything, even with a new
     * message or callback. hideseperator is called only when showSpparator is false, and a null
     * title or message leaves the dialog's own text.
     */
    public void showErrorDialog(String title, @Nullable String msg, Boolean hidebtn, Boolean showSpparator, FayrAlertDialog.LoadingListenerAlertDialog callback) {
        if (!isalertDialog) {
            isalertDialog = true;
            alertDialog = new FayrAlertDialog(this, callback);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.AlertAnimation;
            alertDialog.create();
            if (hidebtn) {

                alertDialog.hideButton();
            }
            alertDialog.setImage(R.drawable.ic_error_blue);
            if (msg != null) {
                alertDialog.setMessage(msg);
            }

            if (title != null) {
                alertDialog.setTitle(title);
            }

            if (!showSpparator) {
                alertDialog.hideseperator(showSpparator);
            }
            alertDialog.show();
        }
    }

    /**
     * Neither checks nor sets isalertDialog, so it always replaces alertDialog with a new
     * instance. The button and separator state are set explicitly either way, and a null btn keeps
     * the default label.
     */
    public void showErrorDialog(String title, @Nullable String msg, String btn, Boolean hidebtn, Boolean showSpparator, FayrAlertDialog.LoadingListenerAlertDialog callback) {


        alertDialog = new FayrAlertDialog(this, callback);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.AlertAnimation;
        alertDialog.create();
        if (hidebtn) {

            alertDialog.hideButton();
        } else {
            alertDialog.showButton();
        }
        alertDialog.setImage(R.drawable.ic_error_blue);
        if (msg != null) {
            alertDialog.setMessage(msg);
        }

        if (title != null) {
            alertDialog.setTitle(title);
        }

        if (!showSpparator) {
            alertDialog.hideseperator(showSpparator);
        } else {

            alertDialog.hideseperator(showSpparator);
        }

        if (btn != null) {

            alertDialog.changeButtonText(btn);
        }
        alertDialog.show();
    }


    public void hideAlertdialog() {

        isalertDialog = false;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

    }

    /**
     * alertListener only takes effect when the dialog is first created; later calls reuse the
     * first instance.
     */
    public void showExpenseAlertDialoge(FayrExpensesAlertDialog.AddExpensesAlertListener alertListener) {
        if (fayrExpensesAlertDialog == null) {
            fayrExpensesAlertDialog = new FayrExpensesAlertDialog(this, alertListener);
        }
        fayrExpensesAlertDialog.getWindow().getAttributes().windowAnimations = R.style.AlertAnimationSuccess;
        fayrExpensesAlertDialog.create();
        fayrExpensesAlertDialog.show();
    }


    public void hideExpenseAlertDialogue() {
        if (fayrExpensesAlertDialog != null) {
            fayrExpensesAlertDialog.dismiss();
        }
    }


    /**
     * The dialog is reused, so the listener from the first call stays. setUpMap runs when either
     * coordinate is non-null, so one of lat or lng can still be null there.
     */
    public void showMapAlertDialog(String status, String statusDesc, FayrAlertDialog.LoadingListenerAlertDialog mapAlertDialogListener, Double lat, Double lng) {
        if (mapAlertDialog == null) {
            mapAlertDialog = new FayrMapAlertDialog(this, mapAlertDialogListener);
        }

        mapAlertDialog.getWindow().getAttributes().windowAnimations = R.style.AlertAnimationSuccess;
        mapAlertDialog.setCancelable(false);

        mapAlertDialog.create();
        if (status != null) {
            mapAlertDialog.setTextDesc(status);
        }
        if (statusDesc != null) {
            mapAlertDialog.setTextDetails(statusDesc);
        }
        if (lng != null || lat != null) {
            mapAlertDialog.setUpMap(lat, lng);

        }
        mapAlertDialog.show();

    }


    /**
     * Always ends with a fresh, non-cancelable FayrAlertDialog in alertDialog, labelled with
     * okBtntext; unlike the five-argument showErrorDialog, it leaves isalertDialog unchanged.
     */
    public void showSuccessDialog(String title, @Nullable String msg, boolean hidebtn, boolean showSpparator, FayrAlertDialog.LoadingListenerAlertDialog callback) {
        if (alertDialog == null) {
            alertDialog = new FayrAlertDialog(this, callback);
        }
        alertDialog = new FayrAlertDialog(this, callback);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.AlertAnimationSuccess;
        alertDialog.setCancelable(false);
        alertDialog.create();
        alertDialog.setImage(R.drawable.ic_success_blue);
        if (hidebtn) {

            alertDialog.hideButton();
        }
        if (msg != null) {
            alertDialog.setMessage(msg);
        }
        if (title != null) {
            alertDialog.setTitle(title);
        }

        if (showSpparator) {
            alertDialog.hideseperator(true);

        } else {
            alertDialog.hideseperator(false);
        }
        alertDialog.changeButtonText(okBtntext);
        alertDialog.show();

    }


    /**
     * Forwards to the current alertDialog, so one of the alert show methods must have run first.
     */
    public void onClick(FayrLoadingView.LoadingListener callback) {


        alertDialog.onClick();

    }


    /**
     * Unlike hideAlertdialog, this calls hide rather than dismiss and has no null check, so an
     * alert must have been shown before.
     */
    public void hideDialog() {

        isalertDialog = false;
        alertDialog.hide();
    }

    public void hideMapDialog() {
        if (mapAlertDialog != null) {

            mapAlertDialog.dismiss();
        }

    }

    public void closeandFinish(boolean finishActivity) {
        finishedandClose = finishActivity;
    }


    /**
     * A new choice dialog is built on every call and overwrites the field, so hideChoiceDialog
     * closes only the latest one.
     */
    public void showFayrChoiceAlertDialogue(String title, String txt, FayrChoiceAlert.FayrChoiceAlertListener alertListener) {
        fayrChoiceAlert = new FayrChoiceAlert(this, alertListener);
        fayrChoiceAlert.getWindow().getAttributes().windowAnimations = R.style.AlertAnimationSuccess;
        fayrChoiceAlert.create();
        if (title != null) {
            fayrChoiceAlert.setTitleText(title);
        }
        if (txt != null) {
            fayrChoiceAlert.txt_body(txt);
        }
        fayrChoiceAlert.show();
    }

    public void showDisconnect(String title, String txt, FayrDisconnectAlert.FayrDiconnectListsner listsner) {
        fayrDisconnectAlert = new FayrDisconnectAlert(this, listsner);
        fayrDisconnectAlert.getWindow().getAttributes().windowAnimations = R.style.AlertAnimationSuccess;
        fayrDisconnectAlert.create();
        if (title != null) {
            fayrDisconnectAlert.setTitleText(title);
        }
        if (txt != null) {
            fayrDisconnectAlert.txt_body(txt);
        }
        fayrDisconnectAlert.show();
    }


    /**
     * Same as the three-argument showDisconnect, except that isBlock is called when block is true.
     */
    public void showDisconnect(String title, String txt, boolean block, FayrDisconnectAlert.FayrDiconnectListsner listsner) {
        fayrDisconnectAlert = new FayrDisconnectAlert(this, listsner);
        fayrDisconnectAlert.getWindow().getAttributes().windowAnimations = R.style.AlertAnimationSuccess;
        fayrDisconnectAlert.create();
        if (title != null) {
            fayrDisconnectAlert.setTitleText(title);
        }
        if (txt != null) {
            fayrDisconnectAlert.txt_body(txt);
        }
        if (block) {
            fayrDisconnectAlert.isBlock(block);
        }

        fayrDisconnectAlert.show();
    }

    public void fayrJournalAlert(String title, String txt, FayrJournalAlert.FayrJournalListner listner) {
        fayrJournalAlert = new FayrJournalAlert(this, listner);
        fayrJournalAlert.getWindow().getAttributes().windowAnimations = R.style.AlertAnimationSuccess;
        fayrJournalAlert.create();
        if (title != null) {
            fayrJournalAlert.setJournalTitle(title);
        }
        if (txt != null) {
            fayrJournalAlert.setJournalBody(txt);
        }
        fayrJournalAlert.show();
    }

    /**
     * Each call creates a new image viewer for url and replaces the previous reference.
     */
    public void showEnlargeImage(String url) {
        fayrEnlargeImages = new FayrEnlargeImages(this, url);
        fayrEnlargeImages.getWindow().getAttributes().windowAnimations = R.style.AlertAnimationSuccess;
        fayrEnlargeImages.create();
        fayrEnlargeImages.show();

    }

    public void hideChoiceDialog(){
        if(fayrChoiceAlert != null){
            fayrChoiceAlert.dismiss();
        }
    }


    public void hideDisconnectDialog(){
        if(fayrDisconnectAlert != null){
            fayrDisconnectAlert.dismiss();
        }
    }

    public void hideFayrJournal(){
        if(fayrJournalAlert != null){
            fayrJournalAlert.dismiss();
        }
    }

    /**
     * Only affects a loading dialog that already exists; before showLoadingDialog it does nothing.
     */
    public void setCancelable(){

        if(dialog != null){
            dialog.setCancelable();
        }
    }

    /**
     * Every branch puts both "title" and "body". Example: a ConnectException with language "ES"
     * matches through equalsIgnoreCase and gives "Sin conexión"; with a null or "en" language it
     * gives "No Connection". A SocketTimeoutException shares the Spanish text but has a different
     * English body.
     */
    public HashMap<String, String> throwableHandler(Throwable e){

        HashMap <String, String> error = new HashMap<>(2);
        SessionHelper sessionHelper = SessionHelper.getInstance();
        String lang = sessionHelper.getLanguage();
        if (e instanceof HttpException) {
            ErrorFayr pe = RetrofitHelper.ParseHttpException(e);
            if (pe == null) {
                pe = RetrofitHelper.ParseHttpException(e);
            }

            // The check is made on pe.toString(), while the body is whatever getError returns.
            if (pe != null && !pe.toString().isEmpty()) {
                error.put("title", "Error");
                error.put("body", pe.getError());
            } else {
                error.put("title", "Error!");
                error.put("body", "Went Wrong");
            }

        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            if (lang != null && !lang.isEmpty() && lang.equalsIgnoreCase("es")) {
                error.put("title", "Sin conexión");
                error.put("body", "Hemos detectado una conexión a internet corrupta.");
            } else {
                error.put("title", "No Connection");
                error.put("body", "To use this feature, make sure you are connected to your network or wifi");

            }
        } else if (e instanceof SocketTimeoutException) {
            if (lang != null && !lang.isEmpty() && lang.equalsIgnoreCase("es")) {
                error.put("title", "Sin conexión");
                error.put("body", "Hemos detectado una conexión a internet corrupta.");
            } else {
                error.put("title", "No Connection");
                error.put("body", "At this moment our team is working to update the server");


            }

        } else {
            error.put("title", "Error!");
            // With a null message the body is the Throwable's toString; a null e skips every
            // instanceof branch and, through string concatenation, yields the body "null".
            if (e != null && e.getMessage() != null) {
                error.put("body", ""+ e.getMessage());
            } else {
                error.put("body", ""+ e);
            }

        }



        return error;

    }

}
