package io.realm;

import java.util.Date;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of Invitation, so adding,
 * renaming or retyping a field means changing both methods together.
 */
public interface InvitationRealmProxyInterface {
    public String realmGet$_id();
    public String realmGet$token();
    public String realmGet$userId();
    public String realmGet$invitedPhone();
    public String realmGet$invitedUserId();
    public String realmGet$spouseName();
    public String realmGet$preRelationId();
    public boolean realmGet$rejected();
    public Date realmGet$createdAt();
    public void realmSet$_id(String value);
    public void realmSet$token(String value);
    public void realmSet$userId(String value);
    public void realmSet$invitedPhone(String value);
    public void realmSet$invitedUserId(String value);
    public void realmSet$spouseName(String value);
    public void realmSet$preRelationId(String value);
    public void realmSet$rejected(boolean value);
    public void realmSet$createdAt(Date value);
}
