package io.realm;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of PrerelationSettings, so
 * adding, renaming or retyping a field means changing both methods together.
 */
public interface PrerelationSettingsRealmProxyInterface {
    public String realmGet$_id();
    public String realmGet$preRelationId();
    public String realmGet$spouseName();
    public String realmGet$invitedPhone();
    public String realmGet$invitedUserId();
    public String realmGet$createdAt();
    public void realmSet$_id(String value);
    public void realmSet$preRelationId(String value);
    public void realmSet$spouseName(String value);
    public void realmSet$invitedPhone(String value);
    public void realmSet$invitedUserId(String value);
    public void realmSet$createdAt(String value);
}
