/*
 * Declares the twelve persisted fields of Notification that its Realm proxy reads and writes;
 * every field is a String except the boxed Boolean didRead, and the dates are kept as text, not
 * Date.
 */
package io.realm;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of Notification, so adding,
 * renaming or retyping a field means changing both methods together.
 */
public interface NotificationRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$userId();
    public String realmGet$relationId();
    public String realmGet$typeId();
    public String realmGet$type();
    /**
     * children is a single String here, unlike the RealmList<Child> children of ChatRoom or
     * CheckinR, so several children are held together as text.
     */
    public String realmGet$children();
    public String realmGet$note();
    public String realmGet$desc();
    /**
     * Boxed Boolean, so the value can be null as well as false; unboxing a null to boolean throws
     * a NullPointerException.
     */
    public Boolean realmGet$didRead();
    public String realmGet$date();
    public String realmGet$createdAt();
    public String realmGet$updatedAt();
    public void realmSet$id(String value);
    public void realmSet$userId(String value);
    public void realmSet$relationId(String value);
    public void realmSet$typeId(String value);
    public void realmSet$type(String value);
    public void realmSet$children(String value);
    public void realmSet$note(String value);
    public void realmSet$desc(String value);
    public void realmSet$didRead(Boolean value);
    public void realmSet$date(String value);
    public void realmSet$createdAt(String value);
    public void realmSet$updatedAt(String value);
}
