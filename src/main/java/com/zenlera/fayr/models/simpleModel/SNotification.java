/*
 * Wraps one Notification object, which is stored and returned under the name notificationsLog.
 */
package com.zenlera.fayr.models.simpleModel;

import com.zenlera.fayr.models.realmModel.Notification;

public class SNotification {
    Notification notificationsLog;

    public Notification getNotificationsLog() {
        return notificationsLog;
    }

    public void setNotificationsLog(Notification notificationsLog) {
        this.notificationsLog = notificationsLog;
    }
}
