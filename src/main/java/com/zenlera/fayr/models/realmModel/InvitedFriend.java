package com.zenlera.fayr.models.realmModel;

import io.realm.InvitedFriendRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One phone number the user invited, kept in the stored Subscription.
 */
public class InvitedFriend extends RealmObject implements InvitedFriendRealmProxyInterface {

    String phoneNumber;

    public InvitedFriend() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        realmSet$phoneNumber(phoneNumber);
    }

    @Override
    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    @Override
    public void realmSet$phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
