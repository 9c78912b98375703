/*
 * Maps one calendar occupation to and from JSON as a plain object with no logic: ids, type and
 * name, note and address, a child list, start and end times, series data and flags. Start and end
 * appear twice, as text in timeStart and timeEnd and again in UTC form. In the UTC form the start
 * is a Date and the end is text, so the two ends must be read differently. Fields without a setter
 * here can only be filled from parsed JSON.
 */
package com.zenlera.fayr.models.simpleModel;

import java.util.ArrayList;
import java.util.Date;

/**
 * A calendar occupation (parenting time, special event, forfeit day and their requests and
 * series) as the server sends and receives it. own is computed by the server for the caller.
 * location is whatever the server sends for it; callers only use its text.
 */
public class Occupation {
    String _id;
    String type;
    String name;
    String userId;
    String relationId;
    /**
     * Boxed, so it is null when the server leaves it out.
     */
    Boolean own;
    String note;
    String address;
    /**
     * Declared Object, so its runtime type is whatever the JSON reader builds for that value;
     * casting it to a specific type can throw.
     */
    Object location;
    ArrayList<String> children;
    String timeStart;
    String timeEnd;
    /**
     * The start arrives as a Date already converted by the JSON reader, while timeEndUTC stays raw
     * text, so convert the end before comparing the two.
     */
    Date timeStartUTC;
    String timeEndUTC;
    /**
     * Boxed Float, so it is null rather than 0 when the JSON has no value.
     */
    Float totalHours;
    String frequency;
    String finishSeriesDate;
    String seriesId;
    String mustApproveId;
    /**
     * addedByPartner can be set but has no getter; as a primitive it is false unless set.
     */
    boolean addedByPartner;
    /**
     * Primitive, so an answer without this field reads false.
     */
    boolean success;
    String createdAt;
    String updatedAt;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    /**
     * May return null; unboxing it directly in a condition throws NullPointerException, so test
     * for null first.
     */
    public Boolean getOwn() {
        return own;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Object getLocation() {
        return location;
    }

    public ArrayList<String> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<String> children) {
        this.children = children;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public Date getTimeStartUTC() {
        return timeStartUTC;
    }

    public String getTimeEndUTC() {
        return timeEndUTC;
    }

    public Float getTotalHours() {
        return totalHours;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFinishSeriesDate() {
        return finishSeriesDate;
    }

    public void setFinishSeriesDate(String finishSeriesDate) {
        this.finishSeriesDate = finishSeriesDate;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getMustApproveId() {
        return mustApproveId;
    }

    public void setAddedByPartner(boolean addedByPartner) {
        this.addedByPartner = addedByPartner;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
