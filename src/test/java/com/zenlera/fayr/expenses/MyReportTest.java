package com.zenlera.fayr.expenses;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import org.joda.time.DateTime;
import org.junit.Test;

/** The My report tab shows this month's report from the server, and the months before and after it. */
public class MyReportTest extends ExpensesTestCase {

    @Test
    public void showsThisMonthsReportThenThePreviousAndNextMonth() {
        JsonObject ann = newAccount("exp-report-a@x.example", "Ann Report", "+15550009501");
        JsonObject bob = newAccount("exp-report-b@x.example", "Bob Report", "+15550009502");
        connect(ann, bob, "Kid");
        spend(ann, "Doctor", "30", "Medical", DateTime.now());
        spend(ann, "Dentist", "12", "Dental", DateTime.now().minusMonths(1).withDayOfMonth(15));
        PremiumActivity premium = startPremium(ann);

        click(premium.findViewById(R.id.nav_item_report));
        settle("this month's report", () -> text(premium, R.id.txt_exp_value).equals("$30.0"));
        assertEquals("$30.00", text(premium, R.id.txt_medical_expenses_value));
        assertEquals("$0", text(premium, R.id.txt_dental_value));
        // The tabs ask for this month's report three times as they open: every answer lands before going on.
        long answered = System.currentTimeMillis() + 2000;
        settle("the other answers", () -> System.currentTimeMillis() > answered);

        press(premium.findViewById(R.id.pervMonthLayout));
        settle("last month's report", () -> text(premium, R.id.txt_exp_value).equals("$12.0"));
        assertEquals("$12.00", text(premium, R.id.txt_dental_value));
        assertEquals(View.VISIBLE, premium.findViewById(R.id.nextMonthLayout).getVisibility());

        press(premium.findViewById(R.id.nextMonthLayout));
        settle("this month's report again", () -> text(premium, R.id.txt_exp_value).equals("$30.0"));
        assertEquals(View.GONE, premium.findViewById(R.id.nextMonthLayout).getVisibility());

        // A month without tax-deductible expenses hides the tax row; the next month with one shows it again.
        press(premium.findViewById(R.id.pervMonthLayout));
        settle("last month's report again", () -> text(premium, R.id.txt_exp_value).equals("$12.0"));
        press(premium.findViewById(R.id.pervMonthLayout));
        settle("the month before, without tax", () -> premium.findViewById(R.id.taxLinear).getVisibility() == View.GONE);
        press(premium.findViewById(R.id.nextMonthLayout));
        settle("last month's report once more", () -> text(premium, R.id.txt_exp_value).equals("$12.0"));
        assertEquals(View.VISIBLE, premium.findViewById(R.id.taxLinear).getVisibility());
        assertEquals("Dental", text(premium, R.id.txtTaxText));
        assertEquals("$12.0", text(premium, R.id.txtTaxValue));
    }
}
