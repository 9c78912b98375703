package io.realm;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of Reports, so adding, renaming
 * or retyping a field means changing both methods together.
 */
public interface ReportsRealmProxyInterface {
    public String realmGet$date();
    public void realmSet$date(String value);
}
