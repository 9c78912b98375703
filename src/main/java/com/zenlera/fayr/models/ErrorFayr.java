package com.zenlera.fayr.models;

/**
 * The error body the server sends with a non-2xx answer: {"success":false,"error":"..."}.
 * getError is the text shown to the user.
 */
public class ErrorFayr {
    boolean success;
    String error;

    /**
     * No args constructor for use in serialization
     */
    public ErrorFayr() {
    }

    public ErrorFayr(boolean success, String error) {
        this.success = success;
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
