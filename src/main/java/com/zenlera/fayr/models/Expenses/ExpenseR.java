/*
 * Realm model of one expense: name, amount, note, a date with its month and year text, relation
 * and user ids, a link to one Child, lists of linked Categories and PhotoFayr rows, and
 * timestamps. Every public accessor delegates to a realmGet$ or realmSet$ method. On an unmanaged
 * instance those touch the fields below, and on a managed one the generated proxy serves them from
 * the database. The public API exposes only part of what is stored: month, year, relationId and
 * both timestamps can be written but have no public getter.
 */
package com.zenlera.fayr.models.Expenses;

import com.zenlera.fayr.models.Categories;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.PhotoFayr;
import com.zenlera.fayr.models.User;

import io.realm.ExpenseRRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * An expense as stored locally, keyed by the server's expense id. month and year are the month
 * and year names of date, kept as text so the monthly and yearly lists can match them exactly.
 */
public class ExpenseR extends RealmObject implements ExpenseRRealmProxyInterface {

    /**
     * A single link to a Child row, which expenses for the same child name share.
     */
    Child child;
    String name;
    /**
     * As the primary key, expenseId lets Realm hold at most one row per server expense id.
     */
    @PrimaryKey
    String expenseId;
    String relationId;
    String userId;
    /**
     * date is held as text, and nothing in this class parses it.
     */
    String date;
    String note;
    double amount;
    String month;
    String year;
    /**
     * categories and photos are RealmLists of linked rows; on an unmanaged instance the setters
     * store the very lists passed in.
     */
    RealmList<Categories> categories;
    RealmList<User> userIds;
    RealmList<PhotoFayr> photos;
    String createdAt;
    String updatedAt;
    String success;

    public ExpenseR() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Child getChild() {
        return realmGet$child();
    }

    public void setChild(Child child) {
        realmSet$child(child);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getExpenseId() {
        return realmGet$expenseId();
    }

    public void setExpenseId(String expenseId) {
        realmSet$expenseId(expenseId);
    }

    public void setRelationId(String relationId) {
        realmSet$relationId(relationId);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public String getDate() {
        return realmGet$date();
    }

    /**
     * Changing date does not update month or year. Callers must set those as well, or anything
     * matching on month and year still sees the old values.
     */
    public void setDate(String date) {
        realmSet$date(date);
    }

    public String getNote() {
        return realmGet$note();
    }

    public void setNote(String note) {
        realmSet$note(note);
    }

    public double getAmount() {
        return realmGet$amount();
    }

    public void setAmount(double amount) {
        realmSet$amount(amount);
    }

    /**
     * month and year are set apart from date, and apart from the setters they are reachable only
     * through realmGet$month and realmGet$year.
     */
    public void setMonth(String month) {
        realmSet$month(month);
    }

    public void setYear(String year) {
        realmSet$year(year);
    }

    public RealmList<Categories> getCategories() {
        return realmGet$categories();
    }

    public void setCategories(RealmList<Categories> categories) {
        realmSet$categories(categories);
    }

    public RealmList<PhotoFayr> getPhotos() {
        return realmGet$photos();
    }

    public void setPhotos(RealmList<PhotoFayr> photos) {
        realmSet$photos(photos);
    }

    public void setCreatedAt(String createdAt) {
        realmSet$createdAt(createdAt);
    }

    public void setUpdatedAt(String updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    /**
     * These realmGet$ bodies return the raw fields. On a managed ExpenseR the proxy overrides them
     * and its fields stay unset, so read it through the accessors.
     */
    @Override
    public Child realmGet$child() {
        return child;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$expenseId() {
        return expenseId;
    }

    @Override
    public String realmGet$relationId() {
        return relationId;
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
    public String realmGet$note() {
        return note;
    }

    @Override
    public double realmGet$amount() {
        return amount;
    }

    @Override
    public String realmGet$month() {
        return month;
    }

    @Override
    public String realmGet$year() {
        return year;
    }

    @Override
    public RealmList<Categories> realmGet$categories() {
        return categories;
    }

    @Override
    public RealmList<User> realmGet$userIds() {
        return userIds;
    }

    @Override
    public RealmList<PhotoFayr> realmGet$photos() {
        return photos;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public String realmGet$success() {
        return success;
    }

    /**
     * The realmSet$ bodies only assign fields. On a managed object the proxy writes to the
     * database instead, which Realm allows only inside a write transaction.
     */
    @Override
    public void realmSet$child(Child child) {
        this.child = child;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$expenseId(String expenseId) {
        this.expenseId = expenseId;
    }

    @Override
    public void realmSet$relationId(String relationId) {
        this.relationId = relationId;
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
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public void realmSet$amount(double amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$month(String month) {
        this.month = month;
    }

    @Override
    public void realmSet$year(String year) {
        this.year = year;
    }

    @Override
    public void realmSet$categories(RealmList<Categories> categories) {
        this.categories = categories;
    }

    @Override
    public void realmSet$userIds(RealmList<User> userIds) {
        this.userIds = userIds;
    }

    @Override
    public void realmSet$photos(RealmList<PhotoFayr> photos) {
        this.photos = photos;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$updatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void realmSet$success(String success) {
        this.success = success;
    }
}
