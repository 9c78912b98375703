package com.zenlera.fayr.modules.calendar;

import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.models.simpleModel.FamilySettings;
import com.zenlera.fayr.models.simpleModel.Reminder;

import java.util.HashMap;

/**
 * Sends the "connect with me" reminder from the calendar menu: the family settings are fetched
 * first for the pre-relation, then the reminder is posted for it. Results reach Output on the
 * main thread.
 */
public class CalendarMenuBottomSheetFragmentInertactor implements APIManagerListener.FamilySettingsListener,
        APIManagerListener.ReminderListener {

    private Output output;

    public CalendarMenuBottomSheetFragmentInertactor(Output output) {
        this.output = output;
    }

    public interface Output {
        void onReminderRecievedSuccess(Reminder reminder);

        void onNetworkError();

        void onReminderRecievedFailed();

        void onFamilySettingsRetrieved(FamilySettings familySettings);

        void onFamilySettingRetirievedFailed();
    }

    /**
     * Fetches the family settings of the session user.
     */
    public void fmSV() {
        APIManager.getInstance().getFamilySettings(this);
    }

    /**
     * Posts the reminder for the pre-relation id, with the map as the request body.
     */
    public void reminder(String preRelationId, HashMap<String, String> body) {
        APIManager.getInstance().sendReminder(preRelationId, body, this);
    }

    @Override
    public void familySettingsSV(FamilySettings settings) {
        output.onFamilySettingsRetrieved(settings);
    }

    @Override
    public void familySettingSVF(HashMap<String, String> error) {
        output.onFamilySettingRetirievedFailed();
    }

    /**
     * A reply whose success flag is false counts as a failed send.
     */
    @Override
    public void reminderSV(Reminder reminder) {
        if (reminder != null && reminder.isSuccess()) {
            output.onReminderRecievedSuccess(reminder);
        } else {
            output.onReminderRecievedFailed();
        }
    }

    /**
     * APIManager.throwableHandler titles connection failures and timeouts "No Connection" (or
     * "Sin conexión"); those are network errors, anything else is a failed send.
     */
    @Override
    public void reminderSVF(HashMap<String, String> error) {
        String title = error == null ? null : error.get("title");
        if ("No Connection".equals(title) || "Sin conexión".equals(title)) {
            output.onNetworkError();
        } else {
            output.onReminderRecievedFailed();
        }
    }
}
