package com.zenlera.fayr.models;

import com.zenlera.fayr.models.realmModel.PreRelationR;
import com.zenlera.fayr.models.realmModel.Session;
import com.zenlera.fayr.models.realmModel.Subscription;
import com.zenlera.fayr.models.simpleModel.Users;

import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A user as stored locally: the session user (id equal to the session user id) and at most one
 * co-parent. Built from the JSON Users by ToRealmObejcts.toUser. The nested classes are the
 * bodies and answers of the user endpoints; they are plain objects, never stored.
 */
public class User extends RealmObject implements UserRealmProxyInterface {

    @PrimaryKey
    String id;
    String name;
    String username;
    int role;
    int mode;
    double range;
    boolean userNew;
    boolean acceptedTerms;
    boolean pushesActive;
    boolean webUser;
    String createdAt;
    String updatedAt;
    String emailList;
    Profile profile;
    Session session;
    Subscription subscription;
    /**
     * A single link, not a list: only the user's own family before a co-parent joins.
     */
    PreRelationR preRelations;

    public User() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setUsername(String username) {
        realmSet$username(username);
    }

    public void setRole(int role) {
        realmSet$role(role);
    }

    public void setMode(int mode) {
        realmSet$mode(mode);
    }

    public void setRange(double range) {
        realmSet$range(range);
    }

    public boolean isUserNew() {
        return realmGet$userNew();
    }

    public void setUserNew(boolean userNew) {
        realmSet$userNew(userNew);
    }

    public void setAcceptedTerms(boolean acceptedTerms) {
        realmSet$acceptedTerms(acceptedTerms);
    }

    public boolean isPushesActive() {
        return realmGet$pushesActive();
    }

    public void setPushesActive(boolean pushesActive) {
        realmSet$pushesActive(pushesActive);
    }

    public void setWebUser(boolean webUser) {
        realmSet$webUser(webUser);
    }

    public void setCreatedAt(String createdAt) {
        realmSet$createdAt(createdAt);
    }

    public void setUpdatedAt(String updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    public String getEmailList() {
        return realmGet$emailList();
    }

    public void setEmailList(String emailList) {
        realmSet$emailList(emailList);
    }

    public Profile getProfile() {
        return realmGet$profile();
    }

    public void setProfile(Profile profile) {
        realmSet$profile(profile);
    }

    public void setSession(Session session) {
        realmSet$session(session);
    }

    public Subscription getSubscription() {
        return realmGet$subscription();
    }

    public void setSubscription(Subscription subscription) {
        realmSet$subscription(subscription);
    }

    public PreRelationR getPreRelations() {
        return realmGet$preRelations();
    }

    public void setPreRelations(PreRelationR preRelations) {
        realmSet$preRelations(preRelations);
    }

    /**
     * Answer of the user endpoints (login, user/get, editProfile, GetPartner, validate and the
     * like). success is a primitive and reads false when the server leaves it out. result is
     * "user found" or "preRelations found" for GetPartner, and chatRoom is set only when the two
     * parents are connected.
     */
    public static class Response {
        boolean success;
        String authToken;
        Users user;
        String error;
        String result;
        Chat_Room chatRoom;

        public boolean isSuccess() {
            return success;
        }

        public String getAuthToken() {
            return authToken;
        }

        public Users getUser() {
            return user;
        }

        public String getError() {
            return error;
        }

        public String getResult() {
            return result;
        }

        public Chat_Room getChatRoom() {
            return chatRoom;
        }
    }

    /**
     * A chat room as the server sends it; ToRealmObejcts.toChatRoom turns it into a stored
     * ChatRoom. children are plain names.
     */
    public static class Chat_Room {
        String _id;
        String chatRoomName;
        String createdAt;
        String[] children;

        /**
         * No args constructor for use in serialization
         */
        public Chat_Room() {
        }

        public Chat_Room(String _id, String[] children) {
            this._id = _id;
            this.children = children;
        }

        public String get_id() {
            return _id;
        }

        public String getChatRoomName() {
            return chatRoomName;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String[] getChildren() {
            return children;
        }
    }

    /**
     * Body of user/login. deviceToken is the push token of this device.
     */
    public static class Login {
        String email;
        String password;
        String deviceToken;

        public Login(String email, String password, String deviceToken) {
            this.email = email;
            this.password = password;
            this.deviceToken = deviceToken;
        }
    }

    /**
     * Body of user/fbtoken: the access token handed over by the Facebook sign-in.
     */
    public static class FBLogin {
        String fbToken;

        public FBLogin(String fbToken) {
            this.fbToken = fbToken;
        }
    }

    /**
     * Body of user/register; sign-up happens on the web, so the app never fills it.
     */
    public static class SignUp {
    }

    /**
     * Answer of the user/get overload that the app never calls.
     */
    public static class UserProfiles {
    }

    /**
     * Answer of rateItEmail; the app never reads it.
     */
    public static class FeedbackRating {
    }

    /**
     * Answer of expenseReport; the server mails the report and the app ignores the answer.
     */
    public static class StringResponse {
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public int realmGet$role() {
        return role;
    }

    @Override
    public int realmGet$mode() {
        return mode;
    }

    @Override
    public double realmGet$range() {
        return range;
    }

    @Override
    public boolean realmGet$userNew() {
        return userNew;
    }

    @Override
    public boolean realmGet$acceptedTerms() {
        return acceptedTerms;
    }

    @Override
    public boolean realmGet$pushesActive() {
        return pushesActive;
    }

    @Override
    public boolean realmGet$webUser() {
        return webUser;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public String realmGet$emailList() {
        return emailList;
    }

    @Override
    public Profile realmGet$profile() {
        return profile;
    }

    @Override
    public Session realmGet$session() {
        return session;
    }

    @Override
    public Subscription realmGet$subscription() {
        return subscription;
    }

    @Override
    public PreRelationR realmGet$preRelations() {
        return preRelations;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    @Override
    public void realmSet$role(int role) {
        this.role = role;
    }

    @Override
    public void realmSet$mode(int mode) {
        this.mode = mode;
    }

    @Override
    public void realmSet$range(double range) {
        this.range = range;
    }

    @Override
    public void realmSet$userNew(boolean userNew) {
        this.userNew = userNew;
    }

    @Override
    public void realmSet$acceptedTerms(boolean acceptedTerms) {
        this.acceptedTerms = acceptedTerms;
    }

    @Override
    public void realmSet$pushesActive(boolean pushesActive) {
        this.pushesActive = pushesActive;
    }

    @Override
    public void realmSet$webUser(boolean webUser) {
        this.webUser = webUser;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$updatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void realmSet$emailList(String emailList) {
        this.emailList = emailList;
    }

    @Override
    public void realmSet$profile(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void realmSet$session(Session session) {
        this.session = session;
    }

    @Override
    public void realmSet$subscription(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public void realmSet$preRelations(PreRelationR preRelations) {
        this.preRelations = preRelations;
    }
}
