/*
 * Holds subscription state: active, trial and extra-trial flags, web-user and unlimited-access
 * flags, the latest subscription id, invited contacts, a referral code and an expiration string.
 * Each member only stores or returns a field. Some fields have two accessor names, so different
 * calls reach the same storage.
 */
package com.zenlera.fayr.models.simpleModel;

import java.util.List;

public class Subscription {
    boolean active;
    boolean trialUsed;
    boolean extraTrialUsed;
    boolean webUser;
    String latestSubscriptionId;
    List<String> invitedContacts;
    boolean allowUnlimitedAccess;
    String referralCode;
    /**
     * expiration is kept as a raw string, and nothing here parses it.
     */
    String expiration;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isTrialUsed() {
        return trialUsed;
    }

    public void setTrialUsed(boolean trialUsed) {
        this.trialUsed = trialUsed;
    }

    public boolean isExtraTrialUsed() {
        return extraTrialUsed;
    }

    public void setExtraTrialUsed(boolean extraTrialUsed) {
        this.extraTrialUsed = extraTrialUsed;
    }

    public String getLatestSubscriptionId() {
        return latestSubscriptionId;
    }

    public void setLatestSubscriptionId(String latestSubscriptionId) {
        this.latestSubscriptionId = latestSubscriptionId;
    }

    public List<String> getInvitedContacts() {
        return invitedContacts;
    }

    public void setInvitedContacts(List<String> invitedContacts) {
        this.invitedContacts = invitedContacts;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    /**
     * getInvitedFriends and setInvitedFriends read and write the same invitedContacts field as
     * getInvitedContacts, so a change made through one name shows through the other.
     */
    public List<String> getInvitedFriends() {
        return invitedContacts;
    }

    public void setInvitedFriends(List<String> invitedContacts) {
        this.invitedContacts = invitedContacts;
    }

    /**
     * This flag's getter is named getWebUser, unlike the is-prefixed getters of the other flags.
     */
    public boolean getWebUser() {
        return webUser;
    }

    /**
     * A null Boolean passed here throws NullPointerException when it is unboxed into the primitive
     * field.
     */
    public void setWebUser(Boolean webUser) {
        this.webUser = webUser;
    }

    /**
     * A primitive argument picks this overload, and a Boolean argument picks the one above.
     */
    public void setWebUser(boolean webUser) {
        this.webUser = webUser;
    }

    public boolean isAllowUnlimitedAccess() {
        return allowUnlimitedAccess;
    }

    public void setAllowUnlimitedAccess(boolean allowUnlimitedAccess) {
        this.allowUnlimitedAccess = allowUnlimitedAccess;
    }
}
