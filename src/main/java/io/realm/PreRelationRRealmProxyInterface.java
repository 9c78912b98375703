package io.realm;

import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.User;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of PreRelationR, so adding,
 * renaming or retyping a field means changing both methods together.
 */
public interface PreRelationRRealmProxyInterface {
    public String realmGet$preRelationId();
    public String realmGet$name();
    public User realmGet$user();
    public RealmList<Child> realmGet$children();
    public void realmSet$preRelationId(String value);
    public void realmSet$name(String value);
    public void realmSet$user(User value);
    public void realmSet$children(RealmList<Child> value);
}
