/*
 * E-mails an expense report from the report tab's Export screen and checks what the server logged
 * for it. Three expenses are posted around a start date, the first of last month: one today, one
 * at noon on that day and one the day before. The test opens Export, picks the start date in the
 * calendar dialog, taps one section row, types an address and generates the report. Once the sent
 * alert shows, the last server log line is parsed to check the recipient, the count, the total,
 * the range bounds and the sections.
 */
package com.zenlera.fayr.expenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.menu.report.ReportActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import java.util.regex.Matcher;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.ISODateTimeFormat;
import org.junit.Test;

/** The expense report for a date range and the chosen sections, e-mailed from My report's Export. */
public class ExportReportTest extends ExpensesTestCase {

    @Test
    public void exportsTheChosenRangeAndSectionsToTheGivenAddress() {
        JsonObject ann = newAccount("exp-export-a@x.example", "Ann Export", "+15550009601");
        JsonObject bob = newAccount("exp-export-b@x.example", "Bob Export", "+15550009602");
        connect(ann, bob, "Kid");
        LocalDate start = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        spend(ann, "Doctor", "30", "Medical", DateTime.now());
        spend(bob, "Dentist", "12", "Dental", start.toDateTimeAtStartOfDay().plusHours(12));
        // One day before the start, so it is outside the range: 2 expenses are sent, totalling 30
        // + 12 = 42.00.
        spend(bob, "Camp", "50", "Personal", start.toDateTimeAtStartOfDay().minusDays(1));
        PremiumActivity premium = startPremium(ann);
        click(premium.findViewById(R.id.nav_item_report));

        click(premium.findViewById(R.id.btnExport));
        idle(1000);
        ReportActivity export = launch(shadowOf(premium).getNextStartedActivity());
        // Pressing the field opens the date dialog, which is then read as the screen's first
        // fragment.
        press(export.findViewById(R.id.start_date));
        idle(500);
        CalendarDatePickerDialogFragment picker =
                (CalendarDatePickerDialogFragment) export.getSupportFragmentManager().getFragments().get(0);
        // The picker takes months from 0, so January is passed as 0.
        picker.onDayOfMonthSelected(start.getYear(), start.getMonthOfYear() - 1, start.getDayOfMonth());
        click(picker.getDialog().findViewById(R.id.done_button));
        ListView sections = export.findViewById(R.id.gridViewTitle);
        // Taps the fourth row, at position 3; after it, the logged sections are these four, in
        // this order.
        sections.performItemClick(sections.getChildAt(3), 3, 3);
        ((EditText) export.findViewById(R.id.txtEmail)).setText("lawyer@x.example");
        click(export.findViewById(R.id.btnGenerateReport));

        settle("the report sent", () -> export.getString(R.string.emailsent).equals(alertMessage()));
        // The groups capture, in order, the recipients, the count, the total, the range start, the
        // range end and the sections.
        Matcher sent = lastServerLog("expense report e-mail to \\[(.*)\\]: (\\d+) expenses, total (\\S+) from (\\S+) to (\\S+) with (.*)");
        assertNotNull(sent);
        assertEquals("lawyer@x.example", sent.group(1));
        assertEquals("2", sent.group(2));
        assertEquals("42.00", sent.group(3));
        assertEquals(ISODateTimeFormat.dateTime().withZoneUTC().print(start.toDateTimeAtStartOfDay()), sent.group(4));
        // The end bound is the start of tomorrow, printed in UTC, so every expense from today is
        // inside.
        assertEquals(ISODateTimeFormat.dateTime().withZoneUTC().print(LocalDate.now().plusDays(1).toDateTimeAtStartOfDay()), sent.group(5));
        assertEquals("[calendar, expenses, checkins, privateNotes]", sent.group(6));
    }
}
