package io.realm;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of Calendar, so adding, renaming
 * or retyping a field means changing both methods together.
 */
public interface CalendarRealmProxyInterface {
    public int realmGet$_id();
    public String realmGet$name();
    public boolean realmGet$sync();
    public void realmSet$_id(int value);
    public void realmSet$name(String value);
    public void realmSet$sync(boolean value);
}
