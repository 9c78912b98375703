/*
 * Drives the co-parent settings screen of a connected parent and checks each action against the
 * server. Each test creates two accounts and connects them with one child. coParentSettings then
 * signs the first parent in, opens the family settings as a notification tap would, and follows
 * the partner row to the co-parent screen. Results are read back through the API: the block from
 * the other parent's family settings, and the disconnection from both parents' chat room lists. A
 * block made through the API is checked by how the home screen's chat tab shows it.
 */
package com.zenlera.fayr.family;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.menu.familySettings.CoParentSettingsActivity;
import com.zenlera.fayr.modules.menu.familySettings.FamilySettingsActivity;
import com.zenlera.fayr.modules.parent.InviteParentActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import java.util.Map;

import org.junit.Test;

/**
 * A connected parent blocks, unblocks and disconnects the co-parent from the family settings; a
 * blocked relation shows in the chat.
 */
public class CoParentSettingsTest extends FamilyTestCase {

    private CoParentSettingsActivity coParentSettings(JsonObject parent) {
        signIn(parent);
        FamilySettingsActivity family = familySettingsFromNotification("Invitation accepted").get();
        // The partner row is clicked only after the partner's name has loaded into it, so the
        // co-parent screen opens for a known relation.
        settle("the co-parent", () -> text(FamilySettingsTest.family(family), R.id.txtPartnerName).equals("Bob Family"));
        FamilySettingsTest.family(family).findViewById(R.id.inviteParentLinear).performClick();
        CoParentSettingsActivity screen = next(family, CoParentSettingsActivity.class);
        // The relation status is asserted right after this returns, so the name must already be
        // shown.
        settle("the relation", () -> text(screen, R.id.txt_parent_name).equals("Bob Family"));
        return screen;
    }

    /**
     * Reads the family settings as the given parent sees them. The block test calls it for the
     * blocked parent, so blockStatus and blockedBy show that the server stored the block and
     * credited it to the blocker's id.
     */
    static JsonObject settingsOf(JsonObject parent) {
        return api("POST", "user/familySettings/" + id(parent), token(parent), null);
    }

    @Test
    public void theCoParentIsBlockedThenUnblocked() {
        JsonObject ann = newAccount("fam-cp1a@x.example", "Ann Family", "+15550151001");
        JsonObject bob = newAccount("fam-cp1b@x.example", "Bob Family", "+15550151002");
        connect(ann, bob, "Kid");
        CoParentSettingsActivity screen = coParentSettings(ann);
        assertEquals(screen.getString(R.string.youareconnectedto) + " Bob Family", text(screen, R.id.txt_relation_status));

        // One button toggles both ways: the first tap blocks and relabels it to unblock, and the
        // second tap below restores the connected status.
        tap(screen, R.id.btn_Block_UnBlock);
        settle("blocked", () -> text(screen, R.id.txt_relation_status).equals(screen.getString(R.string.youhaveblocked) + " Bob Family"));
        assertEquals(true, settingsOf(bob).get("blockStatus").getAsBoolean());
        assertEquals(id(ann), settingsOf(bob).get("blockedBy").getAsString());
        assertEquals(screen.getString(R.string.unblock_btn), text(screen, R.id.btn_Block_UnBlock));

        tap(screen, R.id.btn_Block_UnBlock);
        settle("unblocked", () -> text(screen, R.id.txt_relation_status).equals(screen.getString(R.string.youareconnectedto) + " Bob Family"));
        assertEquals(false, settingsOf(bob).get("blockStatus").getAsBoolean());
    }

    @Test
    public void disconnectingEndsTheRelationAndLeadsToInviting() {
        JsonObject ann = newAccount("fam-cp2a@x.example", "Ann Family", "+15550152001");
        JsonObject bob = newAccount("fam-cp2b@x.example", "Bob Family", "+15550152002");
        connect(ann, bob, "Kid");
        CoParentSettingsActivity screen = coParentSettings(ann);

        tap(screen, R.id.btn_connect_disconnect);
        // Disconnecting asks for confirmation first. The dialog is found by its explanatory text
        // and answered with the disconnect-and-erase button, and only then does the inviting
        // screen start.
        answerDialog(screen.getString(R.string.AfterDisconnection), R.id.btn_disconnect_and_erease);
        next(screen, InviteParentActivity.class);

        // Both lists must be empty, so the room is gone for both parents, not only for the one who
        // disconnected.
        assertEquals(0, api("GET", "chatRoom/list", token(bob), null).getAsJsonArray("chatRooms").size());
        assertEquals(0, api("GET", "chatRoom/list", token(ann), null).getAsJsonArray("chatRooms").size());
    }

    @Test
    public void theChatShowsTheRelationBlocked() {
        JsonObject ann = newAccount("fam-cp3a@x.example", "Ann Family", "+15550153001");
        JsonObject bob = newAccount("fam-cp3b@x.example", "Bob Family", "+15550153002");
        connect(ann, bob, "Kid");
        // The block is made by the other parent through the API, not on screen, so the chat can
        // only learn of it from the server.
        api("POST", "user/block", token(bob), Map.of("blockedUser", id(ann)));
        answerQuestions(ann);
        signIn(ann);

        PremiumActivity home = next(startApp(), PremiumActivity.class);
        // The chat tab is tapped only once loading ends, so the blocked message reflects loaded
        // data.
        settle("the home screen loaded", () -> !home.isLoading());
        tap(home, R.id.nav_item_chat);
        settle("the chat blocked", () -> home.findViewById(R.id.txt_msg_loading).isShown()
                && text(home, R.id.txt_msg_loading).equals(home.getString(R.string.Blocked)));
    }
}
