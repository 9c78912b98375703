/*
 * Posts expenses through the API as each parent, then opens the premium Expenses tab as Ann and
 * reads its totals, its lists and its pie. The first test switches between Ann's expenses, the
 * co-parent's and both, then picks another month on a NumberPicker. It steps that picker with key
 * events and draws the dialog frame by frame so the wheel's scroll completes. The second test
 * subclasses Canvas to record every text the pie writes while it draws, in drawing order.
 */
package com.zenlera.fayr.expenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Expenses tab splits the expenses between the parents, with the pie of both filtered by month. */
public class ExpensesTabTest extends ExpensesTestCase {

    @Test
    public void showsMineTheCoParentsAndBothWithThePieFilteredByMonth() {
        JsonObject ann = newAccount("exp-tab-a@x.example", "Ann Tab", "+15550009401");
        JsonObject bob = newAccount("exp-tab-b@x.example", "Bob Tab", "+15550009402");
        connect(ann, bob, "Kid");
        DateTime now = DateTime.now();
        // A month other than the current one, on the 15th of this year: January, or February when
        // run in January.
        DateTime otherMonth = now.withMonthOfYear(now.getMonthOfYear() == 1 ? 2 : 1).withDayOfMonth(15);
        spend(ann, "Books", "30", "School", now);
        spend(ann, "Camp", "100", "School", now.minusYears(1));
        spend(bob, "Shoes", "20", "School", now);
        spend(bob, "Dentist", "5", "School", otherMonth);
        PremiumActivity premium = startPremium(ann);
        click(premium.findViewById(R.id.nav_item_expenses));

        settle("my total", () -> text(premium, R.id.txt_currency).equals("$130.00"));
        assertEquals(2, ((RecyclerView) premium.findViewById(R.id.rc_user_expenses)).getChildCount());
        click(premium.findViewById(R.id.btn_coParent));
        // Bob's 20 + 5 = 25, in two rows.
        assertEquals("$25.00", text(premium, R.id.txt_currency));
        assertEquals(2, ((RecyclerView) premium.findViewById(R.id.rc_coParent_expenses)).getChildCount());
        click(premium.findViewById(R.id.btn_all));
        // Both parents together: 130 + 25 = 155.
        assertEquals("$155.00", text(premium, R.id.txt_currency));
        PieChart pie = premium.findViewById(R.id.pie_Chart);
        // The pie's centre counts only this year's expenses: 30 + 20 + 5 = 55, with last year's
        // 100 left out.
        assertEquals("$55.00", pie.getCenterText().toString());

        Button month = premium.findViewById(R.id.pickerMonth);
        assertEquals("All", month.getText().toString().trim());
        // While the button reads "All" its background is an opaque colour.
        assertNotEquals(Color.TRANSPARENT, ((ColorDrawable) month.getBackground()).getColor());
        click(month);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker months = picker.findViewById(R.id.picker_repeate_time);
        // The wheel turns one month a step; it moves as the screen is drawn, frame by frame.
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // One more step than the month's number: January takes two DPAD_DOWN presses.
        for (int i = 0; i < otherMonth.getMonthOfYear() + 1; i++) {
            months.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            months.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
            // After each press, 30 frames of 16 ms, about half a second, are idled and drawn, so
            // the scroll settles before the next key.
            for (int frame = 0; frame < 30; frame++) {
                idle(16);
                picker.getWindow().getDecorView().draw(new Canvas(screen));
            }
        }
        click(picker.findViewById(R.id.btn_repeate_time));
        // In that month only Bob's 5 was spent, so the centre becomes "$5.00" and the button shows
        // the month's English name.
        settle("that month's pie", () -> pie.getCenterText().toString().equals("$5.00"));
        assertEquals(otherMonth.monthOfYear().getAsText(Locale.ENGLISH), month.getText().toString().trim());
        // The first slice is Ann's, at 0 for that month, and the second is Bob's, at 5.
        assertEquals(List.of(0f, 5f), List.of(pie.getData().getDataSet().getYVals().get(0).getVal(),
                pie.getData().getDataSet().getYVals().get(1).getVal()));
    }

    @Test
    public void writesEachParentsShareOnThePieAsAMoneyAmount() {
        JsonObject ann = newAccount("exp-pie-a@x.example", "Ann Pie", "+15550009403");
        JsonObject bob = newAccount("exp-pie-b@x.example", "Bob Pie", "+15550009404");
        connect(ann, bob, "Kid");
        spend(ann, "Lunch", "12.3", "School", DateTime.now());
        spend(bob, "Shoes", "30", "School", DateTime.now());
        PremiumActivity premium = startPremium(ann);
        click(premium.findViewById(R.id.nav_item_expenses));
        click(premium.findViewById(R.id.btn_all));
        PieChart pie = premium.findViewById(R.id.pie_Chart);
        // 12.3 + 30 = 42.30 in the centre, written with two decimals.
        settle("the pie of both", () -> pie.getCenterText().toString().equals("$42.30"));

        // The texts the chart writes as it draws: each slice's amount, then the centre.
        List<String> written = new ArrayList<>();
        // Each drawText call is recorded and nothing is painted; the chart's other drawing calls
        // run as usual.
        pie.draw(new Canvas(Bitmap.createBitmap(pie.getWidth(), pie.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override public void drawText(String text, float x, float y, Paint paint) {
                written.add(text);
            }
        });
        // The slices are written as "$ " plus the float as Java prints it (12.3, 30.0); only the
        // centre has two decimals.
        assertEquals(List.of("$ 12.3", "$ 30.0", "$42.30"), written);
    }
}
