package com.zenlera.fayr.models.simpleModel;

/**
 * A bare {"success":...} answer.
 */
public class Success {
    boolean success;

    public boolean isSuccess() {
        return success;
    }
}
