package io.realm;

import com.zenlera.fayr.models.realmModel.InvitedFriend;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of Subscription, so adding,
 * renaming or retyping a field means changing both methods together.
 */
public interface SubscriptionRealmProxyInterface {
    public boolean realmGet$active();
    public boolean realmGet$trialUsed();
    public boolean realmGet$extraTrialUsed();
    public boolean realmGet$webUser();
    public boolean realmGet$allowUnlimitedAccess();
    public String realmGet$expiration();
    public String realmGet$latestSubscriptionId();
    public String realmGet$referralCode();
    public RealmList<InvitedFriend> realmGet$invitedFriends();
    public void realmSet$active(boolean value);
    public void realmSet$trialUsed(boolean value);
    public void realmSet$extraTrialUsed(boolean value);
    public void realmSet$webUser(boolean value);
    public void realmSet$allowUnlimitedAccess(boolean value);
    public void realmSet$expiration(String value);
    public void realmSet$latestSubscriptionId(String value);
    public void realmSet$referralCode(String value);
    public void realmSet$invitedFriends(RealmList<InvitedFriend> value);
}
