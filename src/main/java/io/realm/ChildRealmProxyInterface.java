package io.realm;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of Child, so adding, renaming or
 * retyping a field means changing both methods together.
 */
public interface ChildRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
}
