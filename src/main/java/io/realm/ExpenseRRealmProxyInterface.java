/*
 * Declares a matching getter and setter for each of sixteen fields of an expense record, written
 * with Realm's realmGet$/realmSet$ naming so all field access can go through these methods.
 */
package io.realm;

import com.zenlera.fayr.models.Categories;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.PhotoFayr;
import com.zenlera.fayr.models.User;

public interface ExpenseRRealmProxyInterface {
    /**
     * Child is a single linked object, unlike the list-valued categories, userIds and photos
     * below.
     */
    public Child realmGet$child();
    public String realmGet$name();
    public String realmGet$expenseId();
    public String realmGet$relationId();
    public String realmGet$userId();
    /**
     * Date and timestamp values are typed as String here, so any parsing or ordering must happen
     * outside this interface.
     */
    public String realmGet$date();
    public String realmGet$note();
    /**
     * Amount is the only primitive field, so its getter can never return null.
     */
    public double realmGet$amount();
    public String realmGet$month();
    public String realmGet$year();
    public RealmList<Categories> realmGet$categories();
    public RealmList<User> realmGet$userIds();
    public RealmList<PhotoFayr> realmGet$photos();
    public String realmGet$createdAt();
    public String realmGet$updatedAt();
    public String realmGet$success();
    /**
     * Each setter takes exactly the type its same-named getter returns.
     */
    public void realmSet$child(Child value);
    public void realmSet$name(String value);
    public void realmSet$expenseId(String value);
    public void realmSet$relationId(String value);
    public void realmSet$userId(String value);
    public void realmSet$date(String value);
    public void realmSet$note(String value);
    public void realmSet$amount(double value);
    public void realmSet$month(String value);
    public void realmSet$year(String value);
    public void realmSet$categories(RealmList<Categories> value);
    public void realmSet$userIds(RealmList<User> value);
    public void realmSet$photos(RealmList<PhotoFayr> value);
    public void realmSet$createdAt(String value);
    public void realmSet$updatedAt(String value);
    public void realmSet$success(String value);
}
