/*
 * Reads notifications and users from the default Realm and fetches notifications, occupations and
 * expenses from the server, passing each result or error to the Output given to the constructor.
 * Four Realm instances open when the object is created, one per local query, and stay open until
 * closeAllRealmInstances is called, so the owner must call it when done. Each query subscriber
 * unsubscribes after its first onNext or onError, so Output gets one delivery per call, not a
 * stream of later changes. The save methods each open their own Realm for one transaction and
 * close it afterwards.
 */
package com.zenlera.fayr.modules.notification.notificationFragments;

import android.util.Log;

import com.zenlera.fayr.apiServices.ExpensesService;
import com.zenlera.fayr.apiServices.NotificationService;
import com.zenlera.fayr.apiServices.OccupationService;
import com.zenlera.fayr.models.Expenses.Expense;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.models.realmModel.OccupationR;
import com.zenlera.fayr.models.simpleModel.Occupations;
import com.zenlera.fayr.models.simpleModel.SExpense;
import com.zenlera.fayr.models.simpleModel.SNotification;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationParentInteractor {

     /**
      * Receives every query and network result; it is set once in the constructor and never
      * replaced.
      */
     private Output output;
     /**
      * Each local query has its own instance, opened here and closed only by
      * closeAllRealmInstances. RealmResults and User objects passed to Output can be read only
      * while their instance is still open.
      */
     Realm realm_user_Notification = Realm.getDefaultInstance();
     Realm realm_coParent_notificaiton = Realm.getDefaultInstance();
     Realm coParentDB = Realm.getDefaultInstance();
     Realm userDB = Realm.getDefaultInstance();
     /**
      * Read once at construction, so a later change of the session user does not reach this
      * object's queries.
      */
     private String userId = SessionHelper.getInstance().getUserId();
     private String TAG = "NotificationDB";

    public NotificationParentInteractor(Output output) {
        this.output = output;
    }

    /**
     * Marks one notification as read on the server, calling on an IO thread and observing on the
     * main thread. The response and any error are only unsubscribed from, so Output is not told of
     * either.
     */
    public void notificationReadById(String notificationId) {

        NotificationService api = RetrofitHelper.getInstance().getRetrofit(true).create(NotificationService.class);
        api.notificationReadByID(notificationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SNotification>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                unsubscribe();

            }

            @Override
            public void onNext(SNotification sNotification) {
                unsubscribe();


            }
        });

    }

    /**
     * Selects notifications whose userId differs from the session user's id and delivers them
     * through notiticationDB. coParentNotification uses the same callback, so Output cannot tell
     * which of the two queries answered.
     */
    public  void userNotitfication() {
        realm_user_Notification.where(Notification.class).notEqualTo("userId", userId)
                .findAll().asObservable().subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RealmResults<Notification>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                output.notificationDBF(e);

                unsubscribe();

            }

            @Override
            public void onNext(RealmResults<Notification> notifications) {
                output.notiticationDB(notifications);
                unsubscribe();
            }
        });
    }


     /**
      * Works like userNotitfication but matches notifications whose userId equals the session
      * user's id. A failure thrown while the query is built is sent to notificationDBF by the
      * catch.
      */
     public void coParentNotification() {

         try{

             realm_coParent_notificaiton.where(Notification.class).equalTo("userId",userId).findAll().asObservable().subscribeOn(AndroidSchedulers.mainThread())
                     .subscribe(new Subscriber<RealmResults<Notification>>() {
                         @Override
                         public void onCompleted() {

                         }

                         @Override
                         public void onError(Throwable e) {
                             Log.d(TAG,   e+"");
                             output.notificationDBF(e);
                             unsubscribe();


                         }

                         @Override
                         public void onNext(RealmResults<Notification> notifications) {
                             output.notiticationDB(notifications);
                             unsubscribe();


                         }

                     });


         }catch (Exception e) {
             output.notificationDBF(e);
         }


    }



     /**
      * Takes the last User, in findAll order, whose id differs from the session user's id. If
      * there is no such user, last() throws and the catch reports the error through coParentDBF.
      */
     public void coParentDB() {
         try{


             ((User) coParentDB.where(User.class).notEqualTo("id", userId).findAll().last())
                     .asObservable().subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RealmObject>() {
                 @Override
                 public void onCompleted() {

                 }

                 @Override
                 public void onError(Throwable e) {
                     output.coParentDBF(e);

                     unsubscribe();
                 }

                 @Override
                 public void onNext(RealmObject realmObject) {

                     // The observable is typed as RealmObject, so the cast is guarded. A non-User
                     // emission is skipped but still ends the subscription.
                     if (realmObject instanceof User) {
                         output.coParentDB((User) realmObject);
                     }

                     unsubscribe();

                 }
             });

                 }catch (Exception e) {
             output.coParentDBF(e);
         }
     }

     /**
      * Loads the session user's own record, taking the last match if several rows share the id. An
      * empty result makes last() throw, and the error reaches userDBF.
      */
     public void userDB() {
         try{

             ((User) userDB.where(User.class).equalTo("id", userId).findAll().last()).asObservable().subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RealmObject>() {
                 @Override
                 public void onCompleted() {

                 }

                 @Override
                 public void onError(Throwable e) {
                     output.userDBF(e);
                     unsubscribe();
                 }

                 @Override
                 public void onNext(RealmObject realmObject) {

                     if (realmObject instanceof User) {
                         output.userDB((User) realmObject);
                     }

                     unsubscribe();


                 }
             });



         }catch (Exception e) {
             output.userDBF(e);
         }

     }

    /**
     * Marks the notification as read and upserts it. copyToRealmOrUpdate inserts the object or
     * overwrites the row with the same primary key. setDidRead runs inside the transaction so the
     * call also works when the object passed in is already managed. Any exception is swallowed, so
     * the caller gets no sign of a failed save.
     */
    public void saveNotification(Notification notification) {
        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm == null)
                return;

            realm.beginTransaction();
            notification.setDidRead(true);
            realm.copyToRealmOrUpdate(notification);
            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {

        }
    }

    /**
     * Upserts the expense by primary key in a Realm opened only for this write. Exceptions are
     * swallowed, so the caller cannot detect a failure.
     */
    public void saveExpenses(ExpenseR expenses) {
        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm == null)
                return;

            realm.beginTransaction();
            realm.copyToRealmOrUpdate(expenses);
            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {

        }
    }

    /**
     * Same single-transaction upsert as saveExpenses, for an occupation.
     */
    public void saveOccupation(OccupationR occupations) {
        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm == null)
                return;

            realm.beginTransaction();
            realm.copyToRealmOrUpdate(occupations);
            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {

        }
    }


    /**
     * Fetches one occupation on an IO thread and delivers it on the main thread to occupationSV.
     * Failures go to the shared error callback, which getExpenseByIdSV also uses.
     */
    public void occupationByIdSV(String occupationId){
        OccupationService api = RetrofitHelper.getInstance().getRetrofit(true).create(OccupationService.class);
        api.occupationById(occupationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Occupations>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                output.error(e);
                unsubscribe();


            }

            @Override
            public void onNext(Occupations occupations) {
                output.occupationSV(occupations);
                unsubscribe();
            }
        });

    }


    /**
     * Fetches one expense by id on an IO thread. The result and any failure are handled on the
     * main thread.
     */
    public void getExpenseByIdSV(String expenseId) {
        ExpensesService api = RetrofitHelper.getInstance().getRetrofit(true).create(ExpensesService.class);
        api.getExpenseById(expenseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SExpense>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                output.error(e);
                unsubscribe();

            }

            @Override
            public void onNext(SExpense expenses) {
                Expense expenseModel = new Expense();
                // A response with no expense body gives onExpenseSV(null), not an error, so Output
                // must accept null. Otherwise toExpenceR converts the server model into the
                // ExpenseR Realm model.
                output.onExpenseSV(expenses.getExpense() != null ? expenseModel.toExpenceR(expenses.getExpense()) : null);
                unsubscribe();


            }
        });



    }


    /**
     * Callbacks implemented by the owner. Each local query has a success and failure pair (DB and
     * DBF), while the two server lookups share error.
     */
    public interface Output {

        void notiticationDB(RealmResults<Notification> notifications);

        void notificationDBF(Throwable error);

        void coParentDB(User user);

        void coParentDBF(Throwable error);

        void userDB(User user);

        void userDBF(Throwable error);

        void onExpenseSV(ExpenseR expenses);

        void occupationSV(Occupations occupations);

        void error(Throwable error);


    }

    /**
     * Closes the four instances opened at construction; the isClosed checks make a repeated call
     * harmless. Realm objects already handed to Output can no longer be read afterwards.
     */
    public void closeAllRealmInstances(){

        if(realm_user_Notification != null && !realm_user_Notification.isClosed())
            realm_user_Notification.close();
        if(realm_coParent_notificaiton != null && !realm_coParent_notificaiton.isClosed())
            realm_coParent_notificaiton.close();
        if(coParentDB != null && !coParentDB.isClosed())
            coParentDB.close();
        if(userDB != null && !userDB.isClosed())
            userDB.close();
    }
}
