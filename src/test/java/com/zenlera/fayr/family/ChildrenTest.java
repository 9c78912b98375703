/*
 * Runs onboarding's children steps through the activities and checks what the server then holds
 * for the invitation. addChildren opens the form, types each name into the same field and adds it,
 * then sends the list and expects the premium tabs next. sentChildren reads the children of the
 * first sent invitation as compact JSON. One test skips inviting a co-parent first; the other
 * posts an invitation through the API before signing in and then opens the children screen
 * directly.
 */
package com.zenlera.fayr.family;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.children.AddChildrenActivity;
import com.zenlera.fayr.modules.children.AddChildrenFormActivity;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Children added during onboarding, with and without a co-parent invited, then the home screen. */
public class ChildrenTest extends FamilyTestCase {

    /** Adds the children on the form one by one, then sends them with the form's add button. */
    private static void addChildren(AddChildrenActivity start, String... names) {
        tap(start, R.id.btnAddChildren);
        AddChildrenFormActivity form = next(start, AddChildrenFormActivity.class);
        EditText name = form.findViewById(R.id.editChildrenName);
        // The field is reused for every name, and each one is added before the next is typed.
        for (String child : names) {
            name.setText(child);
            tap(form, R.id.btnAddChild);
        }
        touch(form, R.id.btnAddChildren);
        next(form, PremiumActivity.class);
    }

    /**
     * The array is compared as text, so the names' order and their quoting both matter.
     */
    private static String sentChildren(JsonObject parent) {
        return api("GET", "invitationToken/sent", token(parent), null).getAsJsonArray("results")
                .get(0).getAsJsonObject().getAsJsonArray("children").toString();
    }

    @Test
    public void childrenAddedWithoutACoParent() {
        JsonObject ann = newAccount("fam-ch1a@x.example", "Ann Alone", "+15550181001");
        signIn(ann);
        // Without an invitation, the app opens on the invite screen; skipping it leads to the
        // children screen.
        InviteParentActivity inviteParent = next(startApp(), InviteParentActivity.class);
        tap(inviteParent, R.id.btnSkip);

        addChildren(next(inviteParent, AddChildrenActivity.class), "Kid", "Lia");
        // Both names reach the server's invitation, in the order they were added.
        assertEquals("[\"Kid\",\"Lia\"]", sentChildren(ann));
    }

    @Test
    public void childrenAddedForAnInvitedCoParent() {
        JsonObject ann = newAccount("fam-ch2a@x.example", "Ann Inviter", "+15550182001");
        // The invitation starts with no children, so the list checked afterwards comes from the
        // form alone.
        api("POST", "invitationToken", token(ann), Map.of("spouseName", "Bob", "invitedPhone", "+15550182002", "children", List.of()));
        signIn(ann);

        addChildren(launch(new Intent(app(), AddChildrenActivity.class)), "Kid");
        assertEquals("[\"Kid\"]", sentChildren(ann));
        // The family settings still carry the invited spouse's name from that invitation.
        JsonObject settings = api("POST", "user/familySettings/" + id(ann), token(ann), null);
        assertEquals("Bob", settings.getAsJsonObject("prerelation").get("spouseName").getAsString());
    }
}
