/*
 * Realm model of a device calendar with its id, name and sync flag. Each public accessor goes
 * through a realmGet$ or realmSet$ method. On an unmanaged object these read or write the plain
 * field, and on a managed one the generated proxy answers them from the database.
 */
package com.zenlera.fayr.models;

import io.realm.CalendarRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A calendar of the device, keyed by the provider's calendar id. sync marks the calendars that
 * receive the occupations.
 */
public class Calendar extends RealmObject implements CalendarRealmProxyInterface {

    @PrimaryKey
    int _id;
    String name;
    boolean sync;

    public Calendar() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Calendar(String name, boolean sync, int id) {
        // this() runs first so the proxy check happens before any setter.
        this();
        realmSet$name(name);
        realmSet$sync(sync);
        realmSet$_id(id);
    }

    public int get_id() {
        return realmGet$_id();
    }

    public String getName() {
        return realmGet$name();
    }

    public boolean isSync() {
        return realmGet$sync();
    }

    /**
     * sync is the only value with a public setter, and on a managed Calendar Realm requires this
     * call inside a write transaction.
     */
    public void setSync(boolean sync) {
        realmSet$sync(sync);
    }

    @Override
    public int realmGet$_id() {
        return _id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public boolean realmGet$sync() {
        return sync;
    }

    @Override
    public void realmSet$_id(int _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$sync(boolean sync) {
        this.sync = sync;
    }
}
