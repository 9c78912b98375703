/*
 * Drives the journal through its screens against the server. The first test walks one note with a
 * photo through add, list, edit and delete, checking each step through the privatenote API. The
 * others seed notes through that API before opening the journal directly with an intent.
 * MenuTestCase supplies the timing helpers: settle polls while running the main looper's clock,
 * click spaces taps out, press sends touch events, and next waits for the screen an activity
 * starts.
 */
package com.zenlera.fayr.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.menu.MenuActivity;
import com.zenlera.fayr.modules.menu.parentingJournal.parenting.journal.JournalActivity;
import com.zenlera.fayr.modules.menu.parentingJournal.parenting.privateNote.PrivateNoteActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The private parenting journal. */
public class JournalTest extends MenuTestCase {

    @Test
    public void aNoteWithAPhotoIsAddedListedEditedAndDeleted() {
        JsonObject me = family("journal1")[0];
        String token = me.get("authToken").getAsString();
        MenuActivity menu = openMenu(me);
        click(menu.findViewById(R.id.ln_journal));
        pass(Duration.ofSeconds(1));
        // start keeps the journal's controller, so the journal can be paused while a note screen
        // is in front and resumed when it returns.
        ActivityController<JournalActivity> journalScreen = start(next(menu));
        JournalActivity journal = journalScreen.get();
        settle("the empty journal", () -> journal.findViewById(R.id.txt_auto_empty).isShown());

        // Add a note with a photo from the gallery.
        click(journal.findViewById(R.id.btn_add_journal));
        journalScreen.pause();
        PrivateNoteActivity note = launch(next(journal));
        ((EditText) note.findViewById(R.id.edt_private_note)).setText("First day at school");
        allowCameraAndStorage();
        click(note.findViewById(R.id.btn_upload));
        pass(Duration.ofMillis(500));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnTakePhoto));
        // pickerAnswers skips requests with a negative request code and answers the first real
        // picker with the photo's content Uri, then clears the remaining started screens.
        pickerAnswers(note, photo("school.jpg"));
        // Save is pressed with touch events rather than a click; the screen finishing marks the
        // save as done.
        press(note.findViewById(R.id.btn_next));
        settle("the note saved", note::isFinishing);
        JsonArray notes = api("GET", "privatenote", token, null).getAsJsonArray("results");
        assertEquals(1, notes.size());
        // The stored photo URL is kept to check later that editing the text leaves the photo
        // untouched; fetch returns null unless the file store answers 200.
        String photoUrl = notes.get(0).getAsJsonObject().getAsJsonArray("photos").get(0).getAsString();
        assertNotNull("the photo is in the file store", fetch(photoUrl));

        // The list shows it; tapping it opens it for editing.
        journalScreen.resume();
        RecyclerView list = journal.findViewById(R.id.rc_journal);
        // Both the adapter count and the laid-out children must reach one, so the row exists for
        // tapRow to find.
        settle("the note listed", () -> list.isShown() && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        tapRow(list, 0);
        pass(Duration.ofSeconds(1));
        // The edit intent is kept and launched twice, once to edit and once to delete.
        Intent edit = next(journal);
        journalScreen.pause();
        PrivateNoteActivity opened = launch(edit);
        EditText text = opened.findViewById(R.id.edt_private_note);
        settle("the note loaded", () -> text.getText().toString().equals("First day at school"));
        text.setText("First day at school, with Sam");
        press(opened.findViewById(R.id.btn_next));
        settle("the note updated", opened::isFinishing);
        JsonObject stored = api("GET", "privatenote", token, null).getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("First day at school, with Sam", stored.get("note").getAsString());
        assertEquals(photoUrl, stored.getAsJsonArray("photos").get(0).getAsString());

        // Delete it.
        PrivateNoteActivity again = launch(edit);
        settle("the note loaded", () -> ((EditText) again.findViewById(R.id.edt_private_note)).length() > 0);
        click(again.findViewById(R.id.btn_delete_private_note));
        settle("the note deleted", again::isFinishing);
        assertEquals(0, api("GET", "privatenote", token, null).getAsJsonArray("results").size());
    }

    /** The search matches the note's text in any case, or a part of its date; no match says so. */
    @Test
    public void searchFiltersTheNotesByTextOrDate() {
        JsonObject me = newAccount("journal2-me@menu.test", "Dana Search", "+15550402001");
        String token = me.get("authToken").getAsString();
        api("POST", "privatenote", token, Map.of("note", "Soccer practice went well", "date", "2024-03-05T12:00:00.000Z"));
        api("POST", "privatenote", token, Map.of("note", "Dentist visit", "date", "2024-04-18T12:00:00.000Z"));
        signIn(me);
        JournalActivity journal = launch(new Intent(RuntimeEnvironment.getApplication(), JournalActivity.class));
        RecyclerView list = journal.findViewById(R.id.rc_journal);
        TextView empty = journal.findViewById(R.id.txt_auto_empty);
        EditText search = journal.findViewById(R.id.edt_journal_search);
        settle("the notes listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Upper-case SOCCER checks that the match ignores case; 2024-04 matches part of the
        // dentist note's date only.
        search.setText("SOCCER");
        settle("the text match", () -> shown(list).equals(List.of("Soccer practice went well")));
        search.setText("2024-04");
        settle("the date match", () -> shown(list).equals(List.of("Dentist visit")));
        search.setText("violin");
        // With no match, the empty message replaces the list.
        settle("no match", () -> empty.isShown() && !list.isShown());
        assertEquals(journal.getString(R.string.nootemeetthatcritria), empty.getText().toString());
        // Clearing the search must bring back both notes.
        search.setText("");
        settle("all notes again", () -> list.isShown() && shown(list).size() == 2);
    }

    /** A note deleted elsewhere while it is open: deleting it says the server's error and closes the screen. */
    @Test
    public void deletingANoteAlreadyDeletedElsewhereShowsTheErrorAndCloses() {
        JsonObject me = newAccount("journal3-me@menu.test", "Dana Gone", "+15550403001");
        String token = me.get("authToken").getAsString();
        String id = api("POST", "privatenote", token, Map.of("note", "Packed the bags", "date", "2024-03-05T12:00:00.000Z"))
                .get("_id").getAsString();
        signIn(me);
        JournalActivity journal = launch(new Intent(RuntimeEnvironment.getApplication(), JournalActivity.class));
        RecyclerView list = journal.findViewById(R.id.rc_journal);
        settle("the note listed", () -> list.getAdapter() != null && list.getChildCount() == 1);
        tapRow(list, 0);
        pass(Duration.ofSeconds(1));
        PrivateNoteActivity note = launch(next(journal));
        settle("the note loaded", () -> ((EditText) note.findViewById(R.id.edt_private_note)).length() > 0);

        // The note is deleted on the server after the screen has loaded it, so the app's delete
        // request gets the server's error.
        api("DELETE", "privatenote/" + id, token, null);
        click(note.findViewById(R.id.btn_delete_private_note));
        settle("the server's error", () -> ShadowDialog.getLatestDialog().findViewById(R.id.alertText) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        // The alert text is the server's message, shown as is.
        assertEquals("Note not found", ((TextView) alert.findViewById(R.id.alertText)).getText().toString());
        click(alert.findViewById(R.id.okBtn));
        settle("the screen closed", note::isFinishing);
    }

    /**
     * Reads the body text of the rows currently laid out as children, in screen order, not every
     * adapter item, so a row scrolled off screen would be missed.
     */
    private static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_private_note_body)).getText().toString());
        }
        return texts;
    }
}
