package com.zenlera.fayr.models.simpleModel;

/**
 * Answer of the invitation reminder.
 */
public class Reminder {
    boolean success;

    public boolean isSuccess() {
        return success;
    }
}
