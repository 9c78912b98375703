/*
 * Follows the inviting parent's path from the app's start to the contacts list. pick waits for the
 * phone's contacts to be listed and clicks the row showing a name. Picking a contact and inviting
 * leads to adding children and sends one invitation with the contact's name and a digits-only
 * phone. Skipping also leads to adding children and still records one invitation, with a null
 * phone. Where an invitation is already pending, the family settings lead through the co-parent
 * screen back to inviting. Inviting another contact there leaves one sent invitation that keeps
 * the first one's children, and the flow ends on the home screen.
 */
package com.zenlera.fayr.family;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.children.AddChildrenActivity;
import com.zenlera.fayr.modules.menu.familySettings.CoParentSettingsActivity;
import com.zenlera.fayr.modules.menu.familySettings.FamilySettingsActivity;
import com.zenlera.fayr.modules.parent.InviteContactActivity;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import org.junit.Test;

/**
 * From the app's start, a parent invites the co-parent from the phone's contacts, or skips;
 * a pending invitation is sent to another contact instead.
 */
public class InviteContactTest extends FamilyTestCase {

    /**
     * Searches only the rows currently laid out in the list, so a contact not among them is
     * reported as not listed. The matched row is clicked with its position and its adapter id, as
     * a finger tap would.
     */
    static void pick(Activity contacts, String name) {
        ListView list = contacts.findViewById(R.id.ls_inv);
        settle("the phone's contacts listed", () -> list.getAdapter() != null && list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void aContactPickedFromThePhoneIsInvited() {
        JsonObject ann = newAccount("fam-ic1a@x.example", "Ann Inviter", "+15550121001");
        signIn(ann);
        phoneContacts(true);
        addPhoneContact("Zed Other", "+15550121009");
        // Stored with spaces on the phone; the invitation's phone below must be "15550121002",
        // with the plus and spaces gone.
        addPhoneContact("Bob Contact", "+1 555 0121 002");

        InviteParentActivity inviteParent = next(startApp(), InviteParentActivity.class);
        tap(inviteParent, R.id.btnInviteParent);
        InviteContactActivity contacts = next(inviteParent, InviteContactActivity.class);
        // Another contact is listed first, so this shows the pick goes by name, not by position.
        pick(contacts, "Bob Contact");
        tap(contacts, R.id.btnInviteParent);
        next(contacts, AddChildrenActivity.class);

        JsonArray sent = api("GET", "invitationToken/sent", token(ann), null).getAsJsonArray("results");
        // Exactly one invitation is sent for the picked contact.
        assertEquals(1, sent.size());
        assertEquals("Bob Contact", sent.get(0).getAsJsonObject().get("spouseName").getAsString());
        assertEquals("15550121002", sent.get(0).getAsJsonObject().get("invitedPhone").getAsString());
    }

    @Test
    public void skippingTheInvitationLeadsToAddingChildren() {
        JsonObject ann = newAccount("fam-ic2a@x.example", "Ann Alone", "+15550122001");
        signIn(ann);

        InviteParentActivity inviteParent = next(startApp(), InviteParentActivity.class);
        tap(inviteParent, R.id.btnSkip);
        next(inviteParent, AddChildrenActivity.class);

        JsonArray sent = api("GET", "invitationToken/sent", token(ann), null).getAsJsonArray("results");
        assertEquals(1, sent.size());
        // Skipping still records one sent invitation, but with a JSON null phone rather than a
        // missing field.
        assertEquals(true, sent.get(0).getAsJsonObject().get("invitedPhone").isJsonNull());
    }

    @Test
    public void aPendingInvitationIsRedirectedToAnotherContact() {
        JsonObject ann = newAccount("fam-ic3a@x.example", "Ann Inviter", "+15550123001");
        // An invitation to someone else is already pending with one child, and the test replaces
        // it.
        invited(ann, "Carl", "+15550123009", "Kid");
        signIn(ann);
        phoneContacts(true);
        addPhoneContact("Bob Contact", "+15550123002");

        FamilySettingsActivity family = familySettingsFromNotification("Add Child").get();
        View shown = FamilySettingsTest.family(family);
        settle("the pending invitation", () -> text(shown, R.id.txtPartnerName).equals("Carl"));
        shown.findViewById(R.id.inviteParentLinear).performClick();
        CoParentSettingsActivity coParent = next(family, CoParentSettingsActivity.class);
        // The connect/disconnect button is tapped only once the pending status is shown.
        settle("the invitation pending", () -> text(coParent, R.id.txt_acceptance_status).equals(coParent.getString(R.string.pending_invite_status)));
        tap(coParent, R.id.btn_connect_disconnect);
        InviteParentActivity inviteParent = next(coParent, InviteParentActivity.class);
        tap(inviteParent, R.id.btnInviteParent);
        InviteContactActivity contacts = next(inviteParent, InviteContactActivity.class);
        pick(contacts, "Bob Contact");
        tap(contacts, R.id.btnInviteParent);
        // This flow ends on the home screen, not on adding children as a first invitation does.
        next(contacts, PremiumActivity.class);

        JsonArray sent = api("GET", "invitationToken/sent", token(ann), null).getAsJsonArray("results");
        // Still one sent invitation: the pending one now has the new contact's name and phone, and
        // it keeps the child, ["Kid"].
        assertEquals(1, sent.size());
        assertEquals("Bob Contact", sent.get(0).getAsJsonObject().get("spouseName").getAsString());
        assertEquals("15550123002", sent.get(0).getAsJsonObject().get("invitedPhone").getAsString());
        assertEquals("[\"Kid\"]", sent.get(0).getAsJsonObject().getAsJsonArray("children").toString());
    }
}
