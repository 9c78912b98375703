package io.realm;

import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.User;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of ChatRoom, so adding, renaming
 * or retyping a field means changing both methods together.
 */
public interface ChatRoomRealmProxyInterface {
    public String realmGet$chatRoomId();
    public String realmGet$chatRoomName();
    public String realmGet$createdAt();
    public String realmGet$userId();
    public User realmGet$user();
    public RealmList<Child> realmGet$children();
    public void realmSet$chatRoomId(String value);
    public void realmSet$chatRoomName(String value);
    public void realmSet$createdAt(String value);
    public void realmSet$userId(String value);
    public void realmSet$user(User value);
    public void realmSet$children(RealmList<Child> value);
}
