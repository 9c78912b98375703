/*
 * Shows the calendar's add menu as a bottom sheet for a selected date and routes each choice to
 * the matching add screen once its button's animation ends. Every choice first checks
 * isServiceAvailable and shows an inactive account dialog when it is false; a forfeit request also
 * checks the co-parent status and may offer to send a reminder instead. The host activity must be
 * a PremiumActivity, whose dialogs the fragment uses throughout. Reminder sending goes through an
 * interactor whose Output callbacks land here and end in success or failure dialogs.
 */
package com.zenlera.fayr.modules.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customViews.FayrAlertDialog;
import com.zenlera.fayr.models.simpleModel.FamilySettings;
import com.zenlera.fayr.models.simpleModel.Reminder;
import com.zenlera.fayr.modules.event.addEvent.AddEventActivity;
import com.zenlera.fayr.modules.event.addForfeit.AddForfeitDayActivity;
import com.zenlera.fayr.modules.event.addParenting.AddParentingTimeActivity;
import com.zenlera.fayr.modules.menu.parentingJournal.parenting.privateNote.PrivateNoteActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CalendarMenuBottomSheetFragment extends BottomSheetDialogFragment implements CalendarMenuBottomSheetFragmentInertactor.Output {
    /**
     * Compared with "Co-Parent" and "PreRelation" for forfeit requests; any other value, including
     * the empty default, lets the request go ahead.
     */
    public String isParentConnected = "";
    public String loadingDialogue = "RM";
    /**
     * False by default, so every menu action shows the inactive account dialog until a caller sets
     * it.
     */
    public boolean isServiceAvailable = false;
    boolean reminder = true;
    @BindView(R.id.btnAddSpecialEvent)
    Button btnAddSpecialEvent;
    @BindView(R.id.btnAddParentingTime)
    Button btnAddParentingTime;
    @BindView(R.id.btnForfeitDay)
    Button btnForfeitDay;
    @BindView(R.id.btnCalendarMenuCancel)
    Button btnCalendarMenuCancel;
    PremiumActivity premiumActivity;
    /**
     * Date passed to each opened screen as the SelectedDate extra; it stays 0 until date is
     * called.
     */
    long selectedDates;
    String reminder_, reminder_send_success;
    private CalendarMenuBottomSheetFragmentInertactor interactor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_calendar_menu, container, false);
        ButterKnife.bind(this, v);

        // Applies the bottom sheet's enter and exit animation style to this dialog's window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetAnimation;

        // Throws ClassCastException if the host is not a PremiumActivity.
        premiumActivity = (PremiumActivity) getActivity();

        interactor = new CalendarMenuBottomSheetFragmentInertactor(this);

        // Cached while attached: the success callback arrives after closeFragment, when
        // getResources would throw for a detached fragment.
        reminder_ = getResources().getString(R.string.Reminder);
        reminder_send_success = getResources().getString(R.string.yourReminderhasbeensuccessfullysend);

        return v;
    }

    @OnClick(R.id.btnAddSpecialEvent)
    public void fromCalendarMenuBottomSheetToAddSpecialEvent() {
        onBtnClick(btnAddSpecialEvent, AddEventActivity.class, "special");
    }

    @OnClick(R.id.btnAddParentingTime)
    public void fromCalendarMenuBottomSheetToAddParentingTime() {
        onBtnClick(btnAddParentingTime, AddParentingTimeActivity.class, "parenting");
    }

    @OnClick(R.id.btnForfeitDay)
    public void fromCalendarMenuBottomSheetToForfeitDay() {
        onBtnClick(btnForfeitDay, AddForfeitDayActivity.class, "requestForfeit");
    }

    @OnClick(R.id.btnAddParentingJournal)
    public void fromCalendarMenuBottonSheetToAddParentingJournal(View view) {
        // Same animate-then-check flow as onBtnClick, but it opens the private note screen with an
        // extra TPN flag and request code 67.
        CalendarMenuBottomSheetFragment fragment = this;
        Animation animRight = AnimationUtils.loadAnimation(getContext(), R.anim.menuanimation);
        animRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (fragment.isServiceAvailable) {
                    Intent intent = new Intent(getActivity(), PrivateNoteActivity.class);
                    intent.putExtra("SelectedDate", selectedDates);
                    intent.putExtra("TPN", "FPTPN");
                    // Started from the activity, so the result goes to the activity's
                    // onActivityResult, not to this fragment's.
                    fragment.getActivity().startActivityForResult(intent, 67);
                    fragment.getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else {
                    // Same inactive account dialog as onBtnClick; its button only closes the
                    // dialog and leaves the sheet open.
                    premiumActivity.showErrorDialog(premiumActivity.getResources().getString(R.string.inactive_account_popup),
                            premiumActivity.getResources().getString(R.string.reative_account_body),
                            premiumActivity.getResources().getString(R.string.gotit), false, false,
                            () -> {
                                premiumActivity.hideAlertdialog();
                            });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animRight);
    }

    public void closeFragment() {
        // Removes the sheet through the activity's fragment manager; commit schedules the removal
        // rather than doing it at once.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    @OnClick(R.id.btnCalendarMenuCancel)
    public void dismissbtnCalendarMenuCancel(View view) {
        closeFragment();
    }

    /**
     * Plays the menu animation on the tapped button and decides only when it ends, so the click
     * feedback always finishes before any navigation or dialog.
     */
    private void onBtnClick(View view, Class<? extends Activity> activity, String onClick) {
        CalendarMenuBottomSheetFragment fragment = this;
        Animation animRight = AnimationUtils.loadAnimation(getContext(), R.anim.menuanimation);
        animRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (fragment.isServiceAvailable) {
                    // special, parenting and journal open their screens directly; requestForfeit
                    // depends on isParentConnected; any other tag just closes the sheet.
                    if (onClick.equalsIgnoreCase("special") || onClick.equalsIgnoreCase("parenting") || onClick.equalsIgnoreCase("journal"))
                        goToScreenWithClass(activity);
                    else {
                        if (onClick.equalsIgnoreCase("requestForfeit")) {
                            // For example, with isParentConnected set to PreRelation, a forfeit
                            // tap shows the send reminder dialog instead of opening
                            // AddForfeitDayActivity.
                            if (isParentConnected.equalsIgnoreCase("Co-Parent"))
                                showConnectToCoparent();
                            else if (isParentConnected.equalsIgnoreCase("PreRelation")) {
                                showReminder();
                            } else
                                goToScreenWithClass(activity);
                        } else {
                            closeFragment();
                        }
                    }
                } else {
                    premiumActivity.showErrorDialog(premiumActivity.getResources().getString(R.string.inactive_account_popup),
                            premiumActivity.getResources().getString(R.string.reative_account_body),
                            premiumActivity.getResources().getString(R.string.gotit), false, false,
                            () -> {
                                premiumActivity.hideAlertdialog();
                            });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animRight);
    }

    final void goToScreenWithClass(Class<? extends Activity> c) {
        Intent intent = new Intent(getActivity(), c);
        intent.putExtra("SelectedDate", selectedDates);
        // Request code 63 lets the host tell results from these add screens apart from the private
        // note screen's 67.
        getActivity().startActivityForResult(intent, 63);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Sets the date sent with every opened screen; if it is not called before the sheet is used, 0
     * is sent.
     */
    public void date(long selectedDate) {
        selectedDates = selectedDate;
    }


    public void showConnectToCoparent() {
        CalendarMenuBottomSheetFragment fragment = this;
        // Confirming closes both the dialog and the sheet; unlike showReminder, no reminder is
        // offered here.
        premiumActivity.showErrorDialog(getResources().getString(R.string.connect),
                getResources().getString(R.string.connectwithyourcoparenttousethisfeature),
                getResources().getString(R.string.ok),
                false,
                false,
                () -> {
                    premiumActivity.hideDialog();
                    fragment.closeFragment();
                });
    }

    public void showReminder() {

        premiumActivity.showErrorDialog(getResources().getString(R.string.connect), getResources()
                        .getString(R.string.connectwithyourcoparenttousethisfeature),
                getResources().getString(R.string.sendReminder), false, false, new FayrAlertDialog.LoadingListenerAlertDialog() {
                    @Override
                    public void onAlertClicked() {
                        // Swaps the prompt for a loading dialog and removes the sheet before
                        // sending, so the outcome is shown only by the host's dialogs.
                        premiumActivity.hideAlertdialog();
                        premiumActivity.showLoadingDialog();
                        closeFragment();
                        sendReminder();
                    }
                });
    }

    public void sendReminder() {
        // Results come back through this fragment's Output callbacks, since it was passed to the
        // interactor as its listener.
        interactor.fmSV();
    }

    @Override
    public void onReminderRecievedSuccess(Reminder reminder) {
        CalendarMenuBottomSheetFragment fragment = this;
        // The success dialog opens only after the loading dialog has closed.
        premiumActivity.hideLoadingDialog(() -> {
            premiumActivity.showSuccessDialog(reminder_, reminder_send_success, true, true, null);
            Timer timer = new Timer();
            // Timer runs its task on a background thread, so the dialog is hidden through
            // runOnUiThread two seconds later.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    fragment.premiumActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            premiumActivity.hideAlertdialog();
                        }
                    });
                }
            }, 2000L);
        });
    }

    @Override
    public void onNetworkError() {
        CalendarMenuBottomSheetFragment fragment = this;
        premiumActivity.showErrorDialog(getResources().getString(R.string.error),
                getResources().getString(R.string.networkError), false, false,
                () -> {
                    // Both the dialog and the sheet are closed, since the request is over.
                    premiumActivity.hideAlertdialog();
                    fragment.closeFragment();
                });
    }

    @Override
    public void onReminderRecievedFailed() {
        CalendarMenuBottomSheetFragment fragment = this;
        premiumActivity.showErrorDialog(getResources().getString(R.string.Reminder),
                "" + getResources().getString(R.string.unfortunatelyyourreminderhasbeensendfailed), getResources().getString(R.string.ok), false, false,
                () -> {
                    premiumActivity.hideAlertdialog();
                    fragment.closeFragment();
                });
    }

    @Override
    public void onFamilySettingsRetrieved(FamilySettings familySettings) {
        // Without pre-relation data nothing is sent; otherwise the pre-relation id is both the
        // request argument and the map's id entry, and the spouse name goes in as name.
        if (familySettings != null && familySettings.getPrerelation() != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", familySettings.getPrerelation().getPreRelationId());
            map.put("name", familySettings.getPrerelation().getSpouseName());
            interactor.reminder(familySettings.getPrerelation().getPreRelationId(), map);
        }
    }

    @Override
    public void onFamilySettingRetirievedFailed() {
        CalendarMenuBottomSheetFragment fragment = this;
        // Reuses the reminder failure text, so a family settings failure looks the same to the
        // user as a failed send.
        premiumActivity.showErrorDialog(getResources().getString(R.string.Reminder),
                "" + getResources().getString(R.string.unfortunatelyyourreminderhasbeensendfailed),
                getResources().getString(R.string.ok),
                false, false,
                () -> {
                    premiumActivity.hideAlertdialog();
                    fragment.closeFragment();
                });
    }
}
