/*
 * Holds one pending-relation record that is stored inside the family settings. Values reach the
 * fields from parsed JSON and leave only through the getters. Each getter reads through its
 * realmGet$ accessor, so a managed proxy returns the stored value and an unmanaged copy returns
 * its own field.
 */
package com.zenlera.fayr.models;

import io.realm.PrerelationSettingsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The pending relation in the family settings: who was invited and when. Filled from JSON only,
 * so it has no setters; invitedPhone and invitedUserId are both null while nobody has been
 * invited.
 */
public class PrerelationSettings extends RealmObject implements PrerelationSettingsRealmProxyInterface {

    /**
     * Realm uses the field names as column names, so renaming a field changes the stored schema.
     */
    String _id;
    String preRelationId;
    String spouseName;
    String invitedPhone;
    String invitedUserId;
    /**
     * Kept as the raw text that arrives; nothing here parses it into a date.
     */
    String createdAt;

    /**
     * On a plain new instance the check fails and nothing runs. Only a proxy created by Realm gets
     * its context injected.
     */
    public PrerelationSettings() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String get_id() {
        return realmGet$_id();
    }

    public String getPreRelationId() {
        return realmGet$preRelationId();
    }

    public String getSpouseName() {
        return realmGet$spouseName();
    }

    public String getInvitedPhone() {
        return realmGet$invitedPhone();
    }

    public String getInvitedUserId() {
        return realmGet$invitedUserId();
    }

    public String getCreatedAt() {
        return realmGet$createdAt();
    }

    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public String realmGet$preRelationId() {
        return preRelationId;
    }

    @Override
    public String realmGet$spouseName() {
        return spouseName;
    }

    @Override
    public String realmGet$invitedPhone() {
        return invitedPhone;
    }

    @Override
    public String realmGet$invitedUserId() {
        return invitedUserId;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    /**
     * Within this class the realmSet$ methods are the only way to change a field. On a managed
     * proxy Realm's overrides store the value in the database instead.
     */
    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$preRelationId(String preRelationId) {
        this.preRelationId = preRelationId;
    }

    @Override
    public void realmSet$spouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    @Override
    public void realmSet$invitedPhone(String invitedPhone) {
        this.invitedPhone = invitedPhone;
    }

    @Override
    public void realmSet$invitedUserId(String invitedUserId) {
        this.invitedUserId = invitedUserId;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
