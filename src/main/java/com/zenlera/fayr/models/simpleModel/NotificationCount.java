package com.zenlera.fayr.models.simpleModel;

/**
 * An unread count: of the notification log, of the chat, or the answer of a mark-as-read call.
 */
public class NotificationCount {
    int total;

    public int getTotal() {
        return total;
    }
}
