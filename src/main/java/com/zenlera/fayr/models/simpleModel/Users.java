/*
 * Models one user: id, name, user name, timestamps, role and mode numbers, a range value, and
 * flags for new user, accepted terms, push notifications and web use. It also holds a nested
 * profile, session, subscription, chat room, pre-relations and an email list string. Every member
 * is a plain getter or setter over one field. The id has two accessor pairs over the same _id
 * field.
 */
package com.zenlera.fayr.models.simpleModel;

import com.zenlera.fayr.models.Profile;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Session;

import java.util.List;

public class Users {
    private String _id;
    /**
     * range is a double and reads 0.0 until set.
     */
    private double range;
    private String name;
    private String createdAt;
    private String updatedAt;
    /**
     * chatRoom uses the nested Chat_Room type of User, the same type FamilySettings stores.
     */
    private User.Chat_Room chatRoom;
    /**
     * role and mode are plain ints that start at 0. This class gives their values no meaning and
     * checks no range.
     */
    private int role;
    private boolean userNew;
    private boolean acceptedTerms;
    private int mode;
    private Profile profile;
    /**
     * preRelations is stored and returned as given and stays null until set, so callers must check
     * it before iterating.
     */
    private List<PreRelation> preRelations;
    private Session session;
    private String userName;
    /**
     * subscription holds the Subscription model from this package and is also null until set.
     */
    private Subscription subscription;
    private boolean pushesActive;
    private boolean webUser;

    /**
     * emailList is one string declared below its accessors, and nothing here splits it into
     * separate entries.
     */
    public String getEmailList() {
        return emailList;
    }

    public void setEmailList(String emailList) {
        this.emailList = emailList;
    }

    private String emailList;

    public boolean isWebUser() {
        return webUser;
    }

    public void setWebUser(boolean webUser) {
        this.webUser = webUser;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public User.Chat_Room getChatRoom() {
        return chatRoom;
    }

    public void setChatRoom(User.Chat_Room chatRoom) {
        this.chatRoom = chatRoom;
    }

    /**
     * getId and setId share _id with get_id and set_id, so a write through either pair is seen by
     * both.
     */
    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isUserNew() {
        return userNew;
    }

    public void setUserNew(boolean userNew) {
        this.userNew = userNew;
    }

    public boolean isAcceptedTerms() {
        return acceptedTerms;
    }

    public void setAcceptedTerms(boolean acceptedTerms) {
        this.acceptedTerms = acceptedTerms;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public double getRange() {
        return range;
    }

    public void setRange(double range) {
        this.range = range;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public List<PreRelation> getPreRelations() {
        return preRelations;
    }

    public void setPreRelations(List<PreRelation> preRelations) {
        this.preRelations = preRelations;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public boolean isPushesActive() {
        return pushesActive;
    }

    public void setPushesActive(boolean pushesActive) {
        this.pushesActive = pushesActive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
