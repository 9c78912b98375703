package io.realm;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of InvitedFriend, so adding,
 * renaming or retyping a field means changing both methods together.
 */
public interface InvitedFriendRealmProxyInterface {
    public String realmGet$phoneNumber();
    public void realmSet$phoneNumber(String value);
}
