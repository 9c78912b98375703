/*
 * Declares the 24 persisted fields of OccupationR that its Realm proxy reads and writes, each with
 * a getter and a setter of the same type. Most fields are Strings; totalHours, timeStartUTC and
 * own are not, and children and events link to lists of other Realm objects.
 */
package io.realm;

import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.realmModel.Events;

import java.util.Date;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of OccupationR, so adding,
 * renaming or retyping a field means changing both methods together.
 */
public interface OccupationRRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$userId();
    public String realmGet$relationId();
    public String realmGet$type();
    /**
     * Boxed Float, so the value can be null; unboxing a null to float throws a
     * NullPointerException.
     */
    public Float realmGet$totalHours();
    public String realmGet$timeStart();
    public String realmGet$timeEnd();
    /**
     * Only the start bound is a Date; timeEndUTC below is a String, so the two UTC bounds have to
     * be handled differently, and the setters keep the same split.
     */
    public Date realmGet$timeStartUTC();
    public String realmGet$timeEndUTC();
    public String realmGet$finishSeriesDate();
    public String realmGet$note();
    public String realmGet$createdAt();
    public String realmGet$updatedAt();
    /**
     * Boxed Boolean, so the value can be null as well as false.
     */
    public Boolean realmGet$own();
    public String realmGet$seriesId();
    public String realmGet$name();
    public String realmGet$location();
    public String realmGet$address();
    public String realmGet$mustApproveId();
    public RealmList<Child> realmGet$children();
    public String realmGet$frequency();
    public String realmGet$calstrat();
    public String realmGet$calend();
    /**
     * Each linked Events object carries a String _occupation_id, the same type as id here,
     * alongside a long _id and an int _calendar_id.
     */
    public RealmList<Events> realmGet$events();
    public void realmSet$id(String value);
    public void realmSet$userId(String value);
    public void realmSet$relationId(String value);
    public void realmSet$type(String value);
    public void realmSet$totalHours(Float value);
    public void realmSet$timeStart(String value);
    public void realmSet$timeEnd(String value);
    public void realmSet$timeStartUTC(Date value);
    public void realmSet$timeEndUTC(String value);
    public void realmSet$finishSeriesDate(String value);
    public void realmSet$note(String value);
    public void realmSet$createdAt(String value);
    public void realmSet$updatedAt(String value);
    public void realmSet$own(Boolean value);
    public void realmSet$seriesId(String value);
    public void realmSet$name(String value);
    public void realmSet$location(String value);
    public void realmSet$address(String value);
    public void realmSet$mustApproveId(String value);
    public void realmSet$children(RealmList<Child> value);
    public void realmSet$frequency(String value);
    public void realmSet$calstrat(String value);
    public void realmSet$calend(String value);
    public void realmSet$events(RealmList<Events> value);
}
