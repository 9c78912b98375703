/*
 * Keeps one family-settings row per id, with a stored User, a PrerelationSettings and a ChatRoom
 * attached as links next to the block and rejection values. Every getter and setter goes through
 * its realmGet$ or realmSet$ method. On a managed proxy Realm overrides these to read and write
 * the database, and on an unmanaged instance they use the plain fields.
 */
package com.zenlera.fayr.models.realmModel;

import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.PrerelationSettings;
import com.zenlera.fayr.models.User;

import io.realm.FamilySettingsRRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * The family settings of the session user, keyed by the session user id. Either partner (a
 * connected co-parent) or prerelation (a pending one) is set. The flags are boxed and stay null
 * when the server did not send them.
 */
public class FamilySettingsR extends RealmObject implements FamilySettingsRRealmProxyInterface {

    /**
     * The primary key is unique in the table, and Realm does not allow changing it once the object
     * is managed. Set it before the copy. There is no plain getter, so read it through
     * realmGet$id.
     */
    @PrimaryKey
    String id;
    /**
     * Boxed. In a condition, auto-unboxing a null value throws a NullPointerException, so
     * null-check it before use.
     */
    Boolean blockStatus;
    String blockedBy;
    /**
     * Links to a row in the User table rather than holding an embedded copy. Setting the link to
     * null removes only the link and leaves the User row in place.
     */
    User partner;
    /**
     * PrerelationSettings has no primary key, so each copy of these settings into Realm can add
     * another PrerelationSettings row.
     */
    PrerelationSettings prerelation;
    ChatRoom chatRoom;
    /**
     * Boxed like blockStatus and may be null. It has a setter but no plain getter, so read it
     * through realmGet$rejected.
     */
    Boolean rejected;

    public FamilySettingsR() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public Boolean getBlockStatus() {
        return realmGet$blockStatus();
    }

    /**
     * Takes null as well as true or false. On a managed object null clears the stored value
     * instead of storing false.
     */
    public void setBlockStatus(Boolean blockStatus) {
        realmSet$blockStatus(blockStatus);
    }

    public String getBlockedBy() {
        return realmGet$blockedBy();
    }

    public void setBlockedBy(String blockedBy) {
        realmSet$blockedBy(blockedBy);
    }

    public User getPartner() {
        return realmGet$partner();
    }

    /**
     * Like the other link setters, this stores the given object as the link target. On a managed
     * object the target must be valid for this Realm.
     */
    public void setPartner(User partner) {
        realmSet$partner(partner);
    }

    public PrerelationSettings getPrerelation() {
        return realmGet$prerelation();
    }

    public void setPrerelation(PrerelationSettings prerelation) {
        realmSet$prerelation(prerelation);
    }

    public ChatRoom getChatRoom() {
        return realmGet$chatRoom();
    }

    public void setChatRoom(ChatRoom chatRoom) {
        realmSet$chatRoom(chatRoom);
    }

    public void setRejected(Boolean rejected) {
        realmSet$rejected(rejected);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Boolean realmGet$blockStatus() {
        return blockStatus;
    }

    @Override
    public String realmGet$blockedBy() {
        return blockedBy;
    }

    @Override
    public User realmGet$partner() {
        return partner;
    }

    @Override
    public PrerelationSettings realmGet$prerelation() {
        return prerelation;
    }

    @Override
    public ChatRoom realmGet$chatRoom() {
        return chatRoom;
    }

    @Override
    public Boolean realmGet$rejected() {
        return rejected;
    }

    /**
     * The realmSet$ methods are the hooks a managed proxy overrides. On an unmanaged instance each
     * one only assigns its field.
     */
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$blockStatus(Boolean blockStatus) {
        this.blockStatus = blockStatus;
    }

    @Override
    public void realmSet$blockedBy(String blockedBy) {
        this.blockedBy = blockedBy;
    }

    @Override
    public void realmSet$partner(User partner) {
        this.partner = partner;
    }

    @Override
    public void realmSet$prerelation(PrerelationSettings prerelation) {
        this.prerelation = prerelation;
    }

    @Override
    public void realmSet$chatRoom(ChatRoom chatRoom) {
        this.chatRoom = chatRoom;
    }

    @Override
    public void realmSet$rejected(Boolean rejected) {
        this.rejected = rejected;
    }
}
