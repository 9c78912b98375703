/*
 * Holds one notification as a Realm object that Gson can also fill from JSON. Each field carries
 * @SerializedName for its JSON key and @Expose, and id is also the Realm primary key. All fields
 * are strings except the nullable didRead flag, so dates are kept as text. Getters and setters
 * delegate to the realmGet$/realmSet$ methods, which here read and write the private fields
 * directly and which a RealmObjectProxy subclass can override to reach the database.
 */
package com.zenlera.fayr.models.realmModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.NotificationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Notification extends RealmObject implements NotificationRealmProxyInterface {

    /**
     * Gson reads and writes this field under the JSON key "_id" while Java code and the accessors
     * use id. As the primary key, two notifications with the same "_id" are one stored row.
     */
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    private String id;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("relationId")
    @Expose
    private String relationId;
    @SerializedName("typeId")
    @Expose
    private String typeId;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * children is a single String, so Gson can fill it only when the JSON value under "children"
     * is a string; an array or object there fails to parse.
     */
    @SerializedName("children")
    @Expose
    private String children;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("desc")
    @Expose
    private String desc;
    /**
     * didRead is a boxed Boolean. When the JSON has no didRead key it stays null, so callers must
     * handle null rather than unbox it.
     */
    @SerializedName("didRead")
    @Expose
    private Boolean didRead;
    /**
     * date, createdAt and updatedAt keep the raw JSON strings. Nothing here parses them, so
     * sorting or comparing them depends on their text format.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    /**
     * No args constructor for use in serialization
     */
    public Notification() {
        // For a plain new Notification(), or one Gson creates through this constructor, the check
        // is false and the object stays unmanaged; only a RealmObjectProxy subclass runs the
        // injection.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * @return The id
     */
    public String getId() {
        return realmGet$id();
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * @return The userId
     */
    public String getUserId() {
        return realmGet$userId();
    }

    /**
     * @param userId The userId
     */
    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    /**
     * @return The relationId
     */
    public String getRelationId() {
        return realmGet$relationId();
    }

    /**
     * @param relationId The relationId
     */
    public void setRelationId(String relationId) {
        realmSet$relationId(relationId);
    }

    /**
     * @return The typeId
     */
    public String getTypeId() {
        return realmGet$typeId();
    }

    /**
     * @param typeId The typeId
     */
    public void setTypeId(String typeId) {
        realmSet$typeId(typeId);
    }

    /**
     * @return The type
     */
    public String getType() {
        return realmGet$type();
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     * @return The children
     */
    public String getChildren() {
        return realmGet$children();
    }

    /**
     * @param children The children
     */
    public void setChildren(String children) {
        realmSet$children(children);
    }

    /**
     * @return The note
     */
    public String getNote() {
        return realmGet$note();
    }

    /**
     * @param note The note
     */
    public void setNote(String note) {
        realmSet$note(note);
    }

    /**
     * @return The desc
     */
    public String getDesc() {
        return realmGet$desc();
    }

    /**
     * @param desc The desc
     */
    public void setDesc(String desc) {
        realmSet$desc(desc);
    }

    /**
     * @return The didRead
     */
    public Boolean getDidRead() {
        // May return null when didRead was absent or never set.
        return realmGet$didRead();
    }

    /**
     * @param didRead The didRead
     */
    public void setDidRead(Boolean didRead) {
        realmSet$didRead(didRead);
    }

    /**
     * @return The date
     */
    public String getDate() {
        return realmGet$date();
    }

    /**
     * @param date The date
     */
    public void setDate(String date) {
        realmSet$date(date);
    }

    /**
     * @return The createdAt
     */
    public String getCreatedAt() {
        return realmGet$createdAt();
    }

    /**
     * @param createdAt The createdAt
     */
    public void setCreatedAt(String createdAt) {
        realmSet$createdAt(createdAt);
    }

    /**
     * @return The updatedAt
     */
    public String getUpdatedAt() {
        return realmGet$updatedAt();
    }

    /**
     * @param updatedAt The updatedAt
     */
    public void setUpdatedAt(String updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    /**
     * From here on, each realmGet$ method returns its field as held, with no default value, and a
     * proxy subclass overrides it to read stored data.
     */
    @Override
    public String realmGet$children() {
        return children;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public Boolean realmGet$didRead() {
        return didRead;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public String realmGet$relationId() {
        return relationId;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$typeId() {
        return typeId;
    }

    @Override
    public String realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    /**
     * The realmSet$ methods assign without validation, so null or empty strings are stored as
     * given, including for the primary key id.
     */
    @Override
    public void realmSet$children(String children) {
        this.children = children;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public void realmSet$didRead(Boolean didRead) {
        this.didRead = didRead;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public void realmSet$relationId(String relationId) {
        this.relationId = relationId;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$typeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public void realmSet$updatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

}
