/*
 * Holds one check-in row keyed by _id, and the primary key keeps each _id unique in the table.
 * Display fields are read through getters, and setters let a caller fill every field. Each
 * accessor goes through its realmGet$ or realmSet$ counterpart, which a managed proxy overrides to
 * read and write the database instead of the Java fields.
 */
package com.zenlera.fayr.models.realmModel;

import com.zenlera.fayr.models.Child;

import io.realm.CheckinRRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A check-in as stored locally. date and time are already formatted for display. The children
 * come either as a list (from the check-in list) or as one text, schildren (from the answer to
 * a new check-in).
 */
public class CheckinR extends RealmObject implements CheckinRRealmProxyInterface {

    /**
     * Realm does not allow changing this key once the object is managed, so it has to be set
     * before the copy.
     */
    @PrimaryKey
    String _id;
    String userId;
    String date;
    String time;
    /**
     * Held as a String rather than a boolean, so any test of it must compare text.
     */
    String success;
    String createdAt;
    String address;
    String note;
    /**
     * A list of links to Child rows. On an unmanaged object it stays null until setChildren is
     * called.
     */
    RealmList<Child> children;
    String schildren;

    /**
     * Only a proxy built by Realm passes the instanceof check. A plain new CheckinR skips the
     * injection.
     */
    public CheckinR() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * There is no plain getter for _id, userId, success or createdAt. These can be read only
     * through their realmGet$ methods.
     */
    public void set_id(String _id) {
        realmSet$_id(_id);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public String getDate() {
        return realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    public String getTime() {
        return realmGet$time();
    }

    public void setTime(String time) {
        realmSet$time(time);
    }

    public void setSuccess(String success) {
        realmSet$success(success);
    }

    public void setCreatedAt(String createdAt) {
        realmSet$createdAt(createdAt);
    }

    public String getAddress() {
        return realmGet$address();
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public String getNote() {
        return realmGet$note();
    }

    public void setNote(String note) {
        realmSet$note(note);
    }

    /**
     * On a managed object this returns a live list backed by the database. Changes to it must
     * happen inside a write transaction.
     */
    public RealmList<Child> getChildren() {
        return realmGet$children();
    }

    /**
     * Replaces the whole list rather than appending to it, on both managed and unmanaged objects.
     */
    public void setChildren(RealmList<Child> children) {
        realmSet$children(children);
    }

    public String getSchildren() {
        return realmGet$schildren();
    }

    /**
     * Independent of children: setting one does not touch the other, so the two can disagree.
     */
    public void setSchildren(String schildren) {
        realmSet$schildren(schildren);
    }

    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$success() {
        return success;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public RealmList<Child> realmGet$children() {
        return children;
    }

    @Override
    public String realmGet$schildren() {
        return schildren;
    }

    /**
     * Unlike set_id, which is the app-facing setter, this is the hook a managed proxy overrides.
     * On an unmanaged object it only assigns the field.
     */
    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$time(String time) {
        this.time = time;
    }

    @Override
    public void realmSet$success(String success) {
        this.success = success;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public void realmSet$children(RealmList<Child> children) {
        this.children = children;
    }

    @Override
    public void realmSet$schildren(String schildren) {
        this.schildren = schildren;
    }
}
