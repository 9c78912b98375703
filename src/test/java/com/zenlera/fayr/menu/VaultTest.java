/*
 * Exercises the file vault from start to finish. Entries are built on the add screen from photos
 * and a PDF returned by the app's pickers. The upload intent that screen hands off is found and
 * run through UploadService by hand. The stored entry, the file store and the refreshed list are
 * then checked. Opened entries lead into the loader: it shows a photo directly, and when its web
 * view reports a failed load it fetches a PDF and passes it to a viewer. Further tests cover two
 * files with one name, a save refused after the session ends, and a co-parent's entry opening
 * read-only.
 */
package com.zenlera.fayr.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.menu.MenuActivity;
import com.zenlera.fayr.modules.menu.expenses.ImageRecycleViewerAdapter;
import com.zenlera.fayr.modules.menu.vault.addVault.AddVaultActivity;
import com.zenlera.fayr.modules.menu.vault.fileVault.VaultActivity;
import com.zenlera.fayr.modules.menu.vault.vaultLoader.VaultLoaderActivity;
import com.zenlera.fayr.services.UploadService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The file vault. */
public class VaultTest extends MenuTestCase {

    /**
     * A small PDF-shaped payload, compared byte for byte after passing through upload, file store
     * and loader.
     */
    private static final byte[] PDF = "%PDF-1.4\n1 0 obj <<>> endobj\ntrailer <<>>\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void aPhotoAndAPdfAreUploadedToTheVaultListedAndShown() {
        JsonObject me = family("vault1")[0];
        String token = me.get("authToken").getAsString();
        MenuActivity menu = openMenu(me);
        click(menu.findViewById(R.id.ln_vault));
        pass(Duration.ofSeconds(1));
        ActivityController<VaultActivity> vaultScreen = start(next(menu));
        VaultActivity vault = vaultScreen.get();
        // A new family's vault starts empty, and auto_empty shows once the first load has
        // finished.
        settle("the empty vault", () -> vault.findViewById(R.id.auto_empty).isShown());

        click(vault.findViewById(R.id.btn_add_vault));
        AddVaultActivity add = launch(next(vault));
        ((EditText) add.findViewById(R.id.edt_title)).setText("Passports");
        ((EditText) add.findViewById(R.id.edt_vault_note)).setText("Both children");
        allowCameraAndStorage();
        click(add.findViewById(R.id.btn_upload));
        // Each upload click opens a dialog: its photo or file button chooses the source, and
        // pickerAnswers delivers the chosen item as the picker's result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_upload_photo));
        pickerAnswers(add, photo("passport.jpg"));
        click(add.findViewById(R.id.btn_upload));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_upload_file));
        pickerAnswers(add, file("visa page 2.pdf", PDF));
        ImageRecycleViewerAdapter slots = (ImageRecycleViewerAdapter) ((RecyclerView) add.findViewById(R.id.rc_vault)).getAdapter();
        // Slot 1 holds the second item, the PDF. Its URI is set only after the document has been
        // checked and added, so once it appears both slots are filled.
        settle("the document checked and added", () -> slots.getImage(1).getUri() != null);
        press(add.findViewById(R.id.btn_next));
        // The add screen finishes once it has handed the upload to the service; nothing is on the
        // server yet.
        settle("the upload handed to the service", add::isFinishing);

        // Robolectric does not run started services on its own, so the captured intent is replayed
        // into a newly built UploadService as its first command.
        Intent upload = uploadStarted();
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        // The entry exists only after the service has finished uploading and saving, so the count
        // is polled.
        settle("the vault entry stored", () -> api("GET", "filevault", token, null).getAsJsonArray("results").size() == 1);
        JsonObject stored = api("GET", "filevault", token, null).getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("Passports", stored.get("name").getAsString());
        JsonArray photos = stored.getAsJsonArray("photos");
        assertEquals(2, photos.size());
        // The PDF's index is found by its extension, and the photo holds the other of the two
        // positions, later taken as 1 - pdfAt: with the PDF at 0 the photo is row 1, and the other
        // way round.
        String pdfUrl = null;
        int pdfAt = -1;
        for (int i = 0; i < photos.size(); i++) {
            String url = photos.get(i).getAsJsonObject().get("url").getAsString();
            // Every stored URL must fetch from the file store, not just the PDF.
            assertNotNull(url + " is in the file store", fetch(url));
            if (url.endsWith(".pdf")) {
                pdfUrl = url;
                pdfAt = i;
            }
        }
        assertArrayEquals(PDF, fetch(pdfUrl));

        // The list, refreshed by the service's broadcast, shows the entry; it opens as mine.
        RecyclerView list = vault.findViewById(R.id.rc_main_vault);
        // isShown rules out the empty state, and one child row means the single entry has been
        // bound.
        settle("the entry listed", () -> list.isShown() && list.getChildCount() == 1);
        tapRow(list, 0);
        pass(Duration.ofSeconds(1));
        Intent open = next(vault);
        // vaultUser true marks the entry as the signed-in parent's own, which the screen opens as
        // editable.
        assertEquals(true, open.getBooleanExtra("vaultUser", false));
        AddVaultActivity mine = launch(open);
        RecyclerView files = mine.findViewById(R.id.rc_vault);
        settle("the entry loaded", () -> ((EditText) mine.findViewById(R.id.edt_title)).getText().toString().equals("Passports"));
        // At least two rows must be laid out before either file row can be tapped.
        settle("its files shown", () -> files.getChildCount() >= 2);

        // The photo shows in the loader (Glide, from the file store).
        tapRow(files, 1 - pdfAt);
        pass(Duration.ofSeconds(1));
        VaultLoaderActivity image = launch(next(mine));
        ImageView shown = image.findViewById(R.id.img_vault_loader);
        // The image loads asynchronously, so the drawable is polled until it is set.
        settle("the photo shown", () -> shown.getDrawable() != null);

        // The document: the web viewer is out of reach here (no outside hosts) and reports the failure,
        // so the loader fetches the file itself and hands it to a PDF viewer.
        tapRow(files, pdfAt);
        pass(Duration.ofSeconds(1));
        Intent openPdf = next(mine);
        // The loader receives the stored file URL in the url extra.
        assertEquals(pdfUrl, openPdf.getStringExtra("url"));
        VaultLoaderActivity document = launch(openPdf);
        WebView web = document.findViewById(R.id.webView1);
        // The shadow web view never loads anything, so the error its client would receive is
        // delivered by hand: a main-frame request for the current URL, failing host lookup.
        shadowOf(web).getWebViewClient().onReceivedError(web, new MainFrame(web.getUrl()), new Unreachable());
        // The loader's answer to the error is a view intent of type application/pdf.
        Intent viewer = next(document);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The viewer's URI, opened through the content resolver, must give back exactly the bytes
        // that were uploaded.
        try (InputStream in = document.getContentResolver().openInputStream(viewer.getData())) {
            assertArrayEquals(PDF, in.readAllBytes());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Two photos of one name are both uploaded; the same upload, once the server refuses the save, still ends its notification. */
    @Test
    public void twoPhotosOfOneNameAreBothUploadedAndARefusedSaveEndsTheUpload() {
        JsonObject me = family("vault3")[0];
        String token = me.get("authToken").getAsString();
        VaultActivity vault = tapAndOpen(openMenu(me), R.id.ln_vault);
        settle("the empty vault", () -> vault.findViewById(R.id.auto_empty).isShown());
        click(vault.findViewById(R.id.btn_add_vault));
        AddVaultActivity add = launch(next(vault));
        ((EditText) add.findViewById(R.id.edt_title)).setText("Report cards");
        allowCameraAndStorage();
        // The subdirectory lets the second photo share the file name report.jpg while sitting at a
        // different path.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "old").mkdirs();
        for (String name : List.of("report.jpg", "old/report.jpg")) {
            click(add.findViewById(R.id.btn_upload));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_upload_photo));
            pickerAnswers(add, photo(name));
        }
        ImageRecycleViewerAdapter slots = (ImageRecycleViewerAdapter) ((RecyclerView) add.findViewById(R.id.rc_vault)).getAdapter();
        // Slot 1 being filled shows that the second photo was added rather than put in place of
        // the first.
        settle("both photos added", () -> slots.getImage(1).getUri() != null);
        press(add.findViewById(R.id.btn_next));
        settle("the upload handed to the service", add::isFinishing);

        Intent upload = uploadStarted();
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        settle("the vault entry stored", () -> api("GET", "filevault", token, null).getAsJsonArray("results").size() == 1);
        JsonArray photos = api("GET", "filevault", token, null).getAsJsonArray("results").get(0).getAsJsonObject().getAsJsonArray("photos");
        assertEquals(2, photos.size());
        // Distinct URLs show that the two same-named photos were stored separately, with neither
        // overwriting the other.
        assertNotEquals(photos.get(0).getAsJsonObject().get("url").getAsString(), photos.get(1).getAsJsonObject().get("url").getAsString());

        endSession(me);
        // The same upload intent is replayed as command 2 after endSession. The server refuses the
        // save, and the service must still take itself out of the foreground.
        UploadService again = Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 2).get();
        settle("the refused upload out of the foreground", () -> shadowOf(again).isForegroundStopped());
    }

    /** The co-parent's entry is listed as theirs, and opens read-only: fields locked, no upload, no delete, no save. */
    @Test
    public void theCoParentsEntryOpensReadOnly() {
        JsonObject[] family = family("vault2");
        allowCameraAndStorage();
        // The co-parent, family[1], creates the entry through the API with no photos, so only the
        // listing and the read-only state are under test.
        api("POST", "filevault", family[1].get("authToken").getAsString(), Map.of("name", "School forms", "note", "Signed", "photos", List.of()));
        MenuActivity menu = openMenu(family[0]);
        VaultActivity vault = tapAndOpen(menu, R.id.ln_vault);
        RecyclerView list = vault.findViewById(R.id.rc_main_vault);
        settle("the co-parent's entry listed", () -> list.isShown() && list.getChildCount() == 1);
        // The row's date line names the entry's author; the expected name is the co-parent's
        // seeded name.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.auto_item_vault_date)).getText().toString().startsWith("Posted by Alex vault2"));

        tapRow(list, 0);
        pass(Duration.ofSeconds(1));
        Intent open = next(vault);
        // The default here is true, so a missing extra fails just as an owned entry would.
        assertFalse(open.getBooleanExtra("vaultUser", true));
        AddVaultActivity theirs = launch(open);
        EditText title = theirs.findViewById(R.id.edt_title);
        settle("the entry loaded", () -> title.getText().toString().equals("School forms"));
        assertFalse(title.isEnabled());
        assertFalse(((EditText) theirs.findViewById(R.id.edt_vault_note)).isEnabled());
        assertEquals(View.GONE, theirs.findViewById(R.id.btn_upload).getVisibility());
        // Not VISIBLE accepts either GONE or INVISIBLE for the delete button.
        assertNotEquals(View.VISIBLE, theirs.findViewById(R.id.btn_delete_vault).getVisibility());
        press(theirs.findViewById(R.id.btn_next));
        pass(Duration.ofSeconds(1));
        // The screen still being open a second after the press shows nothing was saved.
        assertFalse("the header's button saves nothing", theirs.isFinishing());
    }

    /** The upload the screen handed to UploadService, which the test then runs as Android would. */
    private static Intent uploadStarted() {
        // Started services come off the queue in order. Intents with no component, or for another
        // class, are dropped until UploadService's intent turns up.
        Intent upload;
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (upload.getComponent() == null || !upload.getComponent().getClassName().equals(UploadService.class.getName()));
        return upload;
    }

    /** A page request of the main frame, as the web view reports it. */
    private static final class MainFrame implements WebResourceRequest {
        /**
         * Holds just what onReceivedError reads: the URL, marked main-frame, not a redirect, no
         * gesture, a GET, no headers.
         */
        private final Uri url;

        MainFrame(String url) {
            this.url = Uri.parse(url);
        }

        @Override public Uri getUrl() { return url; }
        @Override public boolean isForMainFrame() { return true; }
        @Override public boolean isRedirect() { return false; }
        @Override public boolean hasGesture() { return false; }
        @Override public String getMethod() { return "GET"; }
        @Override public java.util.Map<String, String> getRequestHeaders() { return Map.of(); }
    }

    /** The host that cannot be looked up. */
    private static final class Unreachable extends WebResourceError {
        /**
         * ERROR_HOST_LOOKUP is the WebViewClient code for a host name that cannot be resolved, the
         * failure the loader reacts to.
         */
        @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
        @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    }
}
