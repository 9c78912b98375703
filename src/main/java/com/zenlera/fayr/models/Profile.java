package com.zenlera.fayr.models;

import io.realm.ProfileRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The profile part of a user, as the server sends it and as it is kept inside a stored User.
 * phoneValidated is a primitive and reads false until the server says otherwise.
 */
public class Profile extends RealmObject implements ProfileRealmProxyInterface {

    String fullName;
    String email;
    String phone;
    boolean phoneValidated;

    public Profile() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getFullName() {
        return realmGet$fullName();
    }

    public void setFullName(String fullName) {
        realmSet$fullName(fullName);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public boolean isPhoneValidated() {
        return realmGet$phoneValidated();
    }

    @Override
    public String realmGet$fullName() {
        return fullName;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public boolean realmGet$phoneValidated() {
        return phoneValidated;
    }

    @Override
    public void realmSet$fullName(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$phoneValidated(boolean phoneValidated) {
        this.phoneValidated = phoneValidated;
    }
}
