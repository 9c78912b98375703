/*
 * Each test sets up invitations, rejections or children directly through the server API, signs the
 * parent in, and opens family settings from a notification to check what the app shows. The first
 * two then act in the app and read back the server's invitation lists to check what it stored. The
 * helpers for accounts, notifications and waiting come from FamilyTestCase, and the family row and
 * children text come from FamilySettingsTest.
 */
package com.zenlera.fayr.family;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.menu.familySettings.AddChildActivity;
import com.zenlera.fayr.modules.menu.familySettings.CoParentSettingsActivity;
import com.zenlera.fayr.modules.menu.familySettings.FamilySettingsActivity;
import com.zenlera.fayr.modules.parent.InviteContactActivity;
import com.zenlera.fayr.modules.parent.InviteParentActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The rules the family jobs rest on: a parent connected or only inviting (the user's preRelations),
 * an invitation the co-parent rejected, the children kept as the server holds them.
 */
public class RulesTest extends FamilyTestCase {

    @Test
    public void aRejectedInvitationIsShownAndIsNotSentAgainToTheSamePhone() {
        JsonObject ann = newAccount("fam-ru1a@x.example", "Ann Family", "+15550161001");
        JsonObject bob = newAccount("fam-ru1b@x.example", "Bob Family", "+15550161002");
        JsonObject sent = invited(ann, "Bob", "+15550161002", "Kid");
        // Bob rejects with his own token, deleting the invitation by its token and his phone,
        // given here without its plus.
        api("DELETE", "invite/" + sent.get("token").getAsString() + "?phone=15550161002", token(bob), null);
        signIn(ann);
        phoneContacts(true);
        // Bob is put in the phone book so the contact picker later lists him.
        addPhoneContact("Bob Family", "+15550161002");

        FamilySettingsActivity family = familySettingsFromNotification("Invitation rejected").get();
        View shown = FamilySettingsTest.family(family);
        settle("the rejected invitation", () -> text(shown, R.id.txtRelationStatus).equals(family.getString(R.string.rejected)));
        // The row shows the name Ann gave in the invitation, not Bob's account name.
        assertEquals("Bob", text(shown, R.id.txtPartnerName));
        shown.findViewById(R.id.inviteParentLinear).performClick();
        CoParentSettingsActivity coParent = next(family, CoParentSettingsActivity.class);
        settle("the rejection", () -> text(coParent, R.id.txt_acceptance_status).equals(coParent.getString(R.string.rejected)));

        // Inviting the same phone again is expected to end in a dialog naming the rejection
        // instead of a new invitation.
        tap(coParent, R.id.btn_connect_disconnect);
        InviteParentActivity inviteParent = next(coParent, InviteParentActivity.class);
        tap(inviteParent, R.id.btnInviteParent);
        InviteContactActivity contacts = next(inviteParent, InviteContactActivity.class);
        InviteContactTest.pick(contacts, "Bob Family");
        tap(contacts, R.id.btnInviteParent);
        settle("the rejection told", () -> dialogText().contains("Bob has rejected you"));

        // The server must still hold only the one rejected invitation and no sent one, so the
        // second attempt created nothing.
        JsonArray rejected = api("GET", "invitationToken/rejected", token(ann), null).getAsJsonArray("results");
        assertEquals(1, rejected.size());
        assertEquals(0, api("GET", "invitationToken/sent", token(ann), null).getAsJsonArray("results").size());
    }

    @Test
    public void aChildAddedWhileOnlyInvitingGoesWithTheInvitation() {
        JsonObject ann = newAccount("fam-ru2a@x.example", "Ann Family", "+15550162001");
        invited(ann, "Bob", "+15550162002", "Kid");
        signIn(ann);

        FamilySettingsActivity family = familySettingsFromNotification("Add Child").get();
        View shown = FamilySettingsTest.family(family);
        // The children text ends each name with a newline, so Kid plus one newline means the
        // invitation's single child.
        settle("the pending co-parent and the children", () -> text(shown, R.id.txtPartnerName).equals("Bob")
                && FamilySettingsTest.children(family).equals("Kid\n"));
        assertEquals(family.getString(R.string.pending_invite_status), text(shown, R.id.txtRelationStatus));
        shown.findViewById(R.id.addChildBtn).performClick();
        AddChildActivity add = next(family, AddChildActivity.class);
        ((EditText) add.findViewById(R.id.editChildrenName)).setText("Lia");
        touch(add, R.id.btn_next);
        answerDialog(add.getString(R.string.childadd), R.id.okBtn);

        // With no connected co-parent, the new child has to land in the pending invitation's
        // children list, after Kid.
        JsonObject invitation = api("GET", "invitationToken/sent", token(ann), null).getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("[\"Kid\",\"Lia\"]", invitation.getAsJsonArray("children").toString());
    }

    @Test
    public void childrenTheCoParentAddedAreShownWhenTheAppOpens() {
        JsonObject ann = newAccount("fam-ru3a@x.example", "Ann Family", "+15550163001");
        JsonObject bob = newAccount("fam-ru3b@x.example", "Bob Family", "+15550163002");
        connect(ann, bob, "Kid");
        // Bob adds Lia on the server under Ann's id, sending the whole new list along with the
        // action and the added name.
        api("POST", "children/" + id(ann), token(bob), Map.of("children", List.of("Kid", "Lia"), "action", "add", "childName", "Lia"));
        signIn(ann);

        FamilySettingsActivity family = familySettingsFromNotification("Add Child").get();
        settle("the children the server holds", () -> FamilySettingsTest.children(family).equals("Kid\nLia\n"));
    }
}
