/*
 * Screen for entering a check-in. It binds the note field, the list and the details text, hands
 * the save action to a CheckinDetailsPresenter, and reports usage to Flurry. The Flurry session
 * runs from onStart to onStop. The presenter is created in onCreate and told to clean up in
 * onDestroy.
 */
package com.zenlera.fayr.modules.menu.checkin.checkindetails;

import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrAlertDialog;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.modules.BaseActionbarActivity;
import com.zenlera.fayr.modules.MainActionListener;
import com.flurry.android.FlurryAgent;

public class CheckinDetailsActivity extends BaseActionbarActivity implements MainActionListener, FayrAlertDialog.LoadingListenerAlertDialog {

    @BindView(R.id.edit_txt_note)
    EditText edit_txt_note;

    @BindView(R.id.recycleviewerchildren)
    RecyclerView recycleviewerchildren;
    @BindView(R.id.txtDetailsCheckin)
    TextView txtDetailsCheckin;

    public CheckinDetailsPresenter presenter;
    String nameAddress, eventName, date, time;

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_checkin_details);
        ButterKnife.bind(this);

        presenter = new CheckinDetailsPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.onDestroy();
    }

    public void setDetailsCheckin(User u) {
        // A null user is reported with an error dialog. Otherwise the sentence is built only when
        // all four event strings are set, and the text is left unchanged if any of them is null.
        if (u == null) {
            showErrorDialog("User not found", this);
        } else if (nameAddress != null && eventName != null && date != null && time != null) {
            // Example: with nameAddress Park and eventName Pickup, plus a date and time, it reads
            // "<full name> is checkin in at Park Pickup <date> <time>".
            txtDetailsCheckin.setText(u.getProfile().getFullName() + " is checkin in at " + nameAddress + " " + eventName + " " + date + " " + time);
        }
    }

    @Override
    public void onAlertClicked() {

    }

    @Override
    public void onBackButtonPressed() {

    }

    @Override
    public void onActionPressed() {
        // Saving goes through the presenter; the analytics event is logged after that call
        // returns.
        presenter.addCheckin();
        FlurryAgent.logEvent("Taps on 'Save'");

    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @OnTextChanged(R.id.edit_txt_note)
    public void onTextChanged(Editable s) {
        // A length of 1 means the first character was just typed, or the text was cut back to one
        // character. The event fires on those changes only, not on every keystroke.
        if (s.length() == 1) {
            FlurryAgent.logEvent("Taps 'note' area 'in add Expense'");
        }
    }
}
