/*
 * Stores one occupation entry as a Realm object keyed by id. It carries user and relation ids,
 * start and end times in several forms, series and repeat fields, name and place details, an
 * approver id, a list of Child entries and a list of Events. Every public getter and setter
 * reaches its field through a realmGet$/realmSet$ method. Here those methods read and write the
 * private fields, and a RealmObjectProxy subclass can override them to use the database. No method
 * checks one field against another or derives one from another, so related values such as the
 * times and totalHours stay consistent only if callers set them that way.
 */
package com.zenlera.fayr.models.realmModel;

import com.zenlera.fayr.models.Child;

import io.realm.OccupationRRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class OccupationR extends RealmObject implements OccupationRRealmProxyInterface {

    /**
     * As the primary key, id identifies the stored row, so two occupations sharing an id are one
     * row.
     */
    @PrimaryKey
    private String id;
    private String userId;
    private String relationId;
    private String type;
    /**
     * totalHours is a boxed Float, so it is null when unset. It is stored as given and is never
     * computed from timeStart and timeEnd in this class.
     */
    private Float totalHours;
    /**
     * The time fields differ in type: timeStart, timeEnd and timeEndUTC are strings while
     * timeStartUTC is a Date. Code reading both UTC values therefore handles each type separately.
     */
    private String timeStart;
    private String timeEnd;
    private Date timeStartUTC;
    private String timeEndUTC;
    private String finishSeriesDate;
    private String note;
    private String createdAt;
    private String updatedAt;
    /**
     * own is a boxed Boolean and can be null; unboxing it in a condition throws
     * NullPointerException when it was never set.
     */
    private Boolean own;
    private String seriesId;
    private String name;
    private String location;
    private String address;
    private String mustApproveId;
    /**
     * children and events are RealmLists. On an unmanaged instance they stay null until their
     * setter is called, because no initializer or constructor creates them.
     */
    private RealmList<Child> children;
    private String frequency;
    private String calstrat;
    private String calend;
    private RealmList<Events> events;
    /**
     * No args constructor for use in serialization
     *
     */
    public OccupationR() {
        // For a plain new OccupationR() this check is false and every field keeps its Java
        // default, which is null for all of them, including both lists.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return realmGet$id();
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     *
     * @return
     * The userId
     */
    public String getUserId() {
        return realmGet$userId();
    }

    /**
     *
     * @param userId
     * The userId
     */
    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    /**
     *
     * @return
     * The relationId
     */
    public String getRelationId() {
        return realmGet$relationId();
    }

    /**
     *
     * @param relationId
     * The relationId
     */
    public void setRelationId(String relationId) {
        realmSet$relationId(relationId);
    }

    /**
     *
     * @return
     * The type
     */
    public String getType() {
        return realmGet$type();
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     *
     * @return
     * The totalHours
     */
    public Float getTotalHours() {
        // Returns null rather than 0 when no hours were set.
        return realmGet$totalHours();
    }

    /**
     *
     * @param totalHours
     * The totalHours
     */
    public void setTotalHours(Float totalHours) {
        realmSet$totalHours(totalHours);
    }

    /**
     *
     * @return
     * The timeStart
     */
    public String getTimeStart() {
        return realmGet$timeStart();
    }

    /**
     *
     * @param timeStart
     * The timeStart
     */
    public void setTimeStart(String timeStart) {
        realmSet$timeStart(timeStart);
    }

    /**
     *
     * @return
     * The timeEnd
     */
    public String getTimeEnd() {
        return realmGet$timeEnd();
    }

    /**
     *
     * @param timeEnd
     * The timeEnd
     */
    public void setTimeEnd(String timeEnd) {
        realmSet$timeEnd(timeEnd);
    }

    /**
     *
     * @return
     * The timeStartUTC
     */
    public Date getTimeStartUTC() {
        // Returns a Date, while getTimeEndUTC returns a String.
        return realmGet$timeStartUTC();
    }

    /**
     *
     * @param timeStartUTC
     * The timeStartUTC
     */
    public void setTimeStartUTC(Date timeStartUTC) {
        realmSet$timeStartUTC(timeStartUTC);
    }

    /**
     *
     * @return
     * The timeEndUTC
     */
    public String getTimeEndUTC() {
        return realmGet$timeEndUTC();
    }

    /**
     *
     * @param timeEndUTC
     * The timeEndUTC
     */
    public void setTimeEndUTC(String timeEndUTC) {
        realmSet$timeEndUTC(timeEndUTC);
    }

    /**
     *
     * @return
     * The finishSeriesDate
     */
    public String getFinishSeriesDate() {
        return realmGet$finishSeriesDate();
    }

    /**
     *
     * @param finishSeriesDate
     * The finishSeriesDate
     */
    public void setFinishSeriesDate(String finishSeriesDate) {
        realmSet$finishSeriesDate(finishSeriesDate);
    }

    /**
     *
     * @return
     * The note
     */
    public String getNote() {
        return realmGet$note();
    }

    /**
     *
     * @param note
     * The note
     */
    public void setNote(String note) {
        realmSet$note(note);
    }

    /**
     *
     * @return
     * The createdAt
     */
    public String getCreatedAt() {
        return realmGet$createdAt();
    }

    /**
     *
     * @param createdAt
     * The createdAt
     */
    public void setCreatedAt(String createdAt) {
        realmSet$createdAt(createdAt);
    }

    /**
     *
     * @return
     * The updatedAt
     */
    public String getUpdatedAt() {
        return realmGet$updatedAt();
    }

    /**
     *
     * @param updatedAt
     * The updatedAt
     */
    public void setUpdatedAt(String updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    /**
     *
     * @return
     * The own
     */
    public Boolean getOwn() {
        return realmGet$own();
    }

    /**
     *
     * @param own
     * The own
     */
    public void setOwn(Boolean own) {
        realmSet$own(own);
    }

    /**
     *
     * @return
     * The seriesId
     */
    public String getSeriesId() {
        return realmGet$seriesId();
    }

    /**
     *
     * @param seriesId
     * The seriesId
     */
    public void setSeriesId(String seriesId) {
        realmSet$seriesId(seriesId);
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return realmGet$name();
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     *
     * @return
     * The location
     */
    public Object getLocation() {
        return realmGet$location();
    }

    /**
     *
     * @return
     * The address
     */
    public String getAddress() {
        return realmGet$address();
    }

    /**
     *
     * @param address
     * The address
     */
    public void setAddress(String address) {
       realmSet$address(address);
    }

    /**
     *
     * @param location
     * The location
     */
    public void setLocation(String location) {
        realmSet$location(location);
    }

    /**
     *
     * @return
     * The mustApproveId
     */
    public String getMustApproveId() {
        return realmGet$mustApproveId();
    }

    /**
     *
     * @param mustApproveId
     * The mustApproveId
     */
    public void setMustApproveId(String mustApproveId) {
        realmSet$mustApproveId(mustApproveId);
    }

    /**
     *
     * @return
     * The children
     */
    public RealmList<Child> getChildren() {
        // Returns the held list itself, so adding to it changes this object's children directly.
        // On an unmanaged instance the result is null until setChildren is called.
        return realmGet$children();
    }

    /**
     *
     * @param children
     * The children
     */
    public void setChildren(RealmList<Child> children) {
        // Replaces the whole list reference rather than copying the entries into the current list.
        realmSet$children(children);
    }

    /**
     * frequency, calstrat and calend are stored as text with no parsing here, so any format rules
     * fall to callers.
     */
    public String getFrequency() {
        return realmGet$frequency();
    }

    public String getCalstrat() {
        return realmGet$calstrat();
    }

    public void setCalstrat(String calstrat) {
        realmSet$calstrat(calstrat);
    }

    public String getCalend() {
        return realmGet$calend();
    }

    public void setCalend(String calend) {
        realmSet$calend(calend);
    }

    public void setFrequency(String frequency) {
        realmSet$frequency(frequency);
    }

    /**
     * Like getChildren, this returns the held RealmList itself, which is null on an unmanaged
     * instance until setEvents is called.
     */
    public RealmList<Events> getEvents() {
        return realmGet$events();
    }

    public void setEvents(RealmList<Events> events) {
        realmSet$events(events);
    }

    /**
     * Every public getter calls one of the realmGet$ methods below. Here they return fields
     * unchanged, and a proxy subclass overrides them.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$calend() {
        return calend;
    }

    @Override
    public String realmGet$calstrat() {
        return calstrat;
    }

    /**
     * Uses the raw RealmList type. getChildren and getEvents receive it as RealmList<Child> and
     * RealmList<Events> through an unchecked conversion, so the element type depends on what was
     * set.
     */
    @Override
    public RealmList realmGet$children() {
        return children;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public RealmList realmGet$events() {
        return events;
    }

    @Override
    public String realmGet$finishSeriesDate() {
        return finishSeriesDate;
    }

    @Override
    public String realmGet$frequency() {
        return frequency;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public String realmGet$mustApproveId() {
        return mustApproveId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public Boolean realmGet$own() {
        return own;
    }

    @Override
    public String realmGet$relationId() {
        return relationId;
    }

    @Override
    public String realmGet$seriesId() {
        return seriesId;
    }

    @Override
    public String realmGet$timeEnd() {
        return timeEnd;
    }

    @Override
    public String realmGet$timeEndUTC() {
        return timeEndUTC;
    }

    @Override
    public String realmGet$timeStart() {
        return timeStart;
    }

    @Override
    public Date realmGet$timeStartUTC() {
        return timeStartUTC;
    }

    @Override
    public Float realmGet$totalHours() {
        return totalHours;
    }

    @Override
    public String realmGet$type() {
        return type;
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
     * The realmSet$ methods assign without validation, so null or empty values are stored as
     * given, including for the primary key id.
     */
    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$calend(String calend) {
        this.calend = calend;
    }

    @Override
    public void realmSet$calstrat(String calstrat) {
        this.calstrat = calstrat;
    }

    /**
     * Keeps the caller's reference, so later changes to that list also appear in children on an
     * unmanaged instance.
     */
    @Override
    public void realmSet$children(RealmList children) {
        this.children = children;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$events(RealmList events) {
        this.events = events;
    }

    @Override
    public void realmSet$finishSeriesDate(String finishSeriesDate) {
        this.finishSeriesDate = finishSeriesDate;
    }

    @Override
    public void realmSet$frequency(String frequency) {
        this.frequency = frequency;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public void realmSet$mustApproveId(String mustApproveId) {
        this.mustApproveId = mustApproveId;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public void realmSet$own(Boolean own) {
        this.own = own;
    }

    @Override
    public void realmSet$relationId(String relationId) {
        this.relationId = relationId;
    }

    @Override
    public void realmSet$seriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    public void realmSet$timeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    @Override
    public void realmSet$timeEndUTC(String timeEndUTC) {
        this.timeEndUTC = timeEndUTC;
    }

    @Override
    public void realmSet$timeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    /**
     * Takes a Date, unlike realmSet$timeEndUTC, which takes a String.
     */
    @Override
    public void realmSet$timeStartUTC(Date timeStartUTC) {
        this.timeStartUTC = timeStartUTC;
    }

    /**
     * A null totalHours is kept as null, and nothing here rounds or limits the value.
     */
    @Override
    public void realmSet$totalHours(Float totalHours) {
        this.totalHours = totalHours;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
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
