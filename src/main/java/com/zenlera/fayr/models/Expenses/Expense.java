package com.zenlera.fayr.models.Expenses;

import com.zenlera.fayr.models.PhotoFayr;
import com.zenlera.fayr.utils.ToRealmObejcts;

import java.util.ArrayList;

/**
 * An expense as the server sends and receives it. child is one name, categories are category
 * names, and photos are the uploaded receipts. ExpenseR is the stored form.
 */
public class Expense {
    String _id;
    String name;
    double amount;
    String note;
    String relationId;
    String child;
    ArrayList<String> categories;
    String date;
    ArrayList<PhotoFayr> photos;
    String userId;
    String createdAt;
    String updatedAt;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Same as get_id, kept as a second name for it.
     */
    public String getId() {
        return _id;
    }

    /**
     * Converts the given expense, not this one, into its stored form; it is the same conversion as
     * ToRealmObejcts.toExpenceR.
     */
    public ExpenseR toExpenceR(Expense expense) {
        return new ToRealmObejcts().toExpenceR(expense);
    }
}
