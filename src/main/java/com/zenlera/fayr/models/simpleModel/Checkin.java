/*
 * Carries one check-in as a plain JSON-mapped object: the server's ids, date, address, note,
 * children list, success text and creation time, plus three display fields. Getters and setters
 * read and write the fields directly with no checks or defaults, so anything left out of the JSON
 * stays null, or false for hasHeader.
 */
package com.zenlera.fayr.models.simpleModel;

import java.util.ArrayList;

/**
 * A check-in: sent to checkIn/ and read from the check-in list. time, txt_child and hasHeader
 * are filled on the device for the list (display time, children as text, first row of a date).
 */
public class Checkin {
    String _id;
    String userId;
    String relationId;
    String date;
    String address;
    String note;
    /**
     * setChildren keeps the caller's list itself, so later changes to that list show up here.
     */
    ArrayList<String> children;
    String success;
    String createdAt;
    String time;
    String txt_child;
    /**
     * Primitive, so it reads false unless setHasHeader has been called.
     */
    boolean hasHeader;

    public String get_id() {
        return _id;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * relationId can be set but has no getter in this class.
     */
    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public ArrayList<String> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<String> children) {
        this.children = children;
    }

    public String getSuccess() {
        return success;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTxt_child() {
        return txt_child;
    }

    public void setTxt_child(String txt_child) {
        this.txt_child = txt_child;
    }

    public boolean isHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
