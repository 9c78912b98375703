/*
 * Holds an invitation in two forms: Result and Response are plain classes for the server's JSON,
 * and Invitation is the Realm model. The Result constructor moves all nine fields across through
 * realmSet$ calls, so an invitation is stored by converting a Result first. Invitation exposes
 * only getters, so its values change only through that constructor or the realmSet$ methods.
 */
package com.zenlera.fayr.models;

import io.realm.InvitationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.List;

/**
 * An invitation to a co-parent, stored locally (at most one row) and read from the invitation
 * endpoints. userId is the inviter; Response and Result are the JSON shapes of the lists and of
 * a single invitation.
 */
public class Invitation extends RealmObject implements InvitationRealmProxyInterface {

    /**
     * _id is the primary key, so Realm holds at most one row per invitation id, and Result's _id
     * becomes this value.
     */
    @PrimaryKey
    String _id;
    String token;
    String userId;
    String invitedPhone;
    String invitedUserId;
    String spouseName;
    String preRelationId;
    /**
     * rejected and createdAt keep the Java defaults, false and null, when a Result never had them
     * set.
     */
    boolean rejected;
    Date createdAt;

    public Invitation() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies every field of a server result, so the result can be stored.
     */
    public Invitation(Result result) {
        // this() runs before the setters so a proxy gets its object context first.
        this();
        realmSet$_id(result._id);
        realmSet$token(result.token);
        realmSet$userId(result.userId);
        realmSet$invitedPhone(result.invitedPhone);
        realmSet$invitedUserId(result.invitedUserId);
        realmSet$spouseName(result.spouseName);
        realmSet$preRelationId(result.preRelationId);
        realmSet$rejected(result.rejected);
        // This copies the Date reference, so the new unmanaged Invitation and the Result share one
        // Date object.
        realmSet$createdAt(result.createdAt);
    }

    public String get_id() {
        return realmGet$_id();
    }

    public String getToken() {
        return realmGet$token();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public String getInvitedPhone() {
        return realmGet$invitedPhone();
    }

    public String getInvitedUserId() {
        return realmGet$invitedUserId();
    }

    public String getSpouseName() {
        return realmGet$spouseName();
    }

    public String getPreRelationId() {
        return realmGet$preRelationId();
    }

    public boolean isRejected() {
        return realmGet$rejected();
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    /**
     * A list of invitations (sent, received or rejected). results stays null when the server
     * leaves it out.
     */
    public static class Response {
        List<Result> results;

        /**
         * Callers must check for null before iterating.
         */
        public List<Result> getResults() {
            return results;
        }
    }

    /**
     * One invitation as the server sends it; new Invitation(result) makes it storable.
     */
    public static class Result {
        /**
         * These fields are package-private and the Invitation constructor reads them directly.
         * Outside this package only token, userId and invitedPhone are readable, through the
         * getters.
         */
        String _id;
        String token;
        String userId;
        String invitedPhone;
        String invitedUserId;
        String spouseName;
        String preRelationId;
        boolean rejected;
        Date createdAt;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getInvitedPhone() {
            return invitedPhone;
        }
    }

    /**
     * The realmGet$ methods read the fields directly. The generated proxy overrides them for a
     * managed Invitation, whose fields are left unset, so read it through the getters.
     */
    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public String realmGet$userId() {
        return userId;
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
    public String realmGet$spouseName() {
        return spouseName;
    }

    @Override
    public String realmGet$preRelationId() {
        return preRelationId;
    }

    @Override
    public boolean realmGet$rejected() {
        return rejected;
    }

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    /**
     * The realmSet$ methods are public because the proxy interface declares them, and on a managed
     * Invitation they must run inside a Realm write transaction.
     */
    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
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
    public void realmSet$spouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    @Override
    public void realmSet$preRelationId(String preRelationId) {
        this.preRelationId = preRelationId;
    }

    @Override
    public void realmSet$rejected(boolean rejected) {
        this.rejected = rejected;
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
