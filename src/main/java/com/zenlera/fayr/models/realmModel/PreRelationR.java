/*
 * Stores a pending relation as a Realm object keyed by preRelationId. It holds a name, one linked
 * User and a RealmList of Child entries, all read and written through the realmGet$/realmSet$
 * methods. Two nested static classes, Relation and chatRooms, are plain holders that do not extend
 * RealmObject. A Relation carries a list of chatRooms, a message and a success flag. Each
 * chatRooms carries an _id, a String array of children and a list of participant strings.
 */
package com.zenlera.fayr.models.realmModel;

import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.User;

import io.realm.PreRelationRRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

public class PreRelationR extends RealmObject implements PreRelationRRealmProxyInterface {

    @PrimaryKey
    private String preRelationId;
    private String name;
    /**
     * user and children hold object references rather than ids, so the related objects travel with
     * this one.
     */
    private User user;
    private RealmList<Child> children;

    public String getPreRelationId() {
        return realmGet$preRelationId();
    }

    public void setPreRelationId(String preRelationId) {
        realmSet$preRelationId(preRelationId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public RealmList<Child> getChildren() {
        return realmGet$children();
    }

    public void setChildren(RealmList<Child> children) {
        realmSet$children(children);
    }

    public User getUser() {
        return realmGet$user();
    }

    public void setUser(User user) {
        realmSet$user(user);
    }

    /**
     * No args constructor for use in serialization
     */
    public PreRelationR() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Relation does not extend RealmObject, so its instances live only in memory. Its public
     * fields and its getters expose the same values.
     */
    public static class Relation {
        public List<chatRooms> chatRooms;
        public String message;
        public boolean success;

        public List<chatRooms> getChatRooms() {
            return chatRooms;
        }

        public void setChatRooms(List<chatRooms> chatRooms) {
            this.chatRooms = chatRooms;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }


    /**
     * chatRooms is used under its lowercase name as it stands. A null from getChildren or
     * getParticipants means that value was never set.
     */
    public static class chatRooms {
        public String[] children;
        String _id;
        List<String> participants;

        public String[] getChildren() {
            return children;
        }

        public void setChildren(String[] children) {
            this.children = children;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public List<String> getParticipants() {
            return participants;
        }

        public void setParticipants(List<String> participants) {
            this.participants = participants;
        }
    }

    /**
     * The realmGet$ methods below return the fields, including the raw RealmList, exactly as held;
     * a proxy subclass overrides them.
     */
    @Override
    public RealmList realmGet$children() {
        return children;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$preRelationId() {
        return preRelationId;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$children(RealmList children) {
        this.children = children;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$preRelationId(String preRelationId) {
        this.preRelationId = preRelationId;
    }

    @Override
    public void realmSet$user(User user) {
        this.user = user;
    }
}
