/*
 * Exposes expense data from two sources: totals maps from a premium interactor, and Realm query
 * results for the user and the co-parent from a database manager. Getters create their holders
 * lazily, and each callback creates its holder too, so results arriving before anyone observes are
 * not lost. Interactor callbacks use postValue, while the database callbacks use setValue and so
 * must be delivered on the main thread. The year-to-date and month-to-date requests both feed the
 * same pie holder, so observers see whichever answers last.
 */
package com.zenlera.fayr.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.modules.premium.PremimumInteractor;
import com.zenlera.fayr.modules.premium.PremiumInteractorListner;

import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;

public class ExpenseViewModel extends ViewModel {
    private MutableLiveData<RealmResults<ExpenseR>> userexpenses;
    private MutableLiveData<RealmResults<ExpenseR>> coparentexpenses;
    private MutableLiveData<HashMap<String, Double>> allexpenses;
    private MutableLiveData<Boolean> notifyPieChanges;
    private MutableLiveData<HashMap<String, Double>> pieexpenses;

    PremimumInteractor interactor = new PremimumInteractor();
    private DataBaseManager db = new DataBaseManager();

    public MutableLiveData<HashMap<String, Double>> expenseCalculation() {
        if (allexpenses == null)
            allexpenses = new MutableLiveData<>();
        return allexpenses;
    }

    public MutableLiveData<RealmResults<ExpenseR>> userExpenses() {
        if (userexpenses == null)
            userexpenses = new MutableLiveData<>();
        return userexpenses;
    }

    public MutableLiveData<RealmResults<ExpenseR>> coParentExpenses() {
        if (coparentexpenses == null)
            coparentexpenses = new MutableLiveData<>();
        return coparentexpenses;
    }

    public MutableLiveData<Boolean> notifyPie() {
        if (notifyPieChanges == null) {
            notifyPieChanges = new MutableLiveData<>();
        }
        return notifyPieChanges;
    }

    /**
     * Goes through notifyPie so the holder exists before setValue. Because it uses setValue, this
     * must be called on the main thread.
     */
    public void setNotifyPie(Boolean a) {
        notifyPie().setValue(a);
    }

    public MutableLiveData<HashMap<String, Double>> yearTodate() {
        if (pieexpenses == null)
            pieexpenses = new MutableLiveData<>();
        return pieexpenses;
    }

    public void notifyExpenseCalculation() {

        interactor.expensesCalculation(new PremiumInteractorListner.ExpensesCalculation() {
            @Override
            public void expenses(HashMap<String, Double> expenses) {
                if (allexpenses == null)
                    allexpenses = new MutableLiveData<>();
                allexpenses.postValue(expenses);
            }

            // A failed calculation leaves allexpenses with its previous map.
            @Override
            public void expensesFailed(Throwable Throwable) {

            }
        });
    }

    public void pieyearly() {
        interactor.getExpensesYearToDate(new PremiumInteractorListner.ExpensesCalculation() {
            @Override
            public void expenses(HashMap<String, Double> expenses) {
                if (pieexpenses == null)
                    pieexpenses = new MutableLiveData<>();
                pieexpenses.postValue(expenses);
            }

            @Override
            public void expensesFailed(Throwable Throwable) {

            }
        });
    }

    /**
     * Passes the id unchanged to the interactor for the month-to-date breakdown. The result
     * replaces any yearly figures in the shared pie holder.
     */
    public void piemonthly(String id) {
        interactor.getExpensesMonthToDate(id, new PremiumInteractorListner.ExpensesCalculation() {

            @Override
            public void expenses(HashMap<String, Double> expenses) {
                if (pieexpenses == null)
                    pieexpenses = new MutableLiveData<>();
                pieexpenses.postValue(expenses);
            }

            @Override
            public void expensesFailed(Throwable Throwable) {

            }
        });
    }

    /**
     * The listener receives RealmResults together with the Realm and a change set. Only the
     * results are kept, so observers hold a Realm-backed collection.
     */
    public void notifyCoParentExpenses() {
        db.coExpensesDB(new DataBaseListener.ListExpensesDBListener() {
            @Override
            public void expensesDB(RealmResults<ExpenseR> expenses, Realm realm, OrderedCollectionChangeSet changeSet) {
                if (coparentexpenses == null)
                    coparentexpenses = new MutableLiveData<>();
                coparentexpenses.setValue(expenses);
            }

            @Override
            public void expensesDBF(Throwable throwable) {

            }
        });
    }

    public void notifiyUserExpenses() {

        db.userExpensesDB(new DataBaseListener.ListExpensesDBListener() {
            @Override
            public void expensesDB(RealmResults<ExpenseR> expenses, Realm realm, OrderedCollectionChangeSet changeSet) {
                if (userexpenses == null)
                    userexpenses = new MutableLiveData<>();
                userexpenses.setValue(expenses);
            }

            @Override
            public void expensesDBF(Throwable throwable) {

            }
        });
    }
}
