/*
 * Stand-in for com.facebook.CallbackManager (and its Factory) from the Facebook Android SDK
 * (facebook-core). The stand-in login never goes through another activity, so no activity
 * result belongs to it: onActivityResult always returns false.
 */
package com.facebook;

import android.content.Intent;

/**
 * Routes activity results to the callbacks registered with it.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
