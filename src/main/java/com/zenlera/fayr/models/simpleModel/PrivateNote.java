package com.zenlera.fayr.models.simpleModel;

import java.util.ArrayList;
import java.util.Date;

/**
 * A parenting journal note. date is a Date, so Gson writes it in its default format and reads
 * the server's ISO text. photos are the addresses of the uploaded pictures.
 */
public class PrivateNote {
    String _id;
    String userId;
    String note;
    Date date;
    ArrayList<String> photos;

    public String get_id() {
        return _id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }
}
