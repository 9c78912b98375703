/*
 * Holds a user's subscription state as a Realm object: five flags, the expiration and latest
 * subscription id as text, a referral code and the list of invited friends. Each public getter or
 * setter only calls its realmGet$ or realmSet$ accessor, and those read or write the plain field.
 * A managed proxy subclass overrides the accessors, so the same public calls then reach the stored
 * row instead of the field.
 */
package com.zenlera.fayr.models.realmModel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SubscriptionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The subscription of a stored user, copied from the JSON simpleModel.Subscription by
 * ToRealmObejcts.toRealmSubscrition. The flags are primitives and read false until set.
 */
public class Subscription extends RealmObject implements SubscriptionRealmProxyInterface {

    boolean active;
    boolean trialUsed;
    boolean extraTrialUsed;
    boolean webUser;
    boolean allowUnlimitedAccess;
    /**
     * expiration is kept as the text it was given; nothing here parses or compares it, so an empty
     * or malformed value is stored unchanged.
     */
    String expiration;
    String latestSubscriptionId;
    String referralCode;
    /**
     * On an unmanaged object this holds the list reference setInvitedFriends received, or null
     * until then; with no public getter, it is read only through realmGet$invitedFriends.
     */
    RealmList<InvitedFriend> invitedFriends;

    /**
     * For a plain new Subscription() the instanceof test is false and nothing is injected; it only
     * takes effect when the instance is Realm's proxy subclass.
     */
    public Subscription() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reading the field directly here would bypass a managed proxy's override.
     */
    public boolean isActive() {
        return realmGet$active();
    }

    public void setActive(boolean active) {
        realmSet$active(active);
    }

    /**
     * trialUsed and extraTrialUsed have setters but no public getters; only their realmGet$
     * accessors read them.
     */
    public void setTrialUsed(boolean trialUsed) {
        realmSet$trialUsed(trialUsed);
    }

    public void setExtraTrialUsed(boolean extraTrialUsed) {
        realmSet$extraTrialUsed(extraTrialUsed);
    }

    public boolean isWebUser() {
        return realmGet$webUser();
    }

    public void setWebUser(boolean webUser) {
        realmSet$webUser(webUser);
    }

    public boolean isAllowUnlimitedAccess() {
        return realmGet$allowUnlimitedAccess();
    }

    public void setAllowUnlimitedAccess(boolean allowUnlimitedAccess) {
        realmSet$allowUnlimitedAccess(allowUnlimitedAccess);
    }

    public String getExpiration() {
        return realmGet$expiration();
    }

    public void setExpiration(String expiration) {
        realmSet$expiration(expiration);
    }

    public void setLatestSubscriptionId(String latestSubscriptionId) {
        realmSet$latestSubscriptionId(latestSubscriptionId);
    }

    public void setReferralCode(String referralCode) {
        realmSet$referralCode(referralCode);
    }

    public void setInvitedFriends(RealmList<InvitedFriend> invitedFriends) {
        realmSet$invitedFriends(invitedFriends);
    }

    @Override
    public boolean realmGet$active() {
        return active;
    }

    @Override
    public boolean realmGet$trialUsed() {
        return trialUsed;
    }

    @Override
    public boolean realmGet$extraTrialUsed() {
        return extraTrialUsed;
    }

    @Override
    public boolean realmGet$webUser() {
        return webUser;
    }

    @Override
    public boolean realmGet$allowUnlimitedAccess() {
        return allowUnlimitedAccess;
    }

    @Override
    public String realmGet$expiration() {
        return expiration;
    }

    @Override
    public String realmGet$latestSubscriptionId() {
        return latestSubscriptionId;
    }

    @Override
    public String realmGet$referralCode() {
        return referralCode;
    }

    @Override
    public RealmList<InvitedFriend> realmGet$invitedFriends() {
        return invitedFriends;
    }

    /**
     * Plain assignment; on an unmanaged object the value reaches the database only once the object
     * is copied into a Realm.
     */
    @Override
    public void realmSet$active(boolean active) {
        this.active = active;
    }

    @Override
    public void realmSet$trialUsed(boolean trialUsed) {
        this.trialUsed = trialUsed;
    }

    @Override
    public void realmSet$extraTrialUsed(boolean extraTrialUsed) {
        this.extraTrialUsed = extraTrialUsed;
    }

    @Override
    public void realmSet$webUser(boolean webUser) {
        this.webUser = webUser;
    }

    @Override
    public void realmSet$allowUnlimitedAccess(boolean allowUnlimitedAccess) {
        this.allowUnlimitedAccess = allowUnlimitedAccess;
    }

    @Override
    public void realmSet$expiration(String expiration) {
        this.expiration = expiration;
    }

    @Override
    public void realmSet$latestSubscriptionId(String latestSubscriptionId) {
        this.latestSubscriptionId = latestSubscriptionId;
    }

    @Override
    public void realmSet$referralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    /**
     * Keeps the reference passed in, so later changes to that list show through this object while
     * it stays unmanaged.
     */
    @Override
    public void realmSet$invitedFriends(RealmList<InvitedFriend> invitedFriends) {
        this.invitedFriends = invitedFriends;
    }
}
