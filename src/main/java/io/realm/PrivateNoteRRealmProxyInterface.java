package io.realm;

import java.util.Date;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of PrivateNoteR, so adding,
 * renaming or retyping a field means changing both methods together.
 */
public interface PrivateNoteRRealmProxyInterface {
    public String realmGet$_id();
    public String realmGet$userId();
    public String realmGet$note();
    public Date realmGet$date();
    public Date realmGet$createdAt();
    public Date realmGet$updatedAt();
    public void realmSet$_id(String value);
    public void realmSet$userId(String value);
    public void realmSet$note(String value);
    public void realmSet$date(Date value);
    public void realmSet$createdAt(Date value);
    public void realmSet$updatedAt(Date value);
}
