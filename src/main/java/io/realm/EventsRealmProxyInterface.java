package io.realm;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of Events, so adding, renaming
 * or retyping a field means changing both methods together.
 */
public interface EventsRealmProxyInterface {
    public long realmGet$_id();
    public int realmGet$_calendar_id();
    public String realmGet$_occupation_id();
    public void realmSet$_id(long value);
    public void realmSet$_calendar_id(int value);
    public void realmSet$_occupation_id(String value);
}
