package io.realm;

import com.zenlera.fayr.models.Child;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of CheckinR, so adding, renaming
 * or retyping a field means changing both methods together.
 */
public interface CheckinRRealmProxyInterface {
    public String realmGet$_id();
    public String realmGet$userId();
    public String realmGet$date();
    public String realmGet$time();
    public String realmGet$success();
    public String realmGet$createdAt();
    public String realmGet$address();
    public String realmGet$note();
    public RealmList<Child> realmGet$children();
    public String realmGet$schildren();
    public void realmSet$_id(String value);
    public void realmSet$userId(String value);
    public void realmSet$date(String value);
    public void realmSet$time(String value);
    public void realmSet$success(String value);
    public void realmSet$createdAt(String value);
    public void realmSet$address(String value);
    public void realmSet$note(String value);
    public void realmSet$children(RealmList<Child> value);
    public void realmSet$schildren(String value);
}
