/*
 * Stand-in for com.facebook.FacebookCallback from the Facebook Android SDK (facebook-core).
 */
package com.facebook;

/**
 * Receives the outcome of a Facebook operation such as a login.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
