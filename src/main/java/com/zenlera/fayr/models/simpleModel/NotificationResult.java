package com.zenlera.fayr.models.simpleModel;

import com.zenlera.fayr.models.realmModel.Notification;

import java.util.List;

/**
 * Answer of notificationsLog?relatedTo=: the notification log of the relation.
 */
public class NotificationResult {
    List<Notification> results;

    public List<Notification> getResults() {
        return results;
    }
}
