package io.realm;

import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.PrerelationSettings;
import com.zenlera.fayr.models.User;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of FamilySettingsR, so adding,
 * renaming or retyping a field means changing both methods together.
 */
public interface FamilySettingsRRealmProxyInterface {
    public String realmGet$id();
    public Boolean realmGet$blockStatus();
    public String realmGet$blockedBy();
    public User realmGet$partner();
    public PrerelationSettings realmGet$prerelation();
    public ChatRoom realmGet$chatRoom();
    public Boolean realmGet$rejected();
    public void realmSet$id(String value);
    public void realmSet$blockStatus(Boolean value);
    public void realmSet$blockedBy(String value);
    public void realmSet$partner(User value);
    public void realmSet$prerelation(PrerelationSettings value);
    public void realmSet$chatRoom(ChatRoom value);
    public void realmSet$rejected(Boolean value);
}
