package io.realm;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of Categories, so adding,
 * renaming or retyping a field means changing both methods together.
 */
public interface CategoriesRealmProxyInterface {
    public String realmGet$name();
    public String realmGet$image();
    public void realmSet$name(String value);
    public void realmSet$image(String value);
}
