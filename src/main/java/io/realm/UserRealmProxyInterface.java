/*
 * Declares the accessor pairs for User's stored fields: text, whole numbers, one fractional
 * number, flags, and four links to other models (Profile, Session, Subscription, PreRelationR).
 * Each setter takes the same type its getter returns, so a value read through one can be written
 * back unchanged through the other.
 */
package io.realm;

import com.zenlera.fayr.models.Profile;
import com.zenlera.fayr.models.realmModel.PreRelationR;
import com.zenlera.fayr.models.realmModel.Session;
import com.zenlera.fayr.models.realmModel.Subscription;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of User, so adding, renaming or
 * retyping a field means changing both methods together.
 */
public interface UserRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$name();
    public String realmGet$username();
    public int realmGet$role();
    public int realmGet$mode();
    /**
     * range is the only double among these fields, so its setter accepts fractional values, while
     * role and mode are held as ints.
     */
    public double realmGet$range();
    public boolean realmGet$userNew();
    public boolean realmGet$acceptedTerms();
    public boolean realmGet$pushesActive();
    public boolean realmGet$webUser();
    /**
     * The timestamps here are Strings, not Date as in PrivateNoteR, so any parsing into times is
     * up to the caller.
     */
    public String realmGet$createdAt();
    public String realmGet$updatedAt();
    public String realmGet$emailList();
    public Profile realmGet$profile();
    public Session realmGet$session();
    public Subscription realmGet$subscription();
    /**
     * preRelations is a single PreRelationR rather than a RealmList, unlike PreRelationR's
     * children, so a user links to at most one of them.
     */
    public PreRelationR realmGet$preRelations();
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$username(String value);
    public void realmSet$role(int value);
    public void realmSet$mode(int value);
    public void realmSet$range(double value);
    public void realmSet$userNew(boolean value);
    public void realmSet$acceptedTerms(boolean value);
    public void realmSet$pushesActive(boolean value);
    public void realmSet$webUser(boolean value);
    public void realmSet$createdAt(String value);
    public void realmSet$updatedAt(String value);
    public void realmSet$emailList(String value);
    public void realmSet$profile(Profile value);
    public void realmSet$session(Session value);
    public void realmSet$subscription(Subscription value);
    public void realmSet$preRelations(PreRelationR value);
}
