/*
 * Drives the report screen: the constructor asks the interactor for the stored user, sets a
 * one-day range from today's local midnight to the next midnight, and writes both dates into the
 * view. The date picker callbacks replace the start or end date, move the other one when the order
 * would break, and redraw through setDate. generateReport checks the optional email and the date
 * order, shows the loading dialog, and asks the interactor for the report. It uses the user's
 * pre-relation id, or first loads the chat room and continues in chatRoomDB. Results come back
 * through the Output callbacks, which hide the loading dialog before showing a dialog. onDestroy
 * closes the interactor's Realm and drops the view, after which both report callbacks return
 * early.
 */
package com.zenlera.fayr.modules.menu.report;

import android.util.Patterns;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.modules.event.interactors.AutoFitDateConditionValue;
import com.zenlera.fayr.utils.Logout;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * ReportPresenter - this file contains the code for business logic and view inventions of the Report Screen on the app.
 */

public class ReportPresenter implements ReportInteractor.Output {

    /**
     * Filled by the userDB callback and null until it arrives; generateReport reads its
     * pre-relation id to pick the report target.
     */
    User user;
    /**
     * Set to null in onDestroy, so callbacks that can arrive later check it first.
     */
    ReportActivity view;
    ReportInteractor interactor;

    private String FRAG_TAG_DATE_PICKER;
    DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy/mm/dd");


    /**
     * Recipient list handed to interactor.generateReport; generateReport adds the typed address
     * only when the field is not empty.
     */
    ArrayList<String> emails = new ArrayList<>();
    private final Calendar cal = Calendar.getInstance();


    private int yearCal = cal.get(Calendar.YEAR);
    private int monthCal = cal.get(Calendar.MONTH);
    private int dayCal = cal.get(Calendar.DAY_OF_MONTH);
    private int nextmonth=cal.get(Calendar.MONTH);
    private int hours = cal.get(Calendar.HOUR_OF_DAY);
    private int minutes = cal.get(Calendar.MINUTE);


    /**
     * Both ends of the range sit at midnight and are sent to the interactor as java.util.Date
     * built from their millis.
     */
    private DateTime formattedStartDate;
    private DateTime formattedEndDate;
    private int nextday;

    private AutoFitDateConditionValue autoFitDateConditionStateStartDate;
    private AutoFitDateConditionValue autoFitDateConditionStateEndDate;


    public ReportPresenter(ReportActivity view) {
        this.view = view;
        interactor = new ReportInteractor(this);
        interactor.userDB();
        // Opening the screen at 15:20 on day 14 gives a start of 00:00 on day 14 and an end of
        // 00:00 on day 15.
        formattedStartDate = new LocalDateTime().toDateTime().withTime(0, 0, 0, 0);
        formattedEndDate = formattedStartDate.plusDays(1);
        this.nextday=formattedEndDate.getDayOfMonth();
        // setDate writes into view.txtStartDate and view.txtEndDate, so it must run after the view
        // is assigned and both dates are set.
        setDate();
        this.view.loadHeader(this.view.getResources().getString(R.string.generatemyreport));
        autoFitDateConditionStateStartDate = new AutoFitDateConditionValue();
        autoFitDateConditionStateStartDate.setAutofitTextViewDate(this.view.txtStartDate);
        autoFitDateConditionStateEndDate = new AutoFitDateConditionValue();
        autoFitDateConditionStateEndDate.setAutofitTextViewDate(this.view.txtEndDate);

    }

    public void onDestroy() {
        interactor.closeRealmInstance();
        view = null;
    }

    // When the user clicks on the Start Date OR End date on the report page
    // This method shows the calendar date picker dialog
    public void showDatePicker(final boolean isStartDatePicker) {
        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                        if (isStartDatePicker) {
                            // The picker gives a zero-based month while Joda expects 1 to 12, so
                            // March arrives as 2 and is stored as 3.
                            formattedStartDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0);
                            // Only calendar dates are compared. A start of day 20 against an end
                            // of day 15 moves the end to day 21. Picking the same day as the end
                            // leaves the end as it is.
                            if (formattedStartDate.toLocalDate().isAfter(formattedEndDate.toLocalDate())) {
                                formattedEndDate = formattedStartDate.plusDays(1);
                            }
                            setDate();
                        } else {
                            formattedEndDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0);
                            // An end of day 10 against a start of day 12 moves the start to day 9.
                            // Picking the start's own day is not "before" because both are
                            // midnight, so the range becomes a single day.
                            if (formattedEndDate.isBefore(formattedStartDate)) {
                                formattedStartDate = formattedEndDate.minusDays(1);
                            }
                            setDate();
                        }
                    }
                })
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setThemeLight();

        if (!isStartDatePicker) {
            // Converts Joda's 1-based month back to the picker's zero-based month so the dialog
            // opens on the stored date.
            cdp.setPreselectedDate(formattedEndDate.getYear(), formattedEndDate.getMonthOfYear() - 1, formattedEndDate.getDayOfMonth());
            cdp.show(view.getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
        } else {
            cdp.setPreselectedDate(formattedStartDate.getYear(), formattedStartDate.getMonthOfYear()-1, formattedStartDate.getDayOfMonth());
            cdp.show(view.getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
        }
    }

    // On successful sending of the email message from the server after successful I/P validation at Front end and DB level.
    // then this method pops up an alert message indicating success.
    @Override
    public void reportGenerateSV() {
        if (view == null)
            return;
        // The success dialog is passed as the callback of hideLoadingDialog, so it appears only
        // after the loading dialog is gone. Confirming it closes the alert and finishes the
        // activity.
        view.hideLoadingDialog(() -> view.showSuccessDialog(view.getResources().getString(R.string.success), view.getResources().getString(R.string.emailsent), false, false, () -> {
            view.hideAlertdialog();
            view.finish();
        }));
    }

    // Method to validate the Email entered by the User and send this email message to the User with all details.
    public void generateReport() {
        String email = view.txtEmail.getText().toString();
        // error if an email is entered and it is not a valid email
        if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches())
            view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.error_invalid_email), false, false, () -> view.hideAlertdialog());
            // error if the Start date is after the End date
        else if (formattedStartDate.isAfter(formattedEndDate))
            view.showErrorDialog(view.getResources().getString(R.string.alert_export_title), view.getResources().getString(R.string.alert_export_msg), false, false, () -> view.hideAlertdialog());
        else {
            view.showLoadingDialog();
            if (view.txtEmail.getText().length() != 0) {
                emails.add(view.txtEmail.getText().toString());
            }
            // Prefers the user's pre-relation id. Otherwise the interactor looks up the chat room,
            // and the request continues in chatRoomDB with the same dates and list.
            if (user != null && user.getPreRelations() != null) {
                interactor.generateReport(new Date(formattedStartDate.getMillis()), new Date(formattedEndDate.getMillis()), view.inclueArrayList, emails, user.getPreRelations().getPreRelationId());
            } else {
                interactor.chatRoomDB();
            }
        }
    }

    // On failure of validation or delay in getting message from the server
    // then this method pops up an alert message indicating error or failure.
    @Override
    public void reportGenerateSVF(Throwable throwable) {
        if (view == null)
            return;
        view.hideLoadingDialog(() -> {
            HashMap<String, String> dic = view.throwableHandler(throwable);
            // A body matching "Invalid session" in any letter case shows the session dialog and
            // then logs out. Any other error shows the handler's title and body and closes the
            // screen.
            if (dic.get("body").equalsIgnoreCase("Invalid session"))
                view.showErrorDialog(view.getResources().getString(R.string.error_invalide_session), view.getResources().getString(R.string.invalid_session), false, false, () -> {
                    view.hideAlertdialog();
                    new Logout(view).logout();
                });
            else
                view.showErrorDialog(dic.get("title"), dic.get("body"), false, false, () -> {
                    view.hideAlertdialog();
                    view.finish();
                });
        });
    }

    @Override
    public void userDB(User user) {
        // The user is stored even when null. The analytics user id is set only when a profile
        // exists.
        this.user = user;
        if (user != null && user.getProfile() != null) {
            FlurryAgent.setUserId(user.getProfile().getEmail());
        }
    }

    @Override
    public void userDBF(Throwable throwable) {

    }

    @Override
    public void chatRoomDB(ChatRoom chatRoom) {
        // Second step of generateReport: the chat room id stands in for the pre-relation id. A
        // missing room or id goes to chatRoomDBF, which hides the loading dialog that
        // generateReport opened.
        if (chatRoom != null && chatRoom.getChatRoomId() != null) {
            interactor.generateReport(new Date(formattedStartDate.getMillis()), new Date(formattedEndDate.getMillis()), view.inclueArrayList, emails, chatRoom.getChatRoomId());
        } else {
            chatRoomDBF();
        }
    }

    @Override
    public void chatRoomDBF() {
        view.hideLoadingDialog(() -> view.showErrorDialog(view.getResources().getString(R.string.error), view.getResources().getString(R.string.went_wrong), false, false, () -> {
            view.hideAlertdialog();
            view.finish();
        }));
    }

    private void setDate() {
        // Each field shows the day number, the short month name for the default locale, an
        // apostrophe and the year, such as "5 Mar ' " followed by the four-digit year.
        view.txtStartDate.setText((formattedStartDate.dayOfMonth().get() + " " + formattedStartDate.monthOfYear().getAsShortText() + " ' " + formattedStartDate.year().get()));
        view.txtEndDate.setText((formattedEndDate.dayOfMonth().get() + " " + formattedEndDate.monthOfYear().getAsShortText() + " ' " + formattedEndDate.year().get()));
    }
}
