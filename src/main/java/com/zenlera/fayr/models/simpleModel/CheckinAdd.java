package com.zenlera.fayr.models.simpleModel;

/**
 * Answer of a new check-in (POST checkIn/). Unlike Checkin, the children come as one text.
 */
public class CheckinAdd {
    String _id;
    String userId;
    String date;
    String address;
    String note;
    String children;
    String success;
    String createdAt;

    public String get_id() {
        return _id;
    }

    public String getUserId() {
        return userId;
    }

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }

    public String getNote() {
        return note;
    }

    public String getChildren() {
        return children;
    }

    public String getSuccess() {
        return success;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
