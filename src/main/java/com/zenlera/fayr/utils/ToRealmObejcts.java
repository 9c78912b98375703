/*
 * Converts the app's plain network models into Realm model objects, with one converter per model
 * and list wrappers that loop over a single-item converter. Converters call each other for nested
 * data: toUser uses toRealmSubscrition, toFamiltySettings uses toUser and toChatRoom, and the list
 * methods call toSingleOccupation, toOnePrivateNote, toOneCheckinR and toExpenceR. Lists of plain
 * strings (children, invited friends, categories) are wrapped one object per string into a
 * RealmList. The only shared state is the session user id read when the converter is created,
 * which toFamiltySettings stores as the record id.
 */
package com.zenlera.fayr.utils;

import android.util.Log;

import com.zenlera.fayr.models.Categories;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.Expenses.Expense;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.models.PhotoFayr;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.CheckinR;
import com.zenlera.fayr.models.realmModel.FamilySettingsR;
import com.zenlera.fayr.models.realmModel.InvitedFriend;
import com.zenlera.fayr.models.realmModel.MessageR;
import com.zenlera.fayr.models.realmModel.OccupationR;
import com.zenlera.fayr.models.realmModel.PreRelationR;
import com.zenlera.fayr.models.realmModel.PrivateNoteR;
import com.zenlera.fayr.models.realmModel.Subscription;
import com.zenlera.fayr.models.simpleModel.Checkin;
import com.zenlera.fayr.models.simpleModel.CheckinAdd;
import com.zenlera.fayr.models.simpleModel.FamilySettings;
import com.zenlera.fayr.models.simpleModel.Message;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.models.simpleModel.PreRelation;
import com.zenlera.fayr.models.simpleModel.PrivateNote;
import com.zenlera.fayr.models.simpleModel.Users;
import com.zenlera.fayr.modules.calendar.CalendarUtility;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;

public class ToRealmObejcts {

    /**
     * Read once from the session when the converter is built, so an instance made before the
     * session user changes keeps the earlier id; only toFamiltySettings uses it.
     */
    private String userId = SessionHelper.getInstance().getUserId();

    /**
     * Converts each occupation in input order; an empty list gives an empty RealmList, and a null
     * list throws when the loop starts.
     */
    public RealmList<OccupationR> toRealmOccupation(List<Occupation> occupations){
        RealmList<OccupationR> realmList = new RealmList<>();
        for (Occupation occupation : occupations){
            realmList.add(toSingleOccupation(occupation));
        }
        return realmList;
    }

    /**
     * Null entries are allowed here because toOnePrivateNote returns a blank record for them
     * instead of null.
     */
    public RealmList<PrivateNoteR> toRealmPrivateNote(ArrayList<PrivateNote> privateNotes){
        RealmList<PrivateNoteR> realmList = new RealmList<>();
        for (PrivateNote privateNote : privateNotes){
            realmList.add(toOnePrivateNote(privateNote));
        }
        return realmList;
    }

    /**
     * Copies fields one by one; location and address are stored as their toString text only when
     * present, leaving the Realm fields at their defaults otherwise.
     */
    public OccupationR toSingleOccupation(Occupation occupation){
        OccupationR occupationR = new OccupationR();
        occupationR.setName(occupation.getName());
        occupationR.setId(occupation.get_id());
        occupationR.setOwn(occupation.getOwn());
        occupationR.setUserId(occupation.getUserId());
        occupationR.setNote(occupation.getNote());
        occupationR.setFinishSeriesDate(occupation.getFinishSeriesDate());
        occupationR.setType(occupation.getType());
        occupationR.setRelationId(occupation.getRelationId());
        if (occupation.getLocation() !=null ) {
            occupationR.setLocation(occupation.getLocation().toString());
        }
        if (occupation.getAddress() != null) {
            occupationR.setAddress(occupation.getAddress().toString());
        }
        occupationR.setTotalHours(occupation.getTotalHours());
        occupationR.setTimeStart(occupation.getTimeStart());
        occupationR.setTimeEnd(occupation.getTimeEnd());
        occupationR.setTimeStartUTC(occupation.getTimeStartUTC());
        occupationR.setTimeEndUTC(occupation.getTimeEndUTC());
        occupationR.setCreatedAt(occupation.getCreatedAt());
        occupationR.setUpdatedAt(occupation.getUpdatedAt());

        // A missing frequency is stored as the text "none", so the stored field is never null.
        if(occupation.getFrequency() == null ){
            occupationR.setFrequency("none");
        }else {
            occupationR.setFrequency(occupation.getFrequency());
        }
        occupationR.setMustApproveId(occupation.getMustApproveId());
        occupationR.setFinishSeriesDate(occupation.getFinishSeriesDate());

        // Each child name becomes its own Child object; with no children list, the children field
        // is left unset rather than set to an empty list.
        RealmList<Child> childRealmList = new RealmList<>();
        if (occupation.getChildren() != null) {
            for (String child : occupation.getChildren()) {
                Child child1 = new Child();
                child1.setName(child);
                childRealmList.add(child1);
            }
            occupationR.setChildren(childRealmList);
        }
        // Occupations outside a series get the text "no" as their series id instead of null.
        if (occupation.getSeriesId()!= null){
            occupationR.setSeriesId(occupation.getSeriesId());
        }else {
            occupationR.setSeriesId("no");
        }
        return occupationR;
    }

    /**
     * Builds a Realm User from the network user, copying id, name, email list and session only
     * when present, and converting the subscription through toRealmSubscrition.
     */
    public User toUser(Users user){
       User userR = new User();
       RealmList<Child> childRealmList = new RealmList<>();
       RealmList<PreRelationR> listR = new RealmList<>();
       PreRelationR preRelationR = new PreRelationR();
        if (user.get_id() != null) {
            userR.setId(user.getId());
        }
        if (user.getName() != null) {
            userR.setName(user.getName());
        }
        userR.setPushesActive(user.isPushesActive());
        userR.setRole(user.getRole());
        userR.setUsername(user.getUserName());
        userR.setUserNew(user.isUserNew());
        userR.setAcceptedTerms(user.isAcceptedTerms());
        userR.setProfile(user.getProfile());
        userR.setMode(user.getMode());
        userR.setRange(user.getRange());
        userR.setCreatedAt(user.getCreatedAt());
        userR.setUpdatedAt(user.getUpdatedAt());
        userR.setWebUser(user.isWebUser());
        if(user.getEmailList()!= null){
            userR.setEmailList(user.getEmailList());
        }
        if (user.getSession() != null) {
            userR.setSession(user.getSession());
        }
        if (user.getSubscription() != null) {
            userR.setSubscription(toRealmSubscrition(user.getSubscription()));
        }
        // Only one PreRelationR is kept on the user. If the list is non-empty but its first entry
        // is null, the loop is skipped and the blank PreRelationR made at the top is stored.
        if(user.getPreRelations() != null && !user.getPreRelations().isEmpty()){
            if (user.getPreRelations().get(0) != null) {
                for (PreRelation preRelation : user.getPreRelations()) {
                    // Each pass starts a fresh object, so the stored pre-relation is the last one
                    // with its own children only.
                    preRelationR = new PreRelationR();
                    childRealmList = new RealmList<>();
                    preRelationR.setPreRelationId(preRelation.get_id());
                    preRelationR.setName(preRelation.getName());
                    if (preRelation.getChildren() != null) {
                        for (String child : preRelation.getChildren()) {
                            Child child1 = new Child();
                            child1.setName(child);
                            childRealmList.add(child1);
                        }
                        preRelationR.setChildren(childRealmList);
                    }
                }
            }
            userR.setPreRelations(preRelationR);
        }
        return userR;
    }

    /**
     * Copies the chat room's name, id and creation time and wraps each child name in its own Child
     * object.
     */
    public ChatRoom toChatRoom(User.Chat_Room chat_room){
        if (chat_room !=null){
            Log.d("ChatRoom","NotNull");
        }
        RealmList<Child> childRealmList = new RealmList<>();
        ChatRoom chatRoomR = new ChatRoom();
        chatRoomR.setChatRoomName(chat_room.getChatRoomName());
        chatRoomR.setChatRoomId(chat_room.get_id());
        chatRoomR.setCreatedAt(chat_room.getCreatedAt());
        if (chat_room.getChildren()!= null) {
            for (String child : chat_room.getChildren()) {
                Child child1 = new Child();
                child1.setName(child);
                childRealmList.add(child1);
            }
            chatRoomR.setChildren(childRealmList);
        }
        return chatRoomR;
    }

    /**
     * Each nullable field is copied only when present; the partner goes through toUser and the
     * chat room through toChatRoom. The id is the session user id held by this converter, so the
     * record is keyed by the signed-in user rather than by anything in the input.
     */
    public FamilySettingsR toFamiltySettings(FamilySettings familySettings){
        FamilySettingsR familySettingsR = new FamilySettingsR();
        if (familySettings.getBlockStatus() != null){
            familySettingsR.setBlockStatus(familySettings.getBlockStatus());
        }
        if (familySettings.getPrerelation() != null) {
            familySettingsR.setPrerelation(familySettings.getPrerelation());
        }
        if (familySettings.getPartner()!= null){
            familySettingsR.setPartner(toUser(familySettings.getPartner()));
        }
        if (familySettings.getBlockedBy() != null){
            familySettingsR.setBlockedBy(familySettings.getBlockedBy());
        }
        if (familySettings.getChatRoom() !=null){
            familySettingsR.setChatRoom(toChatRoom(familySettings.getChatRoom()));
        }
        if (familySettings.getRejected()!=null){
            familySettingsR.setRejected(familySettings.getRejected());
        }
        familySettingsR.setId(userId);
        return familySettingsR;
    }

    /**
     * The single source date is split into two stored strings, a month-day-year date and an AM/PM
     * time, both formatted by CalendarUtility.
     */
    public CheckinR toOneCheckinR(Checkin checkin){
        CalendarUtility calendarUtility = CalendarUtility.getInstance();
        RealmList<Child> childRealmList = new RealmList<>();
        CheckinR checkinR = new CheckinR();
        checkinR.set_id(checkin.get_id());
        checkinR.setDate(calendarUtility.getMonthDayYear(checkin.getDate()));
        checkinR.setUserId(checkin.getUserId());
        checkinR.setTime(calendarUtility.getTimeAmPm(checkin.getDate()));
        checkinR.setSuccess(checkin.getSuccess());
        checkinR.setCreatedAt(checkin.getCreatedAt());
        if (checkin.getAddress() != null) {
            checkinR.setAddress(checkin.getAddress());
        }
        if (checkin.getNote() != null) {
            checkinR.setNote(checkin.getNote());
        }
        // Children are stored as Child objects here, unlike the CheckinAdd overload, which stores
        // the raw strings.
        if (checkin.getChildren()!= null) {
            for (String child : checkin.getChildren()) {
                Child child1 = new Child();
                child1.setName(child);
                childRealmList.add(child1);
            }
            checkinR.setChildren(childRealmList);
        }
        return checkinR;
    }

    /**
     * Same as the Checkin overload for date, time and text fields, but children are stored
     * directly as a list of strings through setSchildren, and only when the list has at least one
     * entry.
     */
    public CheckinR toOneCheckinR(CheckinAdd checkinAdd){
        CalendarUtility calendarUtility = CalendarUtility.getInstance();
        RealmList<Child> childRealmList = new RealmList<>();
        CheckinR checkinR = new CheckinR();
        checkinR.set_id(checkinAdd.get_id());
        checkinR.setDate(calendarUtility.getMonthDayYear(checkinAdd.getDate()));
        checkinR.setUserId(checkinAdd.getUserId());
        checkinR.setTime(calendarUtility.getTimeAmPm(checkinAdd.getDate()));
        checkinR.setSuccess(checkinAdd.getSuccess());
        checkinR.setCreatedAt(checkinAdd.getCreatedAt());
        if (checkinAdd.getAddress() != null) {
            checkinR.setAddress(checkinAdd.getAddress());
        }
        if (checkinAdd.getNote() != null) {
            checkinR.setNote(checkinAdd.getNote());
        }
        if (checkinAdd.getChildren() !=null && !checkinAdd.getChildren().isEmpty()) {
            checkinR.setSchildren(checkinAdd.getChildren());
        }
        return checkinR;
    }

    /**
     * A null note yields an empty PrivateNoteR rather than null, so list conversion never adds a
     * null element.
     */
    public PrivateNoteR toOnePrivateNote(PrivateNote privateNote){
        PrivateNoteR privateNoteR = new PrivateNoteR();
        if (privateNote != null) {
            privateNoteR.set_id(privateNote.get_id());
            privateNoteR.setDate(privateNote.getDate());
            privateNoteR.setNote(privateNote.getNote());
            privateNoteR.setUserId(privateNote.getUserId());
        }
        return privateNoteR;
    }

    public RealmList<CheckinR> toRealmListCheckinR(ArrayList<Checkin> arrayList){
        // Reverses the caller's list in place before converting, so the Realm list holds the
        // check-ins in the opposite order to the input and the caller's list stays reversed
        // afterwards; for input [a, b, c] the result is [c', b', a'].
        Collections.reverse(arrayList);
        RealmList<CheckinR> checkinRList = new RealmList<>();
        for (Checkin checkin : arrayList) {
            checkinRList.add(toOneCheckinR(checkin));
        }
        return checkinRList;
    }

    /**
     * Copies the subscription flags and expiration, then stores each invited friend string as the
     * phone number of its own InvitedFriend; the friends list is set only when non-empty.
     */
    public Subscription toRealmSubscrition(com.zenlera.fayr.models.simpleModel.Subscription subscription){
        Subscription subscriptionR = new Subscription();

        subscriptionR.setActive(subscription.isActive());
        subscriptionR.setWebUser(subscription.getWebUser());
        subscriptionR.setAllowUnlimitedAccess(subscription.isAllowUnlimitedAccess());
        subscriptionR.setExpiration(subscription.getExpiration());
        subscriptionR.setExtraTrialUsed(subscription.isExtraTrialUsed());
        subscriptionR.setLatestSubscriptionId(subscription.getLatestSubscriptionId());
        subscriptionR.setTrialUsed(subscription.isTrialUsed());
        subscriptionR.setExpiration(subscription.getExpiration());

        RealmList<InvitedFriend> invitedFriendRealmList = new RealmList<>();
        if(subscription.getReferralCode() != null) {
            subscriptionR.setReferralCode(subscription.getReferralCode());
        }
        if (subscription.getInvitedFriends() != null && !subscription.getInvitedFriends().isEmpty()) {
            for (String friends : subscription.getInvitedFriends()) {
                InvitedFriend invitedFriend = new InvitedFriend();
                invitedFriend.setPhoneNumber(friends);
                invitedFriendRealmList.add(invitedFriend);
            }
            subscriptionR.setInvitedFriends(invitedFriendRealmList);
        }

        return subscriptionR;
    }

    /**
     * The raw timestamp is passed through a Joda DateTime to get a java.util.Date; the header,
     * sender and read fields are copied as they are.
     */
    public MessageR toRealmMessages(Message message){
        MessageR realmMessage = new MessageR();
        realmMessage.set_id(message.get_id());
        realmMessage.setDateStamp(new DateTime(message.getTimestamp()).toDate());
        realmMessage.setHeader(message.getHeader());
        realmMessage.setUserName(message.getUserName());
        realmMessage.setUserId(message.getUserId());
        realmMessage.setReadedAt(message.getReadedAt());
        realmMessage.setReaded(message.isReaded());
        return realmMessage;
    }

    /**
     * Parses a timestamp with milliseconds and offset, reads its fields in UTC and returns
     * year/month/day with the month made zero-based, the way java.util.Calendar counts months; a
     * timestamp in month 3, day 5 of year Y gives "Y/2/5". Because fields are read in UTC, a
     * late-evening time with a negative offset can land on the next day. Input that does not match
     * the pattern makes parseDateTime throw IllegalArgumentException.
     */
    public String getDateFromStringToCalendarDay(String date){
        DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
                .withLocale(Locale.ROOT)
                .withChronology(ISOChronology.getInstanceUTC())
                .parseDateTime(date);
        return dateTime.getYear() + "/" + (dateTime.getMonthOfYear()-1) + "/" + dateTime.getDayOfMonth();
    }

    /**
     * Converts each expense in input order through toExpenceR.
     */
    public RealmList<ExpenseR> toRealmExpense(List<Expense>expenses)  {
        RealmList<ExpenseR> expenseRS = new RealmList<>();
        for (Expense expense : expenses) {
                expenseRS.add(toExpenceR(expense));
        }
        return expenseRS;
    }

    /**
     * Besides copying fields, derives month and year as text from the expense date parsed by
     * CalendarUtility; getAsText uses the default locale, so a March date gives "March" in an
     * English locale.
     */
    public ExpenseR toExpenceR(Expense expense)  {
        CalendarUtility calendarUtility = CalendarUtility.getInstance();
        ExpenseR expenseR = new ExpenseR();
        expenseR.setName(expense.getName());
        expenseR.setExpenseId(expense.getId());
        expenseR.setAmount(expense.getAmount());
        expenseR.setUserId(expense.getUserId());
        expenseR.setNote(expense.getNote());
        expenseR.setRelationId(expense.getRelationId());
        expenseR.setCreatedAt(expense.getCreatedAt());
        expenseR.setUpdatedAt(expense.getUpdatedAt());
        expenseR.setDate(expense.getDate());
        DateTime dateTime = calendarUtility.getDateFromStringToDateTime(expense.getDate());
        expenseR.setMonth(dateTime.monthOfYear().getAsText());
        expenseR.setYear(dateTime.year().getAsText());
        RealmList<PhotoFayr> photoFayrRealmList = new RealmList<>();
        // Photos are already Realm objects and are added as they are, not copied field by field.
        if (expense.getPhotos() != null) {
            for (PhotoFayr photoFayr : expense.getPhotos()) {
                photoFayrRealmList.add(photoFayr);
            }
            expenseR.setPhotos(photoFayrRealmList);
        }
        RealmList<Categories> categoriesRealmList = new RealmList<>();
        ArrayList<String> categories = expense.getCategories();
        // Each category name becomes a Categories object with the image marker "N"; with no
        // categories, the field is left unset.
        if (categories != null && categories.size()>0) {
            for (String category : categories) {
                Categories out = new Categories();
                out.setName(category);
                out.setImage("N");
                categoriesRealmList.add(out);
            }
            expenseR.setCategories(categoriesRealmList);
        }
        // A Child is always attached, even when the expense has no child name, in which case its
        // name is null.
        Child child = new Child();
        child.setName(expense.getChild());
        expenseR.setChild(child);
        return expenseR;
    }

}
