package com.zenlera.fayr.models.realmModel;

import io.realm.EventsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Links an occupation to the event written for it into a device calendar, so a new sync can
 * delete that event first. _id is the provider's event id.
 */
public class Events extends RealmObject implements EventsRealmProxyInterface {

    @PrimaryKey
    long _id;
    int _calendar_id;
    String _occupation_id;

    public Events() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long get_id() {
        return realmGet$_id();
    }

    public void set_id(long _id) {
        realmSet$_id(_id);
    }

    public void set_calendar_id(int calendar_id) {
        realmSet$_calendar_id(calendar_id);
    }

    public void set_occupation_id(String occupation_id) {
        realmSet$_occupation_id(occupation_id);
    }

    @Override
    public long realmGet$_id() {
        return _id;
    }

    @Override
    public int realmGet$_calendar_id() {
        return _calendar_id;
    }

    @Override
    public String realmGet$_occupation_id() {
        return _occupation_id;
    }

    @Override
    public void realmSet$_id(long _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$_calendar_id(int _calendar_id) {
        this._calendar_id = _calendar_id;
    }

    @Override
    public void realmSet$_occupation_id(String _occupation_id) {
        this._occupation_id = _occupation_id;
    }
}
