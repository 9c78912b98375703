/*
 * Drives one expense through every screen that shows it, against the server. Two accounts are
 * connected, a receipt is uploaded and an expense posted through the API, and then the expense is
 * opened from the Expenses tab. Robolectric records each activity start without running it, so the
 * test reads every started intent and launches it by hand: the tab opens the detail, and the
 * detail opens the full image and the edit form. Results are handed back with receiveResult in
 * finishing order, delete form to detail and detail to tab, so the tab ends on its empty-list
 * prompt.
 */
package com.zenlera.fayr.expenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.menu.expenses.expenseImage.ExpensesFullImageActivity;
import com.zenlera.fayr.modules.menu.expenses.manageExpense.AddExpense.AddExpenseActivity;
import com.zenlera.fayr.modules.menu.expenses.manageExpense.EditExpenses.EditExpenseActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** An expense from the Expenses tab shown with its receipt, then edited and deleted. */
public class ExpenseDetailTest extends ExpensesTestCase {

    @Test
    public void showsAnExpenseAndItsReceiptThenEditsAndDeletesIt() throws Exception {
        JsonObject ann = newAccount("exp-detail-a@x.example", "Ann Detail", "+15550009301");
        JsonObject bob = newAccount("exp-detail-b@x.example", "Bob Detail", "+15550009302");
        connect(ann, bob, "Kid");
        // The URL returned here goes into the expense's photos entry, and the full-image screen
        // must receive it unchanged.
        String receipt = uploadedReceipt(ann, "glasses.jpg");
        // The server's id is kept so the edited amount can be read back with GET expense/{id}.
        String id = api("POST", "expense", ann.get("authToken").getAsString(), Map.of("name", "Glasses", "amount", "40",
                "categories", List.of("Dental"), "child", "Kid", "photos", List.of(Map.of("url", receipt)))).get("_id").getAsString();
        PremiumActivity premium = startPremium(ann);
        click(premium.findViewById(R.id.nav_item_expenses));
        RecyclerView mine = premium.findViewById(R.id.rc_user_expenses);
        // The list fills only after the server answers, so the clock keeps moving until exactly
        // one row is laid out.
        settle("my expense listed", () -> mine.getChildCount() == 1);

        click(mine.getChildAt(0).findViewById(R.id.rc_expenses_main_view));
        idle(1000);
        // The detail is started for a result, so its intent comes from the for-result record;
        // detail.intent is needed again to send the detail's result back to the tab.
        ShadowActivity.IntentForResult detail = shadowOf(premium).getNextStartedActivityForResult();
        EditExpenseActivity view = launch(detail.intent);
        settle("the expense shown", () -> text(view, R.id.txtItemName).equals("Glasses"));
        // The amount posted as "40" is shown with a dollar sign and two decimals.
        assertEquals("$40.00", text(view, R.id.txtAmount));
        assertEquals("Dental", text(view, R.id.txtCategory));
        assertEquals("Ann Detail", text(view, R.id.txtParent));

        RecyclerView photos = view.findViewById(R.id.recycler_view_photos);
        // The tap goes to the list at the row's centre, because these rows report taps through a
        // touch listener rather than a click.
        tap(photos, photos.getChildAt(0));
        idle(1000);
        Intent full = shadowOf(view).getNextStartedActivity();
        assertEquals(receipt, full.getStringExtra("sendImagePath"));
        ExpensesFullImageActivity image = launch(full);
        ImageView shown = image.findViewById(R.id.expenses_full_imageview);
        // Glide fades from the placeholder to the photo it loaded.
        settle("the receipt loaded", () -> shown.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) shown.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);

        press(view.findViewById(R.id.btn_next));
        idle(1000);
        // This one intent is launched twice, first to edit and then to delete, and it is also the
        // key under which the delete's result reaches the detail.
        Intent editing = shadowOf(view).getNextStartedActivityForResult().intent;
        AddExpenseActivity edit = launch(editing);
        assertEquals("$40.00", text(edit, R.id.editExpense));
        assertEquals("Dental", litCategory(edit.findViewById(R.id.gridviewCategory)));
        ((EditText) edit.findViewById(R.id.editExpense)).setText("$45.25");
        press(edit.findViewById(R.id.btn_next));
        settle("the change saved", edit::isFinishing);
        assertEquals(45.25, api("GET", "expense/" + id, ann.get("authToken").getAsString(), null)
                .getAsJsonObject("expense").get("amount").getAsDouble(), 0);

        // A fresh form from the same intent; the server list is checked as empty before any result
        // is relayed.
        AddExpenseActivity delete = launch(editing);
        click(delete.findViewById(R.id.btn_delete_expence));
        settle("the expense deleted", delete::isFinishing);
        assertTrue(serverExpenses(ann).isEmpty());
        // The delete form's result code and data go to the detail screen, which has to finish on
        // receiving them.
        shadowOf(view).receiveResult(editing, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        assertTrue(view.isFinishing());
        // The detail's own result then goes to the tab, which replaces the list with the add-first
        // prompt and hides the list.
        shadowOf(premium).receiveResult(detail.intent, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
        settle("the add prompt in place of the list", () -> premium.findViewById(R.id.add_first_expense).isShown());
        assertEquals(View.GONE, mine.getVisibility());
    }

    /** The label of the category that the grid shows lit, or null. */
    private static String litCategory(GridView grid) {
        // Only the laid-out child rows are scanned; a category counts as lit when its label's text
        // colour equals blue_2, and the first such row wins.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.textItem);
            if (label.getCurrentTextColor() == grid.getContext().getColor(R.color.blue_2)) return label.getText().toString();
        }
        return null;
    }
}
