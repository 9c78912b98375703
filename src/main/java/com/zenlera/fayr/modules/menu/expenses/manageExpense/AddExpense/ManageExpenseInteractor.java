/*
 * Loads expense categories, adds, updates, deletes and fetches expenses over Retrofit with RxJava,
 * stores and reads ExpenseR records in Realm, and looks up the signed-in user. Every result goes
 * back through the Output callbacks. The network calls run on the io scheduler and call back on
 * the Android main thread. A default Realm instance is opened when the interactor is created and
 * shared by the local reads, and userDB opens a second one lazily. closeAllRealmInstences closes
 * both, so Realm reads and the live results or objects they returned are only usable before that
 * call.
 */
package com.zenlera.fayr.modules.menu.expenses.manageExpense.AddExpense;

import android.util.Log;

import com.zenlera.fayr.apiServices.ExpensesService;
import com.zenlera.fayr.models.Categories;
import com.zenlera.fayr.models.Child;
import com.zenlera.fayr.models.Expenses.Expenceresult;
import com.zenlera.fayr.models.Expenses.Expense;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.simpleModel.SExpense;
import com.zenlera.fayr.utils.RealmUtilsSync;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ManageExpenseInteractor {

    /**
     * Receives every outcome; set once by the constructor.
     */
    Output output;
    public String TAG = "Expenses";
    /**
     * Read once when the interactor is built, so a later change of the session user is not seen
     * here.
     */
    String userId = SessionHelper.getInstance().getUserId();
    private RealmResults<Child> realmResultschildren;
    /**
     * Opened on the constructing thread; Realm instances are confined to the thread that opened
     * them, so the local queries must run there too.
     */
    Realm realmExpenses = Realm.getDefaultInstance();
    private RealmUtilsSync realmUtilsSync = new RealmUtilsSync();
    /**
     * Opened on the first userDB call and closed and reset by closeAllRealmInstences.
     */
    Realm realm_userDB;

    public ManageExpenseInteractor(Output output) {
        this.output = output;
    }

    /**
     * Cache first: with at least one stored category the live Realm results go to
     * onCategoriesRetrieved; with zero rows the categories come from the API and arrive through
     * onCategoriesRetrievedApi instead, so the callback tells the caller which source answered.
     */
    public void retrievedCategories() {
        RealmResults<Categories> results = realmExpenses.where(Categories.class).findAll();

        if (results == null || results.isEmpty()) {
            //fetch from api
            retriveCategoriesApi();
        } else {
            //fetch from realm
            output.onCategoriesRetrieved(results);
        }
    }

    public void retriveCategoriesApi() {
        RetrofitHelper.getInstance().getRetrofit(true).create(ExpensesService.class).getExpensesCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.zenlera.fayr.models.simpleModel.Categories>() {
                    @Override

                    public void onCompleted() {
                    }

                    @Override

                    public void onError(Throwable e) {
                        // A failed fetch only unsubscribes, so output receives no callback in that
                        // case.
                        unsubscribe();
                    }

                    @Override

                    public void onNext(com.zenlera.fayr.models.simpleModel.Categories categories) {
                        output.onCategoriesRetrievedApi(categories);
                        // Unsubscribing after the first item treats the stream as a single
                        // response.
                        unsubscribe();
                    }
                });
    }

    public String getRelationID() {
        return realmUtilsSync.getRelationId();
    }

    public void addExpense(Expense expense) {
        RetrofitHelper.getInstance().getRetrofit(false).create(ExpensesService.class).addExpense(expense)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Expense>() {
                    @Override

                    public void onError(Throwable e) {
                        // Add, update and delete failures all report through onAddExpenseFailed,
                        // so output cannot tell which operation failed.
                        output.onAddExpenseFailed(e);
                        unsubscribe();

                    }

                    @Override

                    public void onCompleted() {

                    }

                    @Override

                    public void onNext(Expense expense) {
                        output.onAddExpenseSuccess(expense);
                        unsubscribe();
                    }

                });

    }

    public void updateExpense(String expenceid, Expense expence) {
        RetrofitHelper.getInstance().getRetrofit(false).create(ExpensesService.class)
                .updateExpense(expenceid, expence)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Expenceresult>() {
                    @Override

                    public void onError(Throwable e) {
                        output.onAddExpenseFailed(e);
                        unsubscribe();
                    }

                    @Override

                    public void onCompleted() {

                    }

                    @Override

                    public void onNext(Expenceresult expence) {
                        ExpenseR expenceR = new Expense().toExpenceR(expence.getExpense());
                        // A successful update reports through the same onAddExpenseSuccess
                        // callback as an add, passing the Expense unwrapped from the result.
                        output.onAddExpenseSuccess(expence.getExpense());
                    }
                });
    }


    public void deleteExpense(String expenceid) {
        // The requested id is captured so onNext can report it; the Expense in the response body
        // is not read.
        final String id = expenceid;
        // The delete is sent through the service's deleteOccupation call.
        RetrofitHelper.getInstance().getRetrofit(false).create(ExpensesService.class)
                .deleteOccupation(expenceid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Expense>() {

                    @Override

                    public void onError(Throwable e) {
                        output.onAddExpenseFailed(e);
                        unsubscribe();
                    }

                    @Override

                    public void onCompleted() {

                    }

                    @Override

                    public void onNext(Expense expense) {
                        output.onDeleteSuccess(id);

                        unsubscribe();

                    }
                });
    }

    public ExpenseR getExpenceById(String expenseId) {
        try {
            // Returns the first record whose expenseId matches, or null; the object belongs to
            // realmExpenses and stays readable only while that instance is open.
            return realmExpenses.where(ExpenseR.class).equalTo("expenseId", expenseId).findFirst();
        } catch (RealmException e) {
            Log.d("NoExpences", "NoExpences");
        }
        return null;
    }

    public void closeAllRealmInstences() {
        // The isClosed checks let this be called more than once without closing an instance twice.
        if (realmExpenses != null && !realmExpenses.isClosed()) realmExpenses.close();
        if (realm_userDB != null && !realm_userDB.isClosed()) realm_userDB.close();
        realm_userDB = null;
    }

    /**
     * Runs synchronously on its own short-lived default instance, inserting the record or
     * replacing the one with the same primary key, and returns true only once the commit and close
     * have run; any exception is logged and yields false.
     */
    public Boolean saveExpenseAsync(ExpenseR expenseR) {
        boolean L = false;
        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm == null) {

                L = false;
            } else {
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(expenseR);
                realm.commitTransaction();

                realm.close();
                L = true;
            }
        } catch (Exception e) {
            Log.d("RealmException", e.toString());
        }
        return L;
    }

    public void getExpenseByIdSV(String expenseId) {

        // Fetches one expense from the server, converts it with toExpenceR and delivers it through
        // onExpenseSV; an error produces no callback.
        RetrofitHelper.getInstance().getRetrofit(true).create(ExpensesService.class)
                .getExpenseById(expenseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SExpense>() {
                    @Override

                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(SExpense expence) {
                        ExpenseR expenceR = new Expense().toExpenceR(expence.getExpense());
                        output.onExpenseSV(expenceR);
                        unsubscribe();
                    }

                });

    }


    public void userDB() {
        // Without a session user id the lookup fails at once through userDBF.
        if ( userId!=null){

            if (realm_userDB == null) realm_userDB = Realm.getDefaultInstance();
            try {
                User user = realm_userDB.where(User.class).equalTo("id", userId).findFirst();
                if (user == null) {
                    // No stored user with this id is reported through userDBF without subscribing.
                    output.userDBF();
                    return;
                }

                // asObservable emits the object and would emit again on later changes;
                // unsubscribing after the first emission turns this into a one-off read delivered
                // on the main thread.
                user.<RealmObject>asObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RealmObject>() {
                            @Override
                            public void onError(Throwable e) {
                                unsubscribe();
                            }
                            @Override
                            public void onCompleted() { }
                            @Override
                            public void onNext(RealmObject temp) {
                                if (temp instanceof User) {
                                    User user = (User) temp;
                                    output.userDB(user);
                                }else{
                                    // Any emission that is not a User is treated like a missing
                                    // user.
                                    output.userDBF();
                                }
                                unsubscribe();
                            }
                        });
            } catch (Exception e) {
            }
        }else {
            output.userDBF();
        }
    }

    /**
     * Callbacks the interactor reports into, invoked on the main thread for the network results.
     */
    public interface Output {
        void onCategoriesRetrieved(RealmResults<Categories> categories);

        void onCategoriesRetrievedApi(com.zenlera.fayr.models.simpleModel.Categories categories);

        void onAddExpenseSuccess(Expense expense);

        void onAddExpenseFailed(Throwable e);

        void onExpenseSV(ExpenseR expenseR);

        void onDeleteSuccess(String id);

        void userDB(User user);

        void userDBF();

    }
}
