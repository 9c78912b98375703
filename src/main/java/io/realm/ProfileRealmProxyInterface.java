package io.realm;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of Profile, so adding, renaming
 * or retyping a field means changing both methods together.
 */
public interface ProfileRealmProxyInterface {
    public String realmGet$fullName();
    public String realmGet$email();
    public String realmGet$phone();
    public boolean realmGet$phoneValidated();
    public void realmSet$fullName(String value);
    public void realmSet$email(String value);
    public void realmSet$phone(String value);
    public void realmSet$phoneValidated(boolean value);
}
