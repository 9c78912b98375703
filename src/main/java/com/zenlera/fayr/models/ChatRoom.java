/*
 * Realm model of a chat room: its id, name and creation time, the creating user's id and User
 * object, and a list of Child rows. Public getters and setters delegate to the realmGet$ and
 * realmSet$ methods. The same calls therefore work on an unmanaged instance, where the fields hold
 * the values, and on a managed one, where the proxy goes to the database.
 */
package com.zenlera.fayr.models;

import io.realm.ChatRoomRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * The relation shared by the two parents, keyed by chatRoomId. Its id is the relationId the
 * server expects once both parents are connected.
 */
public class ChatRoom extends RealmObject implements ChatRoomRealmProxyInterface {

    /**
     * As the primary key, chatRoomId lets Realm hold at most one row per id.
     */
    @PrimaryKey
    String chatRoomId;
    String chatRoomName;
    String createdAt;
    String userId;
    /**
     * A link to a User row kept beside the plain userId string, and nothing here keeps the two in
     * agreement.
     */
    User user;
    /**
     * Children are links to Child rows, not copies of their names.
     */
    RealmList<Child> children;

    public ChatRoom() {
        // Managed proxies need their object context wired up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getChatRoomId() {
        return realmGet$chatRoomId();
    }

    public void setChatRoomId(String chatRoomId) {
        realmSet$chatRoomId(chatRoomId);
    }

    public void setChatRoomName(String chatRoomName) {
        realmSet$chatRoomName(chatRoomName);
    }

    public String getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(String createdAt) {
        realmSet$createdAt(createdAt);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public User getUser() {
        return realmGet$user();
    }

    public void setUser(User user) {
        realmSet$user(user);
    }

    public RealmList<Child> getChildren() {
        return realmGet$children();
    }

    public void setChildren(RealmList<Child> children) {
        realmSet$children(children);
    }

    /**
     * The realmGet$ and realmSet$ bodies only touch the fields. On a managed room those fields are
     * not filled in, so read it through the public accessors.
     */
    @Override
    public String realmGet$chatRoomId() {
        return chatRoomId;
    }

    @Override
    public String realmGet$chatRoomName() {
        return chatRoomName;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public RealmList<Child> realmGet$children() {
        return children;
    }

    @Override
    public void realmSet$chatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    @Override
    public void realmSet$chatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$user(User user) {
        this.user = user;
    }

    @Override
    public void realmSet$children(RealmList<Child> children) {
        this.children = children;
    }
}
