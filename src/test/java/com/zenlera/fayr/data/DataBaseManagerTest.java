/*
 * Four tests drive the app's data layer the way its presenters do. Each one makes accounts and
 * server data through the AppTestCase helpers, fetches them with APIManager, converts them with
 * ToRealmObejcts where needed, and writes them through a new DataBaseManager. Reads that come
 * through listeners are recorded, on each callback, into a list or map that waitUntil polls, so a
 * later write shows up as one more callback in that record. The other checks open Realm's default
 * instance directly and close it again within the same test.
 */
package com.zenlera.fayr.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zenlera.fayr.AppTestCase;
import com.zenlera.fayr.apiServices.APIManager;
import com.zenlera.fayr.apiServices.APIManagerListener;
import com.zenlera.fayr.dataBaseManager.DataBaseListener;
import com.zenlera.fayr.dataBaseManager.DataBaseManager;
import com.zenlera.fayr.models.Expenses.ExpenseR;
import com.zenlera.fayr.models.Expenses.ExpenseResult;
import com.zenlera.fayr.models.User;
import com.zenlera.fayr.models.realmModel.Notification;
import com.zenlera.fayr.models.simpleModel.NotificationResult;
import com.zenlera.fayr.utils.ToRealmObejcts;

import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/** The data layer as the app uses it: server answers through ToRealmObejcts into DataBaseManager. */
public class DataBaseManagerTest extends AppTestCase {

    @Test
    public void userFromTheServerIsSavedReadBackAndItsListenerSeesAnEdit() {
        // The account is signed in before any request, so the user/get answer checked below is
        // this account's own.
        signIn(newAccount("dbm.user@example.com", "Dana Moss", "5550100001"));
        DataBaseManager db = new DataBaseManager();
        // As SplashPresenter: the user from user/get, converted, saved.
        User[] fetched = new User[1];
        // Saving happens inside the callback, as the presenter does it, and the one-element array
        // lets the anonymous listener report back. userSVF ignores the failure, so a failed fetch
        // shows only as the wait below timing out.
        APIManager.getInstance().getUser(new APIManagerListener.UserListener() {
            @Override public void userSV(User user) {
                db.saveUserDB(user);
                fetched[0] = user;
            }
            @Override public void userSVF(HashMap<String, String> error) { }
        });
        waitUntil("the user saved", () -> fetched[0] != null);

        // One entry is added for each delivery of the stored user. The list therefore records the
        // callback sequence: [true] after the first read, and [true, false] once the edit lands.
        // The profile and subscription assertions run again on every delivery.
        List<Boolean> pushes = new ArrayList<>();
        db.userDB(new DataBaseListener.UserDBListener() {
            @Override public void userDB(User user, Realm realm) {
                assertEquals("Dana Moss", user.getProfile().getFullName());
                assertEquals("5550100001", user.getProfile().getPhone());
                assertTrue(user.getProfile().isPhoneValidated());
                assertTrue(user.getSubscription().isActive());
                pushes.add(user.isPushesActive());
            }
            @Override public void userDBF(Exception e) { throw new AssertionError(e); }
        });
        waitUntil("the stored user", () -> pushes.equals(List.of(true)));

        // As MySettingsPresenter.disableNotification: editProfile's answer written over the stored user.
        db.updateUser(APIManager.getInstance()
                .updateUser(new HashMap<>(Map.of("pushesActive", "false"))).toBlocking().first());
        // No new listener is registered here. The one from above has to fire again with the
        // updated user, and comparing the whole list proves there was exactly one delivery before
        // the edit and one after.
        waitUntil("the listener told of the change", () -> pushes.equals(List.of(true, false)));
    }

    @Test
    public void expenseListIsReplacedByPrimaryKeyAndTheListenerSeesIt() {
        JsonObject account = newAccount("dbm.expenses@example.com", "Eli Park", "5550100002");
        // The two accounts are connected before any expense is posted. The relationId in the
        // posted expense's answer is what getExpenses takes below.
        connect(account, newAccount("dbm.expenses2@example.com", "Ada Park", "5550100012"));
        signIn(account);
        String token = account.get("authToken").getAsString();
        JsonObject shoes = api("POST", "expense", token, Map.of("name", "Shoes", "amount", 40, "child", "Mia",
                "categories", List.of("Clothing"), "date", "2024-03-01T09:00:00.000Z"));
        api("POST", "expense", token, Map.of("name", "Books", "amount", 12, "child", "Mia",
                "categories", List.of("School"), "date", "2024-03-02T09:00:00.000Z"));
        DataBaseManager db = new DataBaseManager();

        // As PremiumPresenter.expensesSV: the server's list replaces the stored one.
        boolean[] saved = new boolean[1];
        APIManager.getInstance().getExpenses(shoes.get("relationId").getAsString(), new APIManagerListener.ExpensesListener() {
            @Override public void expensesSV(ExpenseResult res) {
                // The stored expenses are deleted before the list is saved, so the server's list
                // replaces them instead of merging with them.
                db.deleteExpenses();
                db.saveListExpenses(new ToRealmObejcts().toRealmExpense(res.getResults()));
                saved[0] = true;
            }
            @Override public void expensesSVF(HashMap<String, String> error) { throw new AssertionError(error); }
        });
        waitUntil("the expenses saved", () -> saved[0]);

        // The map is cleared on every callback, so it always holds the latest result set. Map
        // equality ignores order, so the check does not depend on how Realm sorts the rows.
        Map<String, Double> amounts = new TreeMap<>();
        db.userExpensesDB(new DataBaseListener.ListExpensesDBListener() {
            @Override public void expensesDB(RealmResults<ExpenseR> expenses, Realm realm, OrderedCollectionChangeSet changeSet) {
                amounts.clear();
                for (ExpenseR e : expenses) amounts.put(e.getName(), e.getAmount());
            }
            @Override public void expensesDBF(Throwable e) { throw new AssertionError(e); }
        });
        // The posted integers 12 and 40 come back as the doubles 12.0 and 40.0.
        waitUntil("both expenses read", () -> amounts.equals(Map.of("Books", 12.0, "Shoes", 40.0)));

        // Edited elsewhere; as PremiumPresenter.notifyCoParentExpensesAdded the one expense is saved again.
        String id = shoes.get("_id").getAsString();
        // The server copy now holds 55, but the stored copy still holds 40 until the single
        // expense is saved again below.
        api("POST", "expense/" + id, token, Map.of("amount", 55));
        db.saveExpense(new ToRealmObejcts().toExpenceR(
                APIManager.getInstance().getExpensesById(id).toBlocking().first().getExpense()));
        // Saving the refetched expense has to change Shoes to 55 in place. If it added a second
        // row for the same id, the map would hold a different set of amounts.
        waitUntil("the edited expense in place of the old one", () -> amounts.equals(Map.of("Books", 12.0, "Shoes", 55.0)));
    }

    @Test
    public void cleanDBLeavesNothingBehind() {
        JsonObject account = newAccount("dbm.clean@example.com", "Cal Reed", "5550100003");
        signIn(account);
        User user = new ToRealmObejcts().toUser(APIManager.getInstance().getUserRX().toBlocking().first().getUser());
        DataBaseManager db = new DataBaseManager();
        db.saveUserDB(user);
        db.saveReports("2024-03-01");

        boolean[] cleaned = new boolean[1];
        // cleaned is checked right after the call with no wait, so the callback must have run
        // before cleanDB returned.
        db.cleanDB(success -> cleaned[0] = success);

        assertTrue(cleaned[0]);
        Realm realm = Realm.getDefaultInstance();
        // isEmpty covers every Realm table, including the user and the reports saved above.
        assertTrue(realm.isEmpty());
        realm.close();
    }

    @Test
    public void resetCoParentKeepsOnlyTheUsersOwnNotifications() {
        JsonObject account = newAccount("dbm.reset@example.com", "Rae Cole", "5550100006");
        JsonObject coParent = newAccount("dbm.reset2@example.com", "Sam Cole", "5550100016");
        connect(account, coParent);
        signIn(account);
        // One expense is posted by each parent. mine's _id is what the single surviving
        // notification must point to at the end.
        JsonObject mine = api("POST", "expense", account.get("authToken").getAsString(), Map.of("name", "Shoes",
                "amount", 40, "child", "Mia", "categories", List.of("Clothing"), "date", "2024-03-01T09:00:00.000Z"));
        api("POST", "expense", coParent.get("authToken").getAsString(), Map.of("name", "Books", "amount", 12,
                "child", "Mia", "categories", List.of("School"), "date", "2024-03-02T09:00:00.000Z"));
        DataBaseManager db = new DataBaseManager();

        // As PremiumPresenter.notificationList: the server's log replaces the stored notifications.
        boolean[] saved = new boolean[1];
        APIManager.getInstance().getNotifications(mine.get("relationId").getAsString(), new APIManagerListener.NotificationListener() {
            @Override public void notificationList(NotificationResult res) {
                // The server's results are copied into a RealmList because saveNotificationDB
                // takes one.
                RealmList<Notification> log = new RealmList<>();
                log.addAll(res.getResults());
                db.saveNotificationDB(log);
                saved[0] = true;
            }
            @Override public void notificationListFailed(HashMap<String, String> error) { throw new AssertionError(error); }
        });
        waitUntil("the notifications saved", () -> saved[0]);
        Realm realm = Realm.getDefaultInstance();
        // There are two notifications, one for each posted expense.
        assertEquals(2, realm.where(Notification.class).count());

        // Only the notification whose typeId is this user's expense id may survive. The
        // co-parent's one is dropped.
        db.resetCoParent();

        List<String> left = new ArrayList<>();
        for (Notification n : realm.where(Notification.class).findAll()) left.add(n.getTypeId());
        // The typeIds are copied out before close, because the Realm results are not read after
        // the instance is closed.
        realm.close();
        assertEquals(List.of(mine.get("_id").getAsString()), left);
    }
}
