package com.zenlera.fayr.models.simpleModel;

import com.zenlera.fayr.models.PhotoFayr;

import java.util.ArrayList;

/**
 * A file vault entry: a named set of uploaded files with a note. _id stays null until the
 * server has saved it, which is how a new entry is told from an edit.
 */
public class Vault {
    String _id;
    String name;
    String note;
    ArrayList<PhotoFayr> photos;
    String userId;
    String createdAt;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public ArrayList<PhotoFayr> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<PhotoFayr> photos) {
        this.photos = photos;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
