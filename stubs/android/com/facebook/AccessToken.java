/*
 * Stand-in for com.facebook.AccessToken from the Facebook Android SDK (facebook-core).
 * Holds the token string that the stand-in login hands to the app.
 */
package com.facebook;

/**
 * A Facebook user access token.
 */
public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
