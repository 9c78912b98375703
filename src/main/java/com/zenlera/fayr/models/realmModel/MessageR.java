/*
 * Stores one chat message as a Realm object keyed by _id. It holds the sender id and name, a read
 * flag with the time it was read, a text timestamp alongside a Date, the message body and a
 * nullable header flag. Each public getter and setter goes through a matching realmGet$/realmSet$
 * method instead of touching the field. In this class those methods read and write plain fields,
 * so an unmanaged instance just holds values, while a RealmObjectProxy subclass can override them
 * to reach the database.
 */
package com.zenlera.fayr.models.realmModel;

import io.realm.MessageRRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class MessageR extends RealmObject implements MessageRRealmProxyInterface {
    /**
     * As the primary key, _id identifies the stored row, so two messages with the same _id are
     * treated as the same row.
     */
    @PrimaryKey
    String _id;
    String userId ;
    String userName;
    /**
     * This is a primitive boolean, so it reads false until set, unlike header, which can be null.
     */
    boolean isReaded;
    String readedAt;
    String timestamp;
    /**
     * dateStamp is a Date while timestamp and readedAt are strings; the setters only assign, so
     * nothing here keeps these values in step with each other.
     */
    Date dateStamp;
    String message;
    Boolean header;

    public MessageR() {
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

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    /**
     * Reads through realmGet$isReaded so a managed proxy can answer from the database instead of
     * the field.
     */
    public boolean isReaded() {
        return realmGet$isReaded();
    }

    public void setReaded(boolean readed) {
        realmSet$isReaded(readed);
    }

    public String getReadedAt() {
        return realmGet$readedAt();
    }

    public void setReadedAt(String readedAt) {
        realmSet$readedAt(readedAt);
    }

    public String getTimestamp() {
        return realmGet$timestamp();
    }

    public void setTimestamp(String timestamp) {
        realmSet$timestamp(timestamp);
    }

    public Date getDateStamp() {
        return realmGet$dateStamp();
    }

    public void setDateStamp(Date dateStamp) {
        realmSet$dateStamp(dateStamp);
    }

    public String getMessage() {
        return realmGet$message();
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    /**
     * Returns a Boolean that is null until setHeader is called; unboxing it to boolean in a caller
     * then throws NullPointerException.
     */
    public Boolean getHeader() { return realmGet$header();}

    public void setHeader (Boolean header) {realmSet$header(header);}

    /**
     * The realmGet$/realmSet$ pairs below are the only code that touches the fields; here they
     * read and write them directly, with no defaults, copies or checks.
     */
    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public Date realmGet$dateStamp() {
        return dateStamp;
    }

    @Override
    public Boolean realmGet$header() {
        return header;
    }

    @Override
    public boolean realmGet$isReaded() {
        return isReaded;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public String realmGet$readedAt() {
        return readedAt;
    }

    @Override
    public String realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$dateStamp(Date dateStamp) {
        this.dateStamp = dateStamp;
    }

    @Override
    public void realmSet$header(Boolean header) {
        this.header = header;
    }

    @Override
    public void realmSet$isReaded(boolean isReaded) {
        this.isReaded = isReaded;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$readedAt(String readedAt) {
        this.readedAt = readedAt;
    }

    @Override
    public void realmSet$timestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }
}
