/*
 * Two tests run the add-expense flow from the premium screen's Expenses tab. They launch
 * AddExpenseActivity from the intent that tab starts for a result, fill the form through its
 * views, return photo results through Robolectric's shadow activity, press next, and wait until
 * the activity finishes. The result is then checked on the server with serverExpenses. The first
 * test also downloads each uploaded photo and hands the activity's result back to the premium
 * screen to check its total. cameraInstalled registers a camera activity so the image-capture
 * intent has something to resolve to.
 */
package com.zenlera.fayr.expenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.models.Categories;
import com.zenlera.fayr.modules.menu.expenses.manageExpense.AddExpense.AddExpenseActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.joda.time.LocalDate;
import org.joda.time.format.ISODateTimeFormat;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** An expense added from the Expenses tab, with its receipt photo uploaded to the file store. */
public class AddExpenseTest extends ExpensesTestCase {

    @Test
    public void addsAnExpenseWithCategoryChildDateNoteAndReceipt() throws Exception {
        JsonObject ann = newAccount("exp-add-a@x.example", "Ann Add", "+15550009201");
        JsonObject bob = newAccount("exp-add-b@x.example", "Bob Add", "+15550009202");
        // "Kid" is the child's name, which the saved expense is later expected to carry.
        connect(ann, bob, "Kid");
        PremiumActivity premium = startPremium(ann);
        click(premium.findViewById(R.id.nav_item_expenses));
        click(premium.findViewById(R.id.btn_add_expenses));
        // request keeps the intent that was started for a result, so the add screen's answer can
        // be handed back to the premium screen at the end.
        ShadowActivity.IntentForResult request = shadowOf(premium).getNextStartedActivityForResult();
        AddExpenseActivity add = launch(request.intent);
        GridView categories = add.findViewById(R.id.gridviewCategory);
        // The categories arrive after launch, and settle keeps the looper running until the grid
        // has items.
        settle("the categories", () -> categories.getCount() > 0);

        ((EditText) add.findViewById(R.id.editItem)).setText("Dentist");
        ((EditText) add.findViewById(R.id.editExpense)).setText("$12.50");
        ((EditText) add.findViewById(R.id.txtNote)).setText("Checkup");
        // Dental is found by its name, so the test does not depend on the order the categories
        // come in.
        int dental = 0;
        while (!((Categories) categories.getItemAtPosition(dental)).getName().equals("Dental")) dental++;
        // The clicked row's position is passed as both the position and the id.
        categories.performItemClick(categories.getChildAt(dental), dental, dental);
        RecyclerView children = add.findViewById(R.id.recycleViewerChildren);
        // This taps the second child row, which the check on the saved expense expects to be Kid.
        tap(children, children.getChildAt(1));
        // The date is confirmed unchanged, so it stays today. It is saved as the start of today
        // written in UTC ISO form.
        click(add.findViewById(R.id.pickerDate));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_date_picker_confirm).performClick();
        // The permissions are granted up front, so both photo buttons go straight to their
        // intents.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(add.findViewById(R.id.addImage));
        // The test treats the intent that btnTakePhoto starts as the gallery pick and answers it
        // with receiptPhoto's URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTakePhoto).performClick();
        Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(receiptPhoto("receipt.jpg")));
        // The camera is registered only now, right before the camera button is pressed, so the
        // image-capture intent can resolve.
        cameraInstalled();
        click(add.findViewById(R.id.addImage));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        // The app passes the output URI in EXTRA_OUTPUT. The test writes a 30×40 green JPEG there,
        // as a camera would, and then returns RESULT_OK with no data intent.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = add.getContentResolver().openOutputStream(shot)) {
            Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GREEN);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        settle("the photo taken", () -> !add.isLoading());
        press(add.findViewById(R.id.btn_next));
        settle("the expense saved", add::isFinishing);

        // Only one expense was added, so the first entry on the server is the new one.
        JsonObject expense = serverExpenses(ann).get(0);
        assertEquals("Dentist", expense.get("name").getAsString());
        // "$12.50" in the amount field is saved as 12.5.
        assertEquals(12.5, expense.get("amount").getAsDouble(), 0);
        assertEquals("Dental", expense.getAsJsonArray("categories").get(0).getAsString());
        assertEquals("Kid", expense.get("child").getAsString());
        assertEquals("Checkup", expense.get("note").getAsString());
        assertEquals(ISODateTimeFormat.dateTime().withZoneUTC().print(LocalDate.now().toDateTimeAtStartOfDay()),
                expense.get("date").getAsString());
        // Uploads land under the files base URL, then users/, then the user's id. The gallery
        // photo keeps its name receipt.jpg, and the camera shot keeps its output file's name, in
        // that order.
        String folder = System.getProperty("fayr.files.baseUrl") + "users/" + ann.getAsJsonObject("user").get("_id").getAsString() + "/";
        JsonArray photos = expense.getAsJsonArray("photos");
        assertEquals(2, photos.size());
        assertEquals(folder + "receipt.jpg", photos.get(0).getAsJsonObject().get("url").getAsString());
        assertEquals(folder + new File(shot.getPath()).getName(), photos.get(1).getAsJsonObject().get("url").getAsString());
        // Each stored URL is downloaded and decoded, which proves an actual image was uploaded and
        // not just a name recorded.
        for (JsonElement photo : photos) {
            try (InputStream in = new URL(photo.getAsJsonObject().get("url").getAsString()).openStream()) {
                assertNotNull(BitmapFactory.decodeStream(in));
            }
        }

        // The add screen's result code and intent are returned to the premium screen as Android
        // would return them, so the premium screen refreshes and shows a total of $12.50.
        shadowOf(premium).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        settle("the new total", () -> text(premium, R.id.txt_currency).equals("$12.50"));
    }

    @Test
    public void anExpenseWhoseReceiptIsGoneBeforeSaveIsSavedWithoutIt() throws Exception {
        JsonObject ann = newAccount("exp-lost-a@x.example", "Ann Lost", "+15550009211");
        JsonObject bob = newAccount("exp-lost-b@x.example", "Bob Lost", "+15550009212");
        connect(ann, bob, "Kid");
        PremiumActivity premium = startPremium(ann);
        click(premium.findViewById(R.id.nav_item_expenses));
        click(premium.findViewById(R.id.btn_add_expenses));
        AddExpenseActivity add = launch(shadowOf(premium).getNextStartedActivityForResult().intent);
        GridView categories = add.findViewById(R.id.gridviewCategory);
        settle("the categories", () -> categories.getCount() > 0);
        ((EditText) add.findViewById(R.id.editItem)).setText("Dentist");
        ((EditText) add.findViewById(R.id.editExpense)).setText("$12.50");
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(add.findViewById(R.id.addImage));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTakePhoto).performClick();
        Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(receiptPhoto("lost.jpg")));
        settle("the photo picked", () -> !add.isLoading());
        // The picked file is deleted after the pick has been processed and before saving.
        // assertTrue confirms the file really was in the app's files directory.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "lost.jpg").delete());
        press(add.findViewById(R.id.btn_next));
        settle("the expense saved", add::isFinishing);

        JsonObject expense = serverExpenses(ann).get(0);
        assertEquals("Dentist", expense.get("name").getAsString());
        // Either no photos field or an empty one passes.
        assertEquals(0, expense.has("photos") ? expense.getAsJsonArray("photos").size() : 0);
    }

    /** A camera app the image-capture intent resolves to. */
    private static void cameraInstalled() {
        // The category is needed as well as the action, because an implicit intent started as an
        // activity resolves only to filters that include CATEGORY_DEFAULT.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, capture);
    }
}
