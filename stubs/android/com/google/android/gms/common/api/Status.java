/*
 * Stand-in for com.google.android.gms.common.api.Status from Google Play services
 * (play-services-basement).
 */
package com.google.android.gms.common.api;

/**
 * Outcome of a Play services call: a status code and an optional message.
 */
public final class Status {

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", resolution=null, message=" + statusMessage + "}";
    }
}
