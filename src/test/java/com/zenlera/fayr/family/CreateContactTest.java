/*
 * Covers typing in a co-parent by hand on the create-contact screen, which the add entry of the
 * invite-contact list opens. With contact access, the typed contact is saved to the phone and the
 * screen finishes with RESULT_OK. Its result is passed back to the list, which must then hold both
 * the existing contact and the new one. Without access, the same screen opens titled for inviting
 * without permission. Submitting it then sends the invitation to the server and leads to adding
 * children, and no phone contact is written.
 */
package com.zenlera.fayr.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.children.AddChildrenActivity;
import com.zenlera.fayr.modules.createContact.CreateContactActivity;
import com.zenlera.fayr.modules.parent.InviteContactActivity;
import com.zenlera.fayr.modules.parent.InviteParentActivity;

import org.junit.Test;

/** A co-parent who is not among the phone's contacts is typed in, with and without access to the contacts. */
public class CreateContactTest extends FamilyTestCase {

    /**
     * Starts from a fresh app launch after signIn: the splash screen routes to inviting a parent,
     * and that screen's invite button opens the contacts list.
     */
    private InviteContactActivity contactsScreen() {
        InviteParentActivity inviteParent = next(startApp(), InviteParentActivity.class);
        tap(inviteParent, R.id.btnInviteParent);
        return next(inviteParent, InviteContactActivity.class);
    }

    private static void type(Activity screen, String name, String phone) {
        ((EditText) screen.findViewById(R.id.edt_addcontactname)).setText(name);
        ((EditText) screen.findViewById(R.id.edt_addcontactphone)).setText(phone);
        tap(screen, R.id.btn_add_contact);
    }

    /**
     * Counts the phone contacts whose display name matches exactly, through the provider that
     * phoneContacts installs. The try-with-resources block closes the cursor.
     */
    private static int phoneContactsNamed(String name) {
        try (Cursor c = app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
                ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[] {name}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void withAccessTheTypedContactIsSavedToThePhoneAndListed() {
        JsonObject ann = newAccount("fam-cc1a@x.example", "Ann Inviter", "+15550171001");
        signIn(ann);
        phoneContacts(true);
        addPhoneContact("Zed Other", "+15550171009");
        InviteContactActivity contacts = contactsScreen();

        tap(contacts, R.id.auto_add_contact);
        // The intent is kept rather than launched through next, because the same intent is needed
        // below to hand the result back to the list.
        Intent forResult = nextIntent(contacts);
        CreateContactActivity create = launch(forResult);
        type(create, "Cleo Typed", "+15550171002");
        settle("the contact saved", create::isFinishing);
        assertEquals(1, phoneContactsNamed("Cleo Typed"));
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // The result is delivered by hand with receiveResult, passing the create screen's result
        // intent to the list as a return from it would.
        shadowOf(contacts).receiveResult(forResult, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        ListView list = contacts.findViewById(R.id.ls_inv);
        // Two entries are expected, the contact added beforehand plus the typed one. The wait also
        // lasts until no loader is running, so the list is not reloaded under the pick.
        settle("the new contact listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && !LoaderManager.getInstance(contacts).hasRunningLoaders());
        InviteContactTest.pick(contacts, "Cleo Typed");
    }

    @Test
    public void withoutAccessTheTypedCoParentIsInvited() {
        JsonObject ann = newAccount("fam-cc2a@x.example", "Ann Inviter", "+15550172001");
        signIn(ann);
        phoneContacts(false);
        InviteContactActivity contacts = contactsScreen();

        tap(contacts, R.id.auto_add_contact);
        CreateContactActivity create = next(contacts, CreateContactActivity.class);
        // The tap opened the screen twice: the access request, refused at once while the screen's
        // own request is pending, opens it, and so does the tap's handler; only one is used here.
        shadowOf(contacts).clearNextStartedActivities();
        // The title shows that this screen knows it was opened without contact access.
        assertEquals(create.getString(R.string.invite_without_permission), text(create, R.id.txt_title));
        type(create, "Cleo Typed", "+15550172002");
        next(create, AddChildrenActivity.class);

        JsonArray sent = api("GET", "invitationToken/sent", token(ann), null).getAsJsonArray("results");
        assertEquals("Cleo Typed", sent.get(0).getAsJsonObject().get("spouseName").getAsString());
        // The typed number is stored as digits only: "+15550172002" typed becomes "15550172002".
        assertEquals("15550172002", sent.get(0).getAsJsonObject().get("invitedPhone").getAsString());
        // Without access nothing is written to the phone, unlike the first test, which finds
        // exactly one such contact.
        assertEquals(0, phoneContactsNamed("Cleo Typed"));
    }
}
