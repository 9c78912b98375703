package com.zenlera.fayr.dataBaseManager;

import com.zenlera.fayr.models.Calendar;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.CheckinR;
import com.zenlera.fayr.models.realmModel.Events;
import com.zenlera.fayr.models.realmModel.FamilySettingsR;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.models.realmModel.OccupationR;
import com.zenlera.fayr.models.realmModel.WebPortal;

import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The callbacks of DataBaseManager. Each result comes with the Realm it was read from, still
 * open, so the receiver reads the objects and then closes that Realm. The *DBF methods get the
 * error of a failed read.
 */
public class DataBaseListener {

    public interface UserDBListener {
        void userDB(User user, Realm realm);

        void userDBF(Exception e);
    }

    /**
     * changeSet is null for the one-off reads, which do not watch for changes.
     */
    public interface ListExpensesDBListener {
        void expensesDB(RealmResults<ExpenseR> expenses, Realm realm, OrderedCollectionChangeSet changeSet);

        void expensesDBF(Throwable e);
    }

    public interface ListNotification {
        void notificationListDB(RealmResults<Notification> notifications, Realm realm);

        void notificationListDBF(Throwable e);
    }

    public interface ListWebPortal {
        void webPortalListDB(RealmResults<WebPortal> webPortals, Realm realm);

        void wePortalDBF(Throwable t);
    }

    /**
     * A single professional; webPortal is null when no row has the id.
     */
    public interface WebPortal_ {
        void webPortalListDB(WebPortal webPortal, Realm realm);

        void wePortalDBF(Throwable t);
    }

    /**
     * A count of unread notifications; 0 also when the count failed.
     */
    public interface Count {
        void is(long count);
    }

    public interface InvitationDBListener {
        void invitationDB(Invitation invitation, Realm realm);

        void invitationDBF(Throwable error);
    }

    public interface CleanDB {
        void dbCleaned(boolean success);
    }

    public interface ListEvents {
        void eventsList(Realm realm, RealmResults<Events> events);

        void eventsListDBF(Throwable error);
    }

    public interface FamilySettings {
        void familySettings(RealmResults<FamilySettingsR> familySettingsRS, Realm realm,
                            OrderedCollectionChangeSet changeSet);
    }

    public interface ChatRoomDBListener {
        void chatRoomDB(ChatRoom chatRoom, Realm realm);

        void chatRoomDBF(Exception e);
    }

    /**
     * occupationR is null when no occupation has the id.
     */
    public interface OccupationId {
        void occupationId(OccupationR occupationR, Realm realm);

        void occupationDBF(Throwable error);
    }

    public interface ListOccupations {
        void occupationsList(Realm realm, RealmResults<OccupationR> occupations);

        void occupationListDBF(Throwable error);
    }

    public interface ListCheckinsDBListener {
        void checkinsDB(RealmResults<CheckinR> checkins, Realm realm);

        void checkinsDBF(Throwable e);
    }

    public interface ListCalendar {
        void calendarListDB(Realm realm, RealmResults<Calendar> calendars);

        void calendarListDBF(Throwable error);
    }

    public interface IsCalendarExist {
        void isExist(Realm realm, boolean exist);
    }
}
