/*
 * Keeps the app's local Realm store in step with data it is given and answers reads from it, using
 * the default Realm configuration throughout. Writers open an instance, run one transaction and
 * close it; replace-all writers delete every row of a type in one transaction and insert the new
 * rows in a second, so a failed insert leaves that type empty. Readers query, then pass the
 * results together with the still-open Realm to a DataBaseListener callback, which has to close
 * it. Async readers need a Looper thread and either stay attached or remove themselves after the
 * first delivery. Own and co-parent data are told apart by comparing a userId field with the
 * session id captured at construction, and resetUser, resetCoParent, cleanDB and
 * cleanAndCompactDatabase chain deletions or wipe the whole store.
 */
package com.zenlera.fayr.dataBaseManager;

import android.util.Log;

import com.zenlera.fayr.models.Calendar;
import com.zenlera.fayr.models.ChatRoom;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.models.Invitation;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.CheckinR;
import com.zenlera.fayr.models.realmModel.Events;
import com.zenlera.fayr.models.realmModel.FamilySettingsR;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.models.realmModel.OccupationR;
import com.zenlera.fayr.models.realmModel.PrivateNoteR;
import com.zenlera.fayr.models.realmModel.Reports;
import com.zenlera.fayr.models.realmModel.WebPortal;
import com.zenlera.fayr.models.simpleModel.Categories;
import com.zenlera.fayr.models.simpleModel.Occupation;
import com.zenlera.fayr.models.simpleModel.PrivateNote;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;

import io.realm.ObjectChangeSet;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmObjectChangeListener;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.annotation.Nullable;

import rx.Observable;
import rx.Single;
import rx.Subscriber;

/**
 * Apart from the session id and the async results held in fields, no state carries over between
 * calls: each method obtains its own default Realm instance.
 */
public class DataBaseManager {


    /**
     * Async results are kept in fields so they stay strongly referenced until their queries
     * finish; Realm stops notifying listeners on results that have been garbage collected. userDB
     * writes user_ and coParentDB writes coPrent, replacing any earlier object each time.
     */
    User user_, coPrent;
    RealmResults<ExpenseR> expenses;
    /**
     * Shared by getListAvailableProfessional and getAllProfessional; whichever ran last holds the
     * field.
     */
    RealmResults<WebPortal> webPortals;
    /**
     * Written by chatRoomDB; the listener parameter of the same name shadows it inside onChange.
     */
    ChatRoom chatRoom;
    ExpenseR userExpense;
    /**
     * Read once when the manager is built; every own-versus-other filter below uses this copy, so
     * a session change after construction is not seen by an existing manager.
     */
    String userId =SessionHelper.getInstance().getUserId();
    private String TAG = "Realm_Exception";

    /**
     * On success leaves the session user plus exactly the given co-parent: the first transaction
     * removes every other User row, the second upserts coparent. The steps are separate
     * transactions, so if the second fails the earlier co-parent is already deleted and none
     * replaces it.
     */
    public void saveCoParentDB(final User coparent) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // notEqualTo keeps the session user's own row out of the deletion.
                    RealmResults<User> users = realm.where(User.class).notEqualTo("id", userId).findAll();
                    users.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (mRealm != null && !mRealm.isClosed()) {
                mRealm.close();
            }
            Log.d(TAG, "SaveUserDB : " + e.toString());

        }
        // The isClosed guard lets this close follow a close done in the catch without closing the
        // same instance twice; the same guard pattern is used throughout the class.
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        // A fresh instance is taken for the insert because the first one has been closed by this
        // point.
        Realm newRealm = Realm.getDefaultInstance();
        try {
            newRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // copyToRealmOrUpdate needs User to have a primary key and overwrites the
                    // stored row with the same key instead of adding a duplicate.
                    realm.copyToRealmOrUpdate(coparent);
                }
            });
        } catch (Exception e) {
            if (newRealm != null && !mRealm.isClosed()) {
                mRealm.close();
            }
        }
        if (newRealm != null && !newRealm.isClosed()) {
            newRealm.close();
        }
    }

    /**
     * Full refresh of occupations: the first transaction deletes every OccupationR row, then the
     * simple Occupation list is converted with ToRealmObejcts and inserted in a second
     * transaction.
     */
    public void saveOccupationDB(final List<Occupation> occupations) {

        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<OccupationR> occupation = realm.where(OccupationR.class).findAll();
                    occupation.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
            Log.d(TAG, "occupationsDB : " + e.toString());

        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }

        // The wipe has already run, so an empty list leaves no occupations at all instead of
        // keeping the old ones.
        if (!occupations.isEmpty()) {
            Realm newRealm = Realm.getDefaultInstance();
            try {
                newRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Conversion runs inside the transaction, so a conversion exception
                        // cancels the write and is swallowed by the catch below.
                        RealmList<OccupationR> r = new ToRealmObejcts().toRealmOccupation(occupations);
                        // insertOrUpdate upserts by primary key without returning managed copies,
                        // which suits bulk writes whose results are not used.
                        realm.insertOrUpdate(r);
                    }
                });
            } catch (Exception e) {
                if (newRealm != null && !newRealm.isClosed()) {
                    newRealm.close();
                }

            }
            if (newRealm != null && !newRealm.isClosed()) {
                newRealm.close();
            }
        }

    }

    /**
     * Adds or overwrites occupations by primary key without the preceding wipe, so stored rows not
     * in the list keep their values; an empty list opens no Realm.
     */
    public void saveSingleOccupation(final List<Occupation> occupations) {
        if (!occupations.isEmpty()) {
            Realm newRealm = Realm.getDefaultInstance();
            try {
                newRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmList<OccupationR> r = new ToRealmObejcts().toRealmOccupation(occupations);
                        realm.insertOrUpdate(r);
                    }
                });
            } catch (Exception e) {
                if (newRealm != null && !newRealm.isClosed()) {
                    newRealm.close();
                }

            }
            if (newRealm != null && !newRealm.isClosed()) {
                newRealm.close();
            }
        }
    }

    /**
     * Synchronous lookup that passes the matching row, or null when no id matches, to the callback
     * together with the open Realm. The Realm is closed here only when the query or the callback
     * throws, so on success the callback owns it and the managed row stays usable only until that
     * Realm is closed.
     */
    public void getOccupationById(final String occupationId, DataBaseListener.OccupationId id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            OccupationR occupationR = realm.where(OccupationR.class).equalTo("id", occupationId).findFirst();
            id.occupationId(occupationR, realm);
        } catch (Exception e) {

            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }

    }

    public void deleteOccupationById(final String id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Matching either id or seriesId lets one call remove a single occupation or,
                    // given a series id, that row plus every row whose seriesId points to it.
                    RealmResults<OccupationR> occupationR = realm.where(OccupationR.class).equalTo("id", id).or().equalTo("seriesId", id).findAll();
                    occupationR.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {

            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Synchronous read of occupations whose type is one of eight values; results and the open
     * Realm go to occupationsList, which must close it. On an exception occupationListDBF receives
     * it first and the Realm is then closed here.
     */
    public void getAllOccupationsToSync(DataBaseListener.ListOccupations occupations) {

        Realm realm = Realm.getDefaultInstance();
        try {
            // Each or() joins single equality tests, so a row matches when its type equals any
            // listed value: the parenting and special kinds, their Series forms and the _edit
            // variant of each. Any other type, such as the request types counted in
            // countOccupationsNotRead, is left out.
            RealmResults<OccupationR> occupationRS = realm.where(OccupationR.class).equalTo("type", "parenting")
                    .or().equalTo("type", "parentingSeries")
                    .or().equalTo("type", "parenting_edit")
                    .or().equalTo("type", "parentingSeries_edit")
                    .or().equalTo("type", "special")
                    .or().equalTo("type", "special_edit")
                    .or().equalTo("type", "specialSeries")
                    .or().equalTo("type", "specialSeries_edit").findAll();
            occupations.occupationsList(realm, occupationRS);
        } catch (Exception e) {
            occupations.occupationListDBF(e);
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * own true selects check-ins whose userId is the session user, own false selects every other
     * check-in. Both reads are synchronous, and the callback receives the open Realm and must
     * close it; it is closed here only on failure.
     */
    public void getCheckins(boolean own, DataBaseListener.ListCheckinsDBListener listener) {
        RealmResults<CheckinR> checkinRS = null;
        Realm realm = Realm.getDefaultInstance();
        try {
            if (own) {
                checkinRS = realm.where(CheckinR.class).equalTo("userId", userId).findAll();
            } else {
                checkinRS = realm.where(CheckinR.class).notEqualTo("userId", userId).findAll();


            }
            listener.checkinsDB(checkinRS, realm);
        } catch (Exception e) {
            listener.checkinsDBF(e);
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Bulk upsert by primary key; rows not in the list are kept, unlike the replace-all writers.
     */
    public void saveCheckins(final RealmList<CheckinR> checkinRs) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(checkinRs);
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Single-row form of saveCheckins.
     */
    public void savecheckin(final CheckinR checkin) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(checkin);
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Removes every check-in regardless of owner; deleteCoParent removes only other users'
     * check-ins.
     */
    public void deletCheckins() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<CheckinR> checkin = realm.where(CheckinR.class).findAll();
                    checkin.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Removes every ChatRoom row, as resetCoParent also does.
     */
    public void deleteChatRoom() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ChatRoom> chatRooms = realm.where(ChatRoom.class).findAll();
                    chatRooms.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Asynchronous load of the first ChatRoom. The result is held in the chatRoom field until the
     * query finishes; the listener then hands it and the open Realm to the callback. Async queries
     * need a Looper thread; elsewhere the call throws, the Realm is closed and chatRoomDBF gets
     * the error.
     */
    public void chatRoomDB(DataBaseListener.ChatRoomDBListener output) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            chatRoom = realm.where(ChatRoom.class).findFirstAsync();
            chatRoom.addChangeListener(new RealmChangeListener<ChatRoom>() {
                @Override
                public void onChange(ChatRoom chatRoom) {
                    output.chatRoomDB(chatRoom, realm);
                    // Dropping the listener after the first delivery makes this a one-time read
                    // rather than a live subscription, so later edits to the room cause no further
                    // calls.
                    chatRoom.removeAllChangeListeners();
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
            output.chatRoomDBF(e);
        }
    }

    /**
     * Upserts the room by primary key; a stored room with the same key is overwritten.
     */
    public void saveChatRoom(final ChatRoom chatRoom) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(chatRoom);
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Removes every expense, own and co-parent alike.
     */
    public void deleteExpenses() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ExpenseR> expenseS = realm.where(ExpenseR.class).findAll();
                    expenseS.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Bulk upsert by primary key; rows absent from the list are left in place.
     */
    public void saveListExpenses(final RealmList<ExpenseR> expenseRs) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(expenseRs);
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Single-row form of saveListExpenses.
     */
    public void saveExpense(final ExpenseR expenser) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(expenser);
                }
            });
        } catch (Exception e) {
            if (mRealm != null && !mRealm.isClosed()) {
                mRealm.close();
            }

        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
    }

    /**
     * Live query of the session user's expenses: the listener stays attached, so the callback runs
     * once the first load finishes and again after each write that changes the set, each time with
     * a changeSet listing inserted, deleted and changed positions. The Realm stays open while
     * updates are wanted; closing it falls to the callback side.
     */
    public void userExpensesDB(DataBaseListener.ListExpensesDBListener output) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<ExpenseR> expenserRS = realm.where(ExpenseR.class).equalTo("userId", userId).findAllAsync();
            expenserRS.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<ExpenseR>>() {
                @Override
                public void onChange(RealmResults<ExpenseR> expenseRS, OrderedCollectionChangeSet changeSet) {
                    output.expensesDB(expenseRS, realm, changeSet);

                }
            });

        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }
    }

    /**
     * Live query on the expenseId field with the same callback contract as userExpensesDB; the
     * delivered list is empty when no expense has that id and the callback runs again if one is
     * saved later.
     */
    public void expenseById(final String expenseId, DataBaseListener.ListExpensesDBListener output) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            realm.where(ExpenseR.class).equalTo("expenseId", expenseId)
                    .findAllAsync().addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<ExpenseR>>() {
                @Override
                public void onChange(RealmResults<ExpenseR> expenseRS, OrderedCollectionChangeSet changeSet) {
                    output.expensesDB(expenseRS, realm, changeSet);
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Deletes every expense whose expenseId equals id; an unknown id deletes nothing.
     */
    public void deleteExpenseById(final String id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ExpenseR> expenseS = realm.where(ExpenseR.class).equalTo("expenseId", id)
                            .findAll();
                    expenseS.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }

    }

    /**
     * Synchronous read of all expenses. changeSet is passed as null, as in the other synchronous
     * expense reads, so expensesDB has to accept a null changeSet. On an exception expensesDBF is
     * called and the Realm is closed.
     */
    public void getAllExpenesSync(DataBaseListener.ListExpensesDBListener listener) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<ExpenseR> expenseSS = realm.where(ExpenseR.class).findAll();
            listener.expensesDB(expenseSS, realm, null);
        } catch (Exception e) {
            listener.expensesDBF(e);
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Live counterpart of userExpensesDB for every expense whose userId is not the session user.
     */
    public void coExpensesDB(DataBaseListener.ListExpensesDBListener output) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<ExpenseR> expenserRS = realm.where(ExpenseR.class).notEqualTo("userId", userId).findAllAsync();
            expenserRS.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<ExpenseR>>() {
                @Override
                public void onChange(RealmResults<ExpenseR> expenseRS, OrderedCollectionChangeSet changeSet) {
                    output.expensesDB(expenseRS, realm, changeSet);

                }
            });

        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }
    }

    /**
     * Live query of all family settings rows; the callback runs after the first load and after
     * each change, with the changeSet and the open Realm.
     */
    public void getFamilySettings(DataBaseListener.FamilySettings output) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<FamilySettingsR> familySettingsRS = realm.where(FamilySettingsR.class).findAllAsync();
            familySettingsRS.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<FamilySettingsR>>() {
                @Override
                public void onChange(RealmResults<FamilySettingsR> familySettingsRS, OrderedCollectionChangeSet changeSet) {
                    output.familySettings(familySettingsRS, realm, changeSet);

                }
            });

        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }
    }

    /**
     * Returns every expense whose year field equals the argument exactly as a string, with no
     * filtering by day; on an exception the Realm is closed before expensesDBF is called.
     */
    public void getExpensesYearToDate(String year, DataBaseListener.ListExpensesDBListener listener) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<ExpenseR> expenseS = realm.where(ExpenseR.class)
                    .equalTo("year", year).findAll();
            listener.expensesDB(expenseS, realm, null);
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
            listener.expensesDBF(e);
        }

    }

    /**
     * Same read as getExpensesYearToDate on the month field; on an exception the Realm is closed
     * and the listener receives no call at all.
     */
    public void getExpensesByMonth(String month, DataBaseListener.ListExpensesDBListener listener) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<ExpenseR> expenseS = realm.where(ExpenseR.class)
                    .equalTo("month", month).findAll();

            listener.expensesDB(expenseS, realm, null);
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }

    }

    /**
     * Builds one Categories row per name, each with image "N", and upserts them all in one
     * transaction; for example results ["x", "y"] give two rows. A null or empty result list
     * returns without opening a Realm.
     */
    public void saveExpCategories(Categories categories) {
        // The Realm model is written fully qualified because the simple name Categories already
        // refers to the imported simpleModel type of the parameter.
        final RealmList<com.zenlera.fayr.models.Categories> realmList = new RealmList<>();
        if (categories.getResults() != null && !categories.getResults().isEmpty()) {
            Realm realm = Realm.getDefaultInstance();
            for (String s : categories.getResults()) {
                com.zenlera.fayr.models.Categories c1 = new com.zenlera.fayr.models.Categories();
                c1.setName(s);
                c1.setImage("N");
                realmList.add(c1);
            }
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(realmList);
                    }
                });
            } catch (Exception e) {
                if (realm != null && !realm.isClosed()) {
                    realm.close();
                }
            }
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Marks as read the first notification whose typeId equals id. Other notifications sharing
     * that typeId stay unread; with no match the null row throws inside the transaction, which is
     * rolled back, and the error is dropped.
     */
    public void markNotitficationReadedById(final String id) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Notification notifications = realm.where(Notification.class).
                            equalTo("typeId", id).findFirst();
                    notifications.setDidRead(true);
                    realm.copyToRealmOrUpdate(notifications);
                }
            });
            // Closed inside the try on success; the catch covers the failure path, so each path
            // closes the instance once.
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        } catch (Exception e) {

            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }

    }

    /**
     * Same as the typeId variant, but matches on the "id" field. An id with no row leaves the
     * store unchanged.
     */
    public void markNotificationReadyByNotificationId(final String id) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Notification notifications = realm.where(Notification.class).
                            equalTo("id", id).findFirst();
                    notifications.setDidRead(true);
                    realm.copyToRealmOrUpdate(notifications);
                }
            });
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        } catch (Exception e) {

            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }

    }

    /**
     * Filters on the "typeId" field. The listener stays attached and is called on every
     * change.
     */
    public void getNotificationByTypeID(String typeId, DataBaseListener.ListNotification listner) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<Notification> notifications = realm.where(Notification.class)
                    .equalTo("typeId", typeId).findAllAsync();
            notifications.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<Notification>>() {
                @Override
                public void onChange(RealmResults<Notification> notifications, OrderedCollectionChangeSet changeSet) {
                    // The changeSet is not forwarded; each call gets the whole current list.
                    listner.notificationListDB(notifications, realm);
                }
            });

        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Writes one notification with an explicit begin and commit rather than executeTransaction;
     * any exception is caught here and not reported to the caller.
     */
    public void saveNotification(Notification notification) {

        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm == null) {
                return;
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(notification);
            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {
        }

    }

    /**
     * Counts unread expense_added notifications whose userId is not the session user and passes
     * the number to count.is. A query error reports 0, the same as having nothing unread.
     */
    public void countExpenses(DataBaseListener.Count count) {
        Realm realm = Realm.getDefaultInstance();
        try {
            long num = realm.where(Notification.class).equalTo("type", "expense_added").notEqualTo("userId", userId).equalTo("didRead", false).count();
            count.is(num);
        } catch (Exception e) {
            count.is(0);
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Same count for checkin_added; unlike countExpenses, the Realm is closed inside the try
     * before the callback runs.
     */
    public void checkinsCount(DataBaseListener.Count count) {
        Realm realm = Realm.getDefaultInstance();
        try {
            long num = realm.where(Notification.class)
                    .equalTo("type", "checkin_added")
                    .notEqualTo("userId", userId)
                    .equalTo("didRead", false)
                    .count();
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
            count.is(num);

        } catch (Exception e) {
            count.is(0);
        }
    }

    /**
     * Counts unread notifications from other users across six occupation types and passes the
     * number to count.is; on error it logs and reports 0.
     */
    public void countOccupationsNotRead(DataBaseListener.Count count) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Each branch repeats the userId and didRead tests because Realm's implicit AND binds
            // tighter than or(): the query is (type parenting AND not own AND unread) OR (type
            // parentingSeries AND not own AND unread) and so on. Written once at the end, those
            // tests would apply only to the last branch. Example: an unread parentingRequest from
            // the co-parent adds 1; a read one, or one by the session user, adds 0.
            long num = realm.where(Notification.class)
                    .equalTo("type", "parenting")
                    .notEqualTo("userId", userId)
                    .equalTo("didRead", false)

                    .or()

                    .equalTo("type", "parentingSeries")
                    .notEqualTo("userId", userId)
                    .equalTo("didRead", false)

                    .or()

                    .equalTo("type", "parentingRequest")
                    .notEqualTo("userId", userId)
                    .equalTo("didRead", false)

                    .or()

                    .equalTo("type", "parentingSeriesRequest")
                    .notEqualTo("userId", userId)
                    .equalTo("didRead", false)

                    .or()

                    .equalTo("type", "special")
                    .notEqualTo("userId", userId)
                    .equalTo("didRead", false)

                    .or()

                    .equalTo("type", "specialSeries")
                    .notEqualTo("userId", userId)
                    .equalTo("didRead", false)
                    .count();

            count.is(num);
        } catch (Exception e) {
            Log.d(TAG, "" + e);
            count.is(0);
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Asynchronous load of the session user, kept in user_. The listener stays attached, so the
     * callback runs once the object is loaded and again each time the row changes, always with the
     * open Realm. Async queries need a Looper thread; otherwise userDBF gets the error after the
     * Realm is closed.
     */
    public void userDB(DataBaseListener.UserDBListener output) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            user_ = realm.where(User.class).equalTo("id", userId).findFirstAsync();
            user_.addChangeListener(new RealmObjectChangeListener<User>() {
                @Override
                public void onChange(User object, @Nullable ObjectChangeSet changeSet) {
                    output.userDB(object, realm);
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
            output.userDBF(e);

        }
    }

    /**
     * Copies the full name, email and pushes flag from the response onto the stored session user
     * in one transaction; other stored fields keep their values. If the local user, its profile or
     * part of the response is absent, the null access throws inside the transaction, which is
     * rolled back and dropped.
     */
    public void updateUser(final User.Response response) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    User user = realm.where(User.class).equalTo("id", userId).findFirst();
                    String name = response.getUser().getProfile().getFullName();
                    boolean pushes = response.getUser().isPushesActive();
                    user.getProfile().setFullName(name);
                    user.getProfile().setEmail(response.getUser().getProfile().getEmail());
                    user.setPushesActive(pushes);
                    realm.copyToRealmOrUpdate(user);
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Same contract as userDB for the first User whose id differs from the session user;
     * saveCoParentDB leaves only one such row, so that row is the co-parent.
     */
    public void coParentDB(DataBaseListener.UserDBListener output) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            coPrent = realm.where(User.class).notEqualTo("id", userId).findFirstAsync();
            coPrent.addChangeListener(new RealmObjectChangeListener<User>() {
                @Override
                public void onChange(User object, @Nullable ObjectChangeSet changeSet) {
                    output.userDB(object, realm);
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
            output.userDBF(e);

        }
    }

    /**
     * Upserts the given user by primary key without touching other User rows, unlike
     * saveCoParentDB.
     */
    public void saveUserDB(final User user) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    realm.copyToRealmOrUpdate(user);
                }
            });
        } catch (Exception e) {

            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }

    }

    /**
     * Takes the last Invitation row and subscribes to its RxJava observable. The first emitted
     * Invitation goes with the open Realm to invitationDB. An empty table makes last() throw,
     * which invitationDBF receives.
     */
    public void invitationDB(final DataBaseListener.InvitationDBListener output) {
        try {
            Realm realm = Realm.getDefaultInstance();
            Invitation invit = realm.where(Invitation.class).findAll().last();
            // asObservable emits again whenever the object changes; the unsubscribe calls in
            // onNext and onError cap delivery at one value.
            invit.asObservable().subscribe(new Subscriber<RealmObject>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (realm != null && !realm.isClosed()) {
                        realm.close();
                    }
                    output.invitationDBF(e);
                    unsubscribe();
                }

                @Override
                public void onNext(RealmObject realmObject) {
                    Invitation invitation;
                    if (realmObject instanceof Invitation) {
                        invitation = (Invitation) realmObject;
                        output.invitationDB(invitation, realm);
                    }
                    unsubscribe();
                }
            });

        } catch (Exception e) {
            output.invitationDBF(e);
        }
    }

    /**
     * Leaves a single invitation: the first transaction removes every stored invitation, the
     * second inserts the given one.
     */
    public void saveInvitation(final Invitation invitation) {

        final Realm realm = Realm.getDefaultInstance();
        // Both instances are taken before either is closed; Realm counts instances per thread, so
        // closing the first one below does not close the underlying Realm still held by realm1.
        final Realm realm1 = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<Invitation> invitations = realm.where(Invitation.class)
                            .findAll();
                    if (invitations != null && !invitations.isEmpty()) {
                        invitations.deleteAllFromRealm();
                    }
                }
            });
        } catch (Exception e) {
        }
        realm.close();
        try {
            realm1.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(invitation);
                }
            });
            if (realm1 != null && !realm1.isClosed()) {
                realm1.close();
            }
        } catch (Exception e) {
            if (realm1 != null && !realm1.isClosed()) {
                realm1.close();
            }
        }
    }

    /**
     * Replaces all stored notifications with the given list in two transactions, deletion first; a
     * failed delete is ignored and the copy still runs.
     */
    public void saveNotificationDB(final RealmList<Notification> notifications) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // This local shadows the method parameter of the same name; the second
                    // transaction below sees the parameter again.
                    RealmResults<Notification> notifications = realm.where(Notification.class).findAll();
                    notifications.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        Realm newRealm = Realm.getDefaultInstance();
        try {
            newRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(notifications);
                }
            });
        } catch (Exception e) {
            if (newRealm != null && !newRealm.isClosed()) {
                newRealm.close();
            }
        }
        if (newRealm != null && !newRealm.isClosed()) {
            newRealm.close();
        }
    }

    /**
     * Synchronous list of unread checkin_added notifications from other users, the same filter as
     * checkinsCount, so at the same moment its size matches that count. The callback receives the
     * open Realm and must close it.
     */
    public void getCheckinsNotReaded(DataBaseListener.ListNotification notification) {

        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<Notification> notifications = realm.where(Notification.class)
                    .notEqualTo("userId", userId)
                    .equalTo("type", "checkin_added")
                    .equalTo("didRead", false).findAll();

            notification.notificationListDB(notifications, realm);
        } catch (Exception e) {
            notification.notificationListDBF(e);
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }

    }

    /**
     * Counts unread filevault_added or filevault_edited notifications from other users; the userId
     * and didRead tests are repeated on both sides of or() for the same precedence reason as in
     * countOccupationsNotRead.
     */
    public void countfileVault(DataBaseListener.Count count) {
        Realm realm = Realm.getDefaultInstance();
        try {
            long num = realm.where(Notification.class).notEqualTo("userId", userId).equalTo("type", "filevault_added").equalTo("didRead", false).or().notEqualTo("userId", userId).equalTo("type", "filevault_edited").equalTo("didRead", false).count();
            count.is(num);
        } catch (Exception e) {
            count.is(0);
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Matches on the "id" field, like markNotificationReadyByNotificationId above. A missing row
     * throws inside the transaction, which is rolled back, and the error is dropped.
     */
    public void updateNotification(final String id) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Notification notification = realm.where(Notification.class).equalTo("id", id).findFirst();
                    notification.setDidRead(true);
                    realm.copyToRealmOrUpdate(notification);
                }
            });
        } catch (Exception e) {
        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
    }

    /**
     * One-time asynchronous read of unread notifications with the given typeId: after the first
     * delivery the listener removes itself. Unlike getFileVaultNotRead it filters on didRead
     * false.
     */
    public void notificationNotReadDB(final String typeId, final DataBaseListener.ListNotification output) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<Notification> notifications = realm.where(Notification.class)
                    .equalTo("typeId", typeId)
                    .equalTo("didRead", false)
                    .findAllAsync();
            notifications.addChangeListener(new RealmChangeListener<RealmResults<Notification>>() {
                @Override
                public void onChange(RealmResults<Notification> notifications) {
                    output.notificationListDB(notifications, realm);
                    notifications.removeAllChangeListeners();
                }
            });

        } catch (Exception e) {
            output.notificationListDBF(e);
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Stores an Events row linking an occupation to calendar id _id and to an event id parsed from
     * uri. uri must be a plain decimal number, since Long.parseLong reads it: "57" gives event id
     * 57, while other text throws NumberFormatException inside the transaction, which is rolled
     * back and dropped.
     */
    public void saveEvents(final String occupationId, final String uri, final int _id) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Events events = new Events();
                    events.set_calendar_id(_id);
                    events.set_id(Long.parseLong(uri));
                    events.set_occupation_id(occupationId);
                    realm.copyToRealmOrUpdate(events);
                }
            });
            if (mRealm != null && !mRealm.isClosed()) {
                mRealm.close();
            }
        } catch (Exception e) {

            if (mRealm != null && !mRealm.isClosed()) {
                mRealm.close();
            }

        }
    }

    /**
     * Keeps a single calendar: every stored Calendar is deleted in one transaction, then the given
     * one is upserted in another. Errors in either step are ignored.
     */
    public void saveCalendar(final Calendar calendar) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<Calendar> calendars = realm.where(Calendar.class).findAll();

                    calendars.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        Realm newRealm = Realm.getDefaultInstance();
        try {
            newRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(calendar);
                }
            });
        } catch (Exception e) {

        }
        if (newRealm != null && !newRealm.isClosed()) {
            newRealm.close();
        }
    }

    /**
     * Removes every stored Calendar; resetUser runs this first.
     */
    public void deleteCalendars() {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<Calendar> calendars = realm.where(Calendar.class).findAll();
                    calendars.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {

            if (mRealm != null && !mRealm.isClosed()) {
                mRealm.close();
            }

        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
    }

    /**
     * Removes only check-ins whose userId is not the session user; User rows stay.
     */
    public void deleteCoParent() {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<CheckinR> checkins = realm.where(CheckinR.class).
                            notEqualTo("userId", userId)
                            .findAll();
                    checkins.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {

            if (mRealm != null && !mRealm.isClosed()) {
                mRealm.close();
            }

        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }

    }

    /**
     * Removes every occupation, own and co-parent alike; resetCoParent instead removes only rows
     * with own false.
     */
    public void deleteOccupations() {
        Realm mRealm = Realm.getDefaultInstance();
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();

        }
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<OccupationR> checkins = realm.where(OccupationR.class)
                            .findAll();
                    checkins.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (mRealm != null && !mRealm.isClosed()) {
                mRealm.close();
            }
        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }

    }

    /**
     * Removes every family settings row.
     */
    public void deleteFamilySettings() {
        Realm mRealm = Realm.getDefaultInstance();
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();

        }
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<FamilySettingsR> checkins = realm.where(FamilySettingsR.class)
                            .findAll();
                    checkins.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (mRealm != null && !mRealm.isClosed()) {
                mRealm.close();
            }
        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }

    }

    /**
     * Deletes the object linked as the session user's pre-relation, if there is one; Realm then
     * reads the user's link as null. With no session user row or no link, nothing changes.
     */
    public void deletPreRelation() {
        Realm mRealm = Realm.getDefaultInstance();
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();

        }
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    User parent = realm.where(User.class).equalTo("id", userId).findFirst();
                    if (parent != null && parent.getPreRelations() != null) {
                        parent.getPreRelations().deleteFromRealm();
                    }
                }
            });
        } catch (Exception e) {
            if (mRealm != null && !mRealm.isClosed()) {
                mRealm.close();
            }
        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }

    }

    /**
     * Private step of resetUser that removes every notification.
     */
    private void deleteNotifications() {
        Realm mRealm = Realm.getDefaultInstance();
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();

        }
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    RealmResults<Notification> notifications = realm.where(Notification.class)
                            .findAll();
                    notifications.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (mRealm != null && !mRealm.isClosed()) {
                mRealm.close();
            }
        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }

    }

    /**
     * Synchronous read of calendars flagged sync true; results and the open Realm go to
     * calendarListDB, which must close it.
     */
    public void getCalendarToSync(DataBaseListener.ListCalendar calendar) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<Calendar> calendarS = realm.where(Calendar.class).equalTo("sync", true).findAll();
            calendar.calendarListDB(realm, calendarS);
        } catch (Exception e) {
            calendar.calendarListDBF(e);

            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Synchronous read of all Events rows with the same callback contract as getCalendarToSync.
     */
    public void getEvents(DataBaseListener.ListEvents events) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<Events> eventS = realm.where(Events.class).findAll();
            events.eventsList(realm, eventS);
        } catch (Exception e) {
            events.eventsListDBF(e);
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Answers through the callback: true when a calendar's name equals name exactly, false when
     * none does or the query throws. Every path passes the open Realm, so closing it is the
     * callback's job in all three cases.
     */
    public void isCalendarExist(String name, DataBaseListener.IsCalendarExist exist) {
        Realm realm = Realm.getDefaultInstance();
        try {
            Calendar calendar = realm.where(Calendar.class).equalTo("name", name)
                    .findFirst();
            if (calendar != null) {
                exist.isExist(realm, true);
            } else {
                exist.isExist(realm, false);
            }
        } catch (Exception e) {
            exist.isExist(realm, false);
        }
    }

    /**
     * Adds a Reports row holding the given date string; countReports and deleteReport work on
     * these rows. Errors are dropped.
     */
    public void saveReports(final String dates) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Reports reports = new Reports();
                    reports.setDate(dates);
                    realm.copyToRealmOrUpdate(reports);
                }
            });
        } catch (Exception e) {
        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
    }

    /**
     * Returns the number of Reports rows narrowed from long to int; 0 comes back both for an empty
     * table and on any error.
     */
    public int countReports() {
        int count = 0;
        Realm mRealm = Realm.getDefaultInstance();
        try {
            long longCount = mRealm.where(Reports.class).count();
            count = (int) longCount;
        } catch (Exception e) {
        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        return count;
    }

    /**
     * Removes every report whose date equals the given string; an unknown date removes nothing.
     */
    public void deleteReport(final String date) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<Reports> reports = realm.where(Reports.class).equalTo("date", date)
                            .findAll();
                    if (reports != null && !reports.isEmpty()) {
                        reports.deleteAllFromRealm();
                    }
                }
            });
        } catch (Exception e) {
        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
    }

    /**
     * Rewrites the first ChatRoom with a children list built from the given names: a new unmanaged
     * room copies the user id, user, creation time and chat room id, gets one Child per name, and
     * is upserted. Because copyToRealmOrUpdate writes every field of the object, fields not copied
     * here are stored with their unset values, and a null or empty name list stores the room
     * without children. With no stored room the null lookup throws inside the transaction, which
     * is rolled back and dropped.
     */
    public void updatechildrenDB(final ArrayList<String> children) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Realm mRealm = realm;
                    ChatRoom chatRoom = mRealm.where(ChatRoom.class).findFirst();
                    ChatRoom newRoom = new ChatRoom();
                    newRoom.setUserId(chatRoom.getUserId());
                    newRoom.setUser(chatRoom.getUser());
                    newRoom.setCreatedAt(chatRoom.getCreatedAt());
                    newRoom.setChatRoomId(chatRoom.getChatRoomId());
                    if (children != null && !children.isEmpty()) {
                        RealmList<Child> childs = new RealmList<>();
                        // Names keep their order: ["x", "y"] gives two Child objects, x first.
                        for (String s : children) {
                            Child mchild = new Child();
                            mchild.setName(s);
                            childs.add(mchild);
                        }
                        newRoom.setChildren(childs);
                    }

                    realm.copyToRealmOrUpdate(newRoom);
                }
            });
        } catch (Exception e) {
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Reports whether any child of the first ChatRoom has exactly this name, compared
     * case-sensitively with equals. No room or no children gives false; an exception during the
     * scan keeps whatever the flag held, so a match found before a child with a null name still
     * returns true.
     */
    public boolean isChildExsit(String childName) {
        boolean exist = false;
        Realm realm = Realm.getDefaultInstance();
        try {

            ChatRoom chatRoom = realm.where(ChatRoom.class).findFirst();
            if (chatRoom != null && chatRoom.getChildren() != null && !chatRoom.getChildren().isEmpty()) {
                // The loop does not stop at the first match; later matches only set the same flag
                // again.
                for (Child child : chatRoom.getChildren()) {
                    if (child.getName().equals(childName)) {
                        exist = true;
                    }
                }
            }
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
        return exist;
    }

    /**
     * Removes every Events row.
     */
    public void deleteAllEvents() {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<Events> events = realm.where(Events.class).findAll();
                    events.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (mRealm != null && !mRealm.isClosed()) {
                mRealm.close();
            }

        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
    }

    /**
     * Live query of all notifications with the given typeId, read or not; the listener stays
     * attached and the callback runs after each change. On an immediate failure
     * notificationListDBF is called before the Realm is closed.
     */
    public void getFileVaultNotRead(String typeId, DataBaseListener.ListNotification listner) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            RealmResults<Notification> notifications = realm.where(Notification.class)
                    .equalTo("typeId", typeId)
                    .findAllAsync();
            notifications.addChangeListener(new RealmChangeListener<RealmResults<Notification>>() {
                @Override
                public void onChange(RealmResults<Notification> notifications) {
                    listner.notificationListDB(notifications, realm);

                }
            });

        } catch (Exception e) {
            listner.notificationListDBF(e);
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Replaces every stored WebPortal row with the given list; both steps log and ignore their
     * errors, so a failed insert leaves no portals.
     */
    public void professionalDB(final List<WebPortal> professionals) {
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<WebPortal> webPortal = realm.where(WebPortal.class).findAll();
                    webPortal.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "" + e);
        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        Realm newRealm = Realm.getDefaultInstance();
        try {
            newRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(professionals);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "" + e);
        }
        if (newRealm != null && !newRealm.isClosed()) {
            newRealm.close();
        }
    }

    /**
     * Upserts one WebPortal by primary key; other rows stay.
     */
    public void saveProfessional(final WebPortal results) {
        Realm newRealm = Realm.getDefaultInstance();
        try {
            newRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(results);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "" + e);
        }
        if (newRealm != null && !newRealm.isClosed()) {
            newRealm.close();
        }
    }

    /**
     * Lazy: nothing is written until the Single is subscribed, and the write runs on the scheduler
     * it is subscribed on, with its own Realm opened and closed there. The finally block closes
     * the Realm even when the transaction throws, and that exception reaches the subscriber
     * through onError. The emitted value is the note passed in, not the stored copy.
     */
    public Single<PrivateNote> savePrivateNote(final PrivateNote privateNote) {
        return Single.fromCallable(new Callable<PrivateNote>() {
            @Override
            public PrivateNote call() throws Exception {
                final PrivateNoteR pr = new ToRealmObejcts().toOnePrivateNote(privateNote);
                Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealmOrUpdate(pr);
                        }
                    });
                } finally {
                    realm.close();
                }

                return privateNote;
            }
        });
    }

    /**
     * Replaces all private notes: the first transaction deletes every PrivateNoteR, the second
     * converts the list with ToRealmObejcts and upserts it. Both instances stay open until the end
     * and are closed together; errors in either step are dropped.
     */
    public void saveListPrivateNote(ArrayList<PrivateNote> note ) {
        final ToRealmObejcts toRealmObejcts = new ToRealmObejcts();
        Realm mRealm = Realm.getDefaultInstance();
        try {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<PrivateNoteR> privateNoteRS = realm.where(PrivateNoteR.class).findAll();
                    privateNoteRS.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(toRealmObejcts.toRealmPrivateNote(note));
                }
            });
        } catch (Exception e) {
        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }


    /**
     * One-time asynchronous read of WebPortal rows whose redeemed flag is false; after the first
     * delivery the listener removes itself. The results live in the webPortals field meanwhile,
     * the same field getAllProfessional uses.
     */
    public void getListAvailableProfessional(DataBaseListener.ListWebPortal output) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            webPortals = realm.where(WebPortal.class)
                    .equalTo("redeemed", false).findAllAsync();
            this.webPortals.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<WebPortal>>() {
                @Override
                public void onChange(RealmResults<WebPortal> results, OrderedCollectionChangeSet changeSet) {
                    output.webPortalListDB(results, realm);
                    results.removeAllChangeListeners();
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Same one-time read as getListAvailableProfessional without the redeemed filter.
     */
    public void getAllProfessional(DataBaseListener.ListWebPortal output) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            this.webPortals = realm.where(WebPortal.class)
                    .findAllAsync();
            this.webPortals.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<WebPortal>>() {
                @Override
                public void onChange(RealmResults<WebPortal> results, OrderedCollectionChangeSet changeSet) {
                    output.webPortalListDB(results, realm);
                    results.removeAllChangeListeners();
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Synchronous lookup on the "_id" field; the row, or null when no row matches, goes with the
     * open Realm to the callback, which must close it.
     */
    public void getProfessionalById(final String id, DataBaseListener.WebPortal_ webPortal_) {
        Realm realm = Realm.getDefaultInstance();
        try {
            WebPortal portal = realm.where(WebPortal.class).equalTo("_id", id).findFirst();
            webPortal_.webPortalListDB(portal , realm);
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Deletes every object of every model class in one transaction, then tries to compact the
     * file. dbCleaned(true) is called inside the transaction body, before the commit; a
     * RealmException from the transaction leads to dbCleaned(false). Only RealmException is caught
     * there, so other exceptions reach the caller.
     */
    public void cleanDB( final DataBaseListener.CleanDB listener) {
        Realm rialm = Realm.getDefaultInstance();
        try {
            rialm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // deleteAll clears every model class in the schema, including the web portals,
                    // private notes and reports that resetUser keeps.
                    realm.deleteAll();
                    listener.dbCleaned(true);
                }
            });
        }catch (RealmException e ){
            Log.d("OOPS","Wrong Delete Comapct"+e.getCause());
            if (rialm != null && !rialm.isClosed()){
                rialm.close();
            }
            listener.dbCleaned(false);
        }
        if (rialm != null && !rialm.isClosed()){
            rialm.close();
        }
        try{
            // Compaction succeeds only when no instance of the default Realm is open, which is why
            // it runs after the close above; if another instance, such as one handed to a
            // callback, is still open it returns false and only a log line records it.
            if (!Realm.compactRealm(Realm.getDefaultConfiguration())) {
                Log.d(TAG, "compactRealm : not compacted");
            }
        }catch (Exception e ){
            Log.d(TAG, "compactRealm : " + e.toString());
        }

    }

    /**
     * Sets blockedBy to the session user and blockStatus to block on the first family settings
     * row. With no row there is nothing to set and the upsert fails inside the transaction; the
     * error is ignored and the store is unchanged.
     */
    public void updateBlock( final boolean block) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    FamilySettingsR familySettingsR = realm.where(FamilySettingsR.class).findFirst();
                    if (familySettingsR != null) {
                       familySettingsR.setBlockedBy(userId);
                       familySettingsR.setBlockStatus(block);
                    }
                    realm.copyToRealmOrUpdate(familySettingsR);
                }
            });
        }
        catch (Exception e ) {

        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }


    /**
     * Deferred reset: the nine deletions run in order only when the Observable is subscribed, each
     * with its own Realm and transaction, and then true is emitted. Each helper catches its own
     * transaction errors, so a failed step neither stops later steps nor changes the emitted
     * value. Web portals, private notes, events, reports and categories are not touched, and User
     * rows survive apart from the pre-relation.
     */
    public Observable<Boolean> resetUser() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                deleteCalendars();
                deleteChatRoom();
                deleteExpenses();
                deletCheckins();
                deleteCoParent();
                deleteNotifications();
                deletPreRelation();
                deleteOccupations();
                deleteFamilySettings();
                return true;
            }
        });
    }

    /**
     * Removes the co-parent's data while keeping the session user's own: other users' check-ins
     * and expenses, occupations with own false, every chat room, every family settings row, the
     * session user's pre-relation object and every notification from another user. Each removal is
     * its own transaction, and errors in any step are dropped.
     */
    public void resetCoParent() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<CheckinR> checkin = realm.where(CheckinR.class).notEqualTo("userId", userId).findAll();
                    checkin.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }
        if (realm == null ){
            realm = Realm.getDefaultInstance();
        }
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ExpenseR> expenseS = realm.where(ExpenseR.class).notEqualTo("userId", userId).findAll();
                    expenseS.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }
        if (realm == null ){
            realm = Realm.getDefaultInstance();
        }
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ExpenseR> expenseS = realm.where(ExpenseR.class).notEqualTo("userId", userId).findAll();
                    expenseS.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }

        if (realm == null ){
            realm = Realm.getDefaultInstance();
        }
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Occupations are split by their stored own flag rather than by comparing
                    // userId as check-ins and expenses are.
                    RealmResults<OccupationR> occupations = realm.where(OccupationR.class).equalTo("own",false).findAll();
                    occupations.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }

        if (realm == null ){
            realm = Realm.getDefaultInstance();
        }
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ChatRoom> chatRooms = realm.where(ChatRoom.class).findAll();
                    chatRooms.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        }

        if (realm == null ){
            realm = Realm.getDefaultInstance();
        }

        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<FamilySettingsR> fs = realm.where(FamilySettingsR.class).findAll();
                    fs.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (realm != null  && !realm.isClosed() ) {
                realm.close();
            }

        }

        if (realm == null ){
            realm = Realm.getDefaultInstance();
        }
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Same pre-relation removal as deletPreRelation.
                    User parent = realm.where(User.class).equalTo("id", userId).findFirst();
                    if (parent != null && parent.getPreRelations() != null) {
                        parent.getPreRelations().deleteFromRealm();
                    }
                }
            });
        } catch (Exception e) {
            if (realm != null  && !realm.isClosed()) {
                realm.close();
            }

        }

        if (realm == null ){
            realm = Realm.getDefaultInstance();
        }

        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Compares the notification "userId" field with the user id, like the
                    // counters.
                    RealmResults<Notification> coParentNot = realm.where(Notification.class).notEqualTo("userId", userId).findAll();
                    coParentNot.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            if (realm != null  && !realm.isClosed()) {
                realm.close();
            }

        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }

    }
    /**
     * Same wipe and compaction as cleanDB without a listener; any exception from the transaction
     * is caught and the compaction attempt still follows.
     */
    public void cleanAndCompactDatabase(){
        Realm realm = Realm.getDefaultInstance();
        try{
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.deleteAll();
                }
            });


        }catch (Exception e ){
            if ((realm != null && !realm.isClosed())){
                realm.close();
            }
        }
        if ((realm != null && !realm.isClosed())){
            realm.close();
        }
        try{
            if (!Realm.compactRealm(Realm.getDefaultConfiguration())) {
                Log.d(TAG, "compactRealm : not compacted");
            }
        }catch (Exception e ){
            Log.d(TAG, "compactRealm : " + e.toString());
        }
    }


}
