package com.zenlera.fayr.models.realmModel;

import io.realm.RealmObject;
import io.realm.SessionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The session part of a user. The app keeps it with the user but reads nothing from it, so it
 * maps no fields.
 */
public class Session extends RealmObject implements SessionRealmProxyInterface {

    public Session() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
