/*
 * Models one chat message: sender id and name, time and date stamps, a header flag, read state and
 * a list of text lines. The getters and setters only store and return fields. Logic appears only
 * in equals and toString.
 */
package com.zenlera.fayr.models.simpleModel;

import java.util.ArrayList;

public class Message {
    String timestamp;
    String userId;
    String dateStamp;
    String userName;
    /**
     * header is a boxed Boolean, so getHeader returns null until it is set.
     */
    Boolean header;
    ArrayList<String> message;
    String _id;
    /**
     * isReaded starts false, and its accessors are isReaded and setReaded.
     */
    boolean isReaded;
    String readedAt;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public ArrayList<String> getMessage() {
        return message;
    }

    public void setMessage(ArrayList<String> message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getHeader() {
        return header;
    }

    public void setHeader(Boolean header) {
        this.header = header;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public boolean isReaded() {
        return isReaded;
    }

    public void setReaded(boolean readed) {
        isReaded = readed;
    }

    public String getReadedAt() {
        return readedAt;
    }

    public void setReadedAt(String readedAt) {
        this.readedAt = readedAt;
    }

    public String getDateStamp() {
        return dateStamp;
    }

    public void setDateStamp(String dateStamp) {
        this.dateStamp = dateStamp;
    }

    /**
     * Two messages match by id, or, when either has no id yet, by their first text line.
     */
    @Override
    public boolean equals(Object obj) {
        // The cast runs before any null check, so an argument of another type throws
        // ClassCastException, while a null argument casts fine and ends in false.
        Message other = (Message) obj;
        // The ids are compared ignoring case. A missing id on either side falls back to the text.
        if (other != null && other.get_id() != null && other.get_id().equalsIgnoreCase(this._id)) {
            // For ids "AB1" and "ab1" this returns true. When other's id is null this branch is
            // skipped, even if this._id is also null.
            return true;
        } else if (other != null && (other.get_id() == null || this._id == null) && other.getMessage() != null && !other.getMessage().isEmpty() && this.message != null && !this.message.isEmpty() && other.getMessage().get(0).equalsIgnoreCase(this.message.get(0))) {
            // Example: this has no id and lines ["Hi"], and other has id "x" and lines ["hi"]. The
            // first branch fails because "x" does not equal null, and the second matches "hi" to
            // "Hi", so the result is true. Two messages that both have ids never reach this text
            // check.
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // message.get(0) throws if message is null or empty, so toString needs at least one text
        // line.
        return "id: " +_id +"\n header" + header +"\n isReaded : "+ isReaded + "\n message :" + message.get(0) + " readedAt: " +readedAt;
    }
}
