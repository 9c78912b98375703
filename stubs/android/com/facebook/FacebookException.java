/*
 * Stand-in for com.facebook.FacebookException from the Facebook Android SDK (facebook-core).
 */
package com.facebook;

/**
 * Error reported by the Facebook stand-ins.
 */
public class FacebookException extends RuntimeException {

    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }

    public FacebookException(Throwable cause) {
        super(cause);
    }
}
