package io.realm;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of PhotoFayr, so adding,
 * renaming or retyping a field means changing both methods together.
 */
public interface PhotoFayrRealmProxyInterface {
    public String realmGet$url();
    public int realmGet$height();
    public void realmSet$url(String value);
    public void realmSet$height(int value);
}
