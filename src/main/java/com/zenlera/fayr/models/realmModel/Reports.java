/*
 * Stores a report entry as a Realm object whose only field, the date string, is also its primary
 * key. Each distinct date string is one row, and saving the same date again addresses that row.
 */
package com.zenlera.fayr.models.realmModel;

import io.realm.RealmObject;
import io.realm.ReportsRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Reports extends RealmObject implements ReportsRealmProxyInterface {

    @PrimaryKey
    String date;

    public Reports() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getDate() {
        return realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }
}
