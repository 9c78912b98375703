/*
 * Checks the rules under the expense screens in four independent tests. The first stays offline:
 * it stores expenses in Realm the way the app stores the server's list, then reads each total from
 * PremimumInteractor through its callback. The other three drive AddExpenseActivity or
 * PremiumActivity against the server, and check both the alert shown and what the server keeps.
 * openAddExpense waits for the category grid before anything is typed. fill types the title and
 * amount and taps the first category. totals turns the interactor's callback into a returned map
 * with the keys user, coParent and all.
 */
package com.zenlera.fayr.expenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Expenses.Expense;
import com.zenlera.fayr.modules.menu.expenses.manageExpense.AddExpense.AddExpenseActivity;
import com.zenlera.fayr.modules.premium.PremimumInteractor;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.premium.PremiumInteractorListner;
import com.zenlera.fayr.utils.RetrofitHelper;
import com.zenlera.fayr.utils.SessionHelper;
import com.zenlera.fayr.utils.ToRealmObejcts;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the expense jobs rest on: who paid what, the amount as typed vs. as stored, a category required,
 * and the subscription check in front of new expenses and other report months.
 */
public class ExpenseRulesTest extends ExpensesTestCase {

    @Test
    public void interactorSplitsExpensesBetweenTheParentsAndTotalsThemOverAllTimeTheYearAndAMonth() {
        // The session's user id is "me", which is why e1 to e3 count as the user's expenses and
        // the "co" ones as the co-parent's.
        SessionHelper.getInstance().saveAuthToken("token", "me");
        // Dates are built from the current year, so the same data serves the all-time,
        // year-to-date and February checks.
        int year = DateTime.now().getYear();
        store("e1", "me", year + "-01-15", 10.25);
        store("e2", "me", year + "-02-15", 4.75);
        store("e3", "me", (year - 1) + "-01-15", 100);
        store("e4", "co", year + "-02-10", 20);
        store("e5", "co", (year - 1) + "-03-10", 7);
        PremimumInteractor interactor = new PremimumInteractor();

        // All time: 10.25 + 4.75 + 100 = 115 for the user, 20 + 7 = 27 for the co-parent, 142
        // together.
        assertEquals(Map.of("user", 115.0, "coParent", 27.0, "all", 142.0), totals(interactor::expensesCalculation));
        // This year only, which drops e3 and e5: 10.25 + 4.75 = 15 and 20, so 35 together.
        assertEquals(Map.of("user", 15.0, "coParent", 20.0, "all", 35.0), totals(interactor::getExpensesYearToDate));
        // February of this year: e2's 4.75 and e4's 20, which makes 24.75; January and last year's
        // March are left out.
        assertEquals(Map.of("user", 4.75, "coParent", 20.0, "all", 24.75),
                totals(out -> interactor.getExpensesMonthToDate("February", out)));
    }

    @Test
    public void theAmountIsStoredAsTypedWithoutItsDollarSignAndANonNumberIsRefused() {
        JsonObject ann = newAccount("exp-amount-a@x.example", "Ann Amount", "+15550009101");
        JsonObject bob = newAccount("exp-amount-b@x.example", "Bob Amount", "+15550009102");
        connect(ann, bob, "Kid");
        startSignedIn(ann);
        AddExpenseActivity add = openAddExpense();
        EditText amount = add.findViewById(R.id.editExpense);

        // "12,5" uses a comma, so it is not taken as a number; the save must show
        // error_wrong_Expenses and post nothing.
        fill(add, "Books", "12,5");
        press(add.findViewById(R.id.btn_next));
        idle(1000);
        assertEquals(add.getString(R.string.error_wrong_Expenses), alertMessage());
        assertTrue(serverExpenses(ann).isEmpty());
        // The alert is dismissed so that the retry starts from a clear screen.
        alert().findViewById(R.id.okBtn).performClick();

        // Focus goes into the amount and then away; losing focus prefixes "$" without padding the
        // decimals, giving "$12.5".
        amount.requestFocus();
        amount.setText("12.5");
        add.findViewById(R.id.txtNote).requestFocus();
        assertEquals("$12.5", amount.getText().toString());
        press(add.findViewById(R.id.btn_next));
        settle("the expense saved", add::isFinishing);
        // The server stores the plain number 12.5, without the dollar sign.
        assertEquals(12.5, serverExpenses(ann).get(0).get("amount").getAsDouble(), 0);
    }

    @Test
    public void anExpenseWithoutACategoryIsRefused() {
        JsonObject ann = newAccount("exp-nocat-a@x.example", "Ann Nocat", "+15550009111");
        JsonObject bob = newAccount("exp-nocat-b@x.example", "Bob Nocat", "+15550009112");
        connect(ann, bob, "Kid");
        startSignedIn(ann);
        AddExpenseActivity add = openAddExpense();
        ((EditText) add.findViewById(R.id.editItem)).setText("Shoes");
        ((EditText) add.findViewById(R.id.editExpense)).setText("$30");

        // Here no category was tapped, so the save stops at error_missing_category and the server
        // list stays empty.
        press(add.findViewById(R.id.btn_next));
        idle(1000);

        assertEquals(add.getString(R.string.error_missing_category), alertMessage());
        assertTrue(serverExpenses(ann).isEmpty());
    }

    @Test
    public void aLapsedSubscriptionKeepsNewExpensesAndOtherReportMonthsClosed() {
        JsonObject ann = newAccount("exp-lapsed-a@x.example", "Ann Lapsed", "+15550009121");
        JsonObject bob = newAccount("exp-lapsed-b@x.example", "Bob Lapsed", "+15550009122");
        connect(ann, bob, "Kid");
        // The trial switched off before its end date: the start lets the user in, the tabs' check does not.
        subscription("exp-lapsed-a@x.example", Map.of("active", false));
        PremiumActivity premium = startPremium(ann);

        click(premium.findViewById(R.id.nav_item_expenses));
        // With the subscription inactive, the add button shows the reactivate alert instead of
        // starting any activity.
        click(premium.findViewById(R.id.btn_add_expenses));
        assertEquals(premium.getString(R.string.reative_account_body), alertMessage());
        assertNull(shadowOf(premium).getNextStartedActivity());
        // The alert is closed before the report tab, so the next alertMessage reads the report
        // tab's own alert.
        click(alert().findViewById(R.id.okBtn));

        click(premium.findViewById(R.id.nav_item_report));
        // Stepping back a month on the report tab hits the same subscription check.
        press(premium.findViewById(R.id.pervMonthLayout));
        assertEquals(premium.getString(R.string.reative_account_body), alertMessage());
    }

    private static AddExpenseActivity openAddExpense() {
        AddExpenseActivity add = launch(new Intent(RuntimeEnvironment.getApplication(), AddExpenseActivity.class));
        // The categories fill in after launch; fill taps child 0, so the grid must have items
        // first.
        settle("the categories", () -> ((GridView) add.findViewById(R.id.gridviewCategory)).getCount() > 0);
        return add;
    }

    /** Title and amount typed, and the first category tapped. */
    private static void fill(AddExpenseActivity add, String title, String amount) {
        ((EditText) add.findViewById(R.id.editItem)).setText(title);
        ((EditText) add.findViewById(R.id.editExpense)).setText(amount);
        GridView categories = add.findViewById(R.id.gridviewCategory);
        // The click passes position 0 and id 0 for the first laid-out row.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
    }

    /** An expense as the server sends it, stored the way the app stores the server's list. */
    private static void store(String id, String userId, String day, double amount) {
        // The app's own Gson parses the JSON, so field names and the noon-UTC date are read
        // exactly as a server reply would be.
        Expense expense = RetrofitHelper.getInstance().buildGson().fromJson(
                "{\"_id\":\"" + id + "\",\"id\":\"" + id + "\",\"userId\":\"" + userId + "\",\"name\":\"x\",\"amount\":" + amount
                        + ",\"categories\":[\"Medical\"],\"child\":\"Kid\",\"date\":\"" + day + "T12:00:00.000Z\"}", Expense.class);
        Realm realm = Realm.getDefaultInstance();
        // insertOrUpdate keys on the expense, so storing the same id twice replaces the first
        // copy.
        realm.executeTransaction(r -> r.insertOrUpdate(new ToRealmObejcts().toExpenceR(expense)));
        realm.close();
    }

    private static HashMap<String, Double> totals(Consumer<PremiumInteractorListner.ExpensesCalculation> calculation) {
        // The holder is read from the waiting thread after the callback sets it, which may happen
        // on another thread.
        AtomicReference<HashMap<String, Double>> result = new AtomicReference<>();
        calculation.accept(new PremiumInteractorListner.ExpensesCalculation() {
            @Override
            public void expenses(HashMap<String, Double> expenses) {
                result.set(expenses);
            }

            @Override
            public void expensesFailed(Throwable throwable) {
                // A failed calculation fails the test at once instead of leaving waitUntil to time
                // out.
                throw new AssertionError(throwable);
            }
        });
        // Polls until the callback has delivered a map.
        waitUntil("the totals", () -> result.get() != null);
        return result.get();
    }
}
