/*
 * Stores one private note as a Realm object keyed by _id. It holds the owner's userId, the note
 * text and three Date values: the note date, the creation time and the last update. Public getters
 * and setters pass through realmGet$/realmSet$ methods, which here read and write the fields
 * directly so that a RealmObjectProxy subclass can redirect them to the database.
 */
package com.zenlera.fayr.models.realmModel;

import io.realm.PrivateNoteRRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class PrivateNoteR extends RealmObject implements PrivateNoteRRealmProxyInterface {
    @PrimaryKey
    String _id;
    String userId;
    String note;
    /**
     * None of the three Date fields is filled in automatically. createdAt and updatedAt stay null
     * until their setters are called.
     */
    Date date;
    Date createdAt;
    Date updatedAt;

    public PrivateNoteR() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String get_id() {
        return realmGet$_id();
    }

    public void set_id(String _id) {
        realmSet$_id(_id);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public String getNote() {
        return realmGet$note();
    }

    public void setNote(String note) {
        realmSet$note(note);
    }

    public Date getDate() {
        return realmGet$date();
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$createdAt(createdAt);
    }

    public Date getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public void setUpdatedAt(Date updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    /**
     * Each realmGet$ method returns the field as held, so in this class the Date objects handed
     * out are the stored instances, not copies.
     */
    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public Date realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    /**
     * The setters store values as given, with no null check and no automatic update of updatedAt.
     */
    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public void realmSet$updatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
