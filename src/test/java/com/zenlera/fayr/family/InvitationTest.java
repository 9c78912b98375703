/*
 * Checks the invitee's side of an invitation. invitationFrom posts an invitation from the first
 * account to a phone, signs the invitee in, and expects the app's start to land on the invitation
 * screen with the inviter's name shown. Accepting must lead home and create one chat room that
 * holds the inviter and the invited child. Declining must lead to inviting a parent, leave the
 * invitee without a room, and list the invitation among the inviter's rejected ones under the
 * invitee's id.
 */
package com.zenlera.fayr.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.invitations.InvitationActivity;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** A parent opens the app with a co-parent's invitation waiting, and accepts or declines it. */
public class InvitationTest extends FamilyTestCase {

    private InvitationActivity invitationFrom(JsonObject inviter, JsonObject invitee, String phone) {
        // The invitation carries one child, "Kid", which the acceptance test later finds in the
        // chat room.
        api("POST", "invitationToken", token(inviter), Map.of("spouseName", "Bob", "invitedPhone", phone, "children", List.of("Kid")));
        signIn(invitee);
        InvitationActivity screen = next(startApp(), InvitationActivity.class);
        // startsWith is used because the message goes on after the inviter's name.
        settle("the inviter's name", () -> text(screen, R.id.inviteMessage).startsWith("Ann Inviter "));
        return screen;
    }

    @Test
    public void acceptingConnectsTheTwoParentsInAChatRoom() {
        JsonObject ann = newAccount("fam-inv1a@x.example", "Ann Inviter", "+15550111001");
        JsonObject bob = newAccount("fam-inv1b@x.example", "Bob Invitee", "+15550111002");
        InvitationActivity screen = invitationFrom(ann, bob, "+15550111002");

        tap(screen, R.id.acceptBtn);
        next(screen, PremiumActivity.class);

        JsonArray rooms = api("GET", "chatRoom/list", token(bob), null).getAsJsonArray("chatRooms");
        assertEquals(1, rooms.size());
        // Checks that the inviter's id appears anywhere in the participants array's JSON text.
        assertTrue(rooms.get(0).getAsJsonObject().getAsJsonArray("participants").toString().contains(id(ann)));
        assertEquals("[\"Kid\"]", rooms.get(0).getAsJsonObject().getAsJsonArray("children").toString());
    }

    @Test
    public void decliningLeadsBackToInvitingAndTheInvitationStaysRejected() {
        JsonObject ann = newAccount("fam-inv2a@x.example", "Ann Inviter", "+15550112001");
        JsonObject bob = newAccount("fam-inv2b@x.example", "Bob Invitee", "+15550112002");
        InvitationActivity screen = invitationFrom(ann, bob, "+15550112002");

        tap(screen, R.id.denyBtn);
        next(screen, InviteParentActivity.class);

        assertEquals(0, api("GET", "chatRoom/list", token(bob), null).getAsJsonArray("chatRooms").size());
        JsonArray rejected = api("GET", "invitationToken/rejected", token(ann), null).getAsJsonArray("results");
        assertEquals(1, rejected.size());
        // The rejected invitation records the id of the account that declined it, which the
        // inviter reads back.
        assertEquals(id(bob), rejected.get(0).getAsJsonObject().get("invitedUserId").getAsString());
    }
}
