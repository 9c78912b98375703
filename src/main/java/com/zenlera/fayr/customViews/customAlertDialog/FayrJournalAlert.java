/*
 * Shows a full-screen dialog with a journal title and body and two buttons, one that returns to
 * the note and one that deletes it. Each button tap is reported to a FayrJournalListner. onCreate
 * sets the layout and then binds the views, so the text setters only take effect after the dialog
 * has been created.
 */
package com.zenlera.fayr.customViews.customAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;

public class FayrJournalAlert extends Dialog {
    Context context;
    /**
     * Receives both button taps and is set only by the first constructor. The click methods call
     * it directly, so a dialog whose buttons can be pressed must be built with a non-null
     * listener.
     */
    FayrJournalListner output;

    public FayrJournalAlert(@NonNull Context context, FayrJournalListner output) {
        super(context);
        this.context = context;
        this.output = output;
    }

    public FayrJournalAlert(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FayrJournalAlert(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialogue_parenting_journal);
        // Must follow setContentView so the views can be found in the decor view.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
    }

    @BindView(R.id.txt_journal_title)
    TextView txt_journal_title;

    @BindView(R.id.txt_journal_body)
    TextView txt_journal_body;


    /**
     * The view stays null until onCreate has run, so a title set before the dialog is first shown
     * is dropped.
     */
    public void setJournalTitle(String string){
        if (txt_journal_title != null)
            txt_journal_title.setText(string);
    }

    public void setJournalBody(String string){
        if (txt_journal_body != null)
            txt_journal_body.setText(string);
    }


    @OnClick(R.id.btn_retrun_to_note)
    public void onRetruntonoteClicked(View v){
        output.returnNoteClicked(v);
    }


    @OnClick(R.id.btn_delete_note)
    public void onDeletenote(View v){
        output.deteteNoteClicked(v);
    }



    /**
     * Each callback receives the tapped button view.
     */
    public interface FayrJournalListner {
        void returnNoteClicked(View v);
        void deteteNoteClicked(View v);
    }

}
