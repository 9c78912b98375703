/*
 * Checks how a parent handles a professional's access request on the family settings screen.
 * request posts the request to a stub of the web portal without a session, and portal reads the
 * stored professional back through the parent's token. In the first test, the parent opens the
 * professional from the family list and accepts. The parent then revokes access, reopens the
 * family settings, and restores it. Each step is checked in the redeemed or rejected flags the
 * server holds. The second test reaches the request from the home screen's dialog and denies it.
 */
package com.zenlera.fayr.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.menu.familySettings.FamilySettingsActivity;
import com.zenlera.fayr.modules.premium.PremiumActivity;

import java.util.Map;

import org.junit.Test;

/** A professional asks for access to the family's records; a parent grants, denies, revokes and restores it. */
public class ProfessionalTest extends FamilyTestCase {

    /** The web portal's request, as the professional makes it there. */
    static JsonObject request(JsonObject parent, String name) {
        // The request is made without a session token, as it comes from the portal rather than the
        // app.
        return api("POST", "stub/webPortal/request", null,
                Map.of("userId", id(parent), "professionalName", name, "professionalType", "Therapist", "professionalEmail", "who@clinic.example"));
    }

    /** The professional as the server holds it for this parent. */
    static JsonObject portal(JsonObject parent) {
        // Uses only the first result, which holds the one professional each test creates.
        return api("POST", "webPortal/getToken", token(parent), null).getAsJsonArray("results").get(0).getAsJsonObject();
    }

    /**
     * The same navigation host lookup as FamilySettingsTest.family; every finder in this class
     * goes through it.
     */
    static View shown(FamilySettingsActivity screen) {
        return screen.findViewById(R.id.nav_host_fragment);
    }

    static boolean visible(FamilySettingsActivity screen, int id) {
        View view = shown(screen).findViewById(id);
        // Returns false, rather than failing, when the fragment on show has no such view, so
        // settle can wait through fragment changes.
        return view != null && view.isShown();
    }

    static FamilySettingsActivity familySettings() {
        return familySettingsFromNotification("Invitation accepted").get();
    }

    static void openProfessional(FamilySettingsActivity screen, String status) {
        RecyclerView professionals = shown(screen).findViewById(R.id.rc_professional);
        // Expects exactly one professional row, type and name on one line and status on the next,
        // for example "Therapist Dr Who\n" + status + "\n". Only the first test calls it.
        settle("the professional listed " + status, () -> texts(professionals).equals("Therapist Dr Who\n" + status + "\n"));
        professionals.getChildAt(0).performClick();
    }

    @Test
    public void accessIsGrantedThenRevokedAndRestored() {
        JsonObject ann = newAccount("fam-pr1a@x.example", "Ann Family", "+15550141001");
        JsonObject bob = newAccount("fam-pr1b@x.example", "Bob Family", "+15550141002");
        connect(ann, bob, "Kid");
        request(ann, "Dr Who");
        signIn(ann);
        FamilySettingsActivity screen = familySettings();
        openProfessional(screen, screen.getString(R.string.pending_invite_status));
        settle("the request shown", () -> visible(screen, R.id.btn_accept));
        assertTrue(text(shown(screen), R.id.txt_review).contains("who@clinic.example"));
        tap(screen, R.id.btn_accept);
        settle("the professional's details", () -> visible(screen, R.id.btn_disconnect_professional));
        assertTrue(text(shown(screen), R.id.txt_accepted_at).startsWith(screen.getString(R.string.Accepted) + " "));
        // The professional is also shown as waiting for the co-parent, whose name leads the line.
        assertEquals("Bob Family " + screen.getString(R.string.coparent_acceptance_pending), text(shown(screen), R.id.txt_professional_with_coparent_status));
        assertEquals(true, portal(ann).get("redeemed").getAsBoolean());

        tap(screen, R.id.btn_disconnect_professional);
        answerDialog(screen.getString(R.string.user_disconnedted), R.id.okBtn);
        // Revoking sets rejected on the server record, and restoring below clears it again.
        assertEquals(true, portal(ann).get("rejected").getAsBoolean());

        // A new family settings screen is opened so that the list shows the denied status.
        FamilySettingsActivity again = familySettings();
        openProfessional(again, again.getString(R.string.denied_invite_status));
        settle("the restore button", () -> visible(again, R.id.btn_reconnect_professional));
        tap(again, R.id.btn_reconnect_professional);
        settle("back at the family", () -> visible(again, R.id.rc_professional));
        assertEquals(false, portal(ann).get("rejected").getAsBoolean());
    }

    @Test
    public void aRequestReviewedFromTheHomeScreenIsDenied() {
        JsonObject ann = newAccount("fam-pr2a@x.example", "Ann Family", "+15550142001");
        JsonObject bob = newAccount("fam-pr2b@x.example", "Bob Family", "+15550142002");
        connect(ann, bob, "Kid");
        request(ann, "Dr No");
        answerQuestions(ann);
        signIn(ann);
        PremiumActivity home = next(startApp(), PremiumActivity.class);
        // The home screen announces the request in a dialog that starts with the professional's
        // name, and its OK button opens the family settings.
        answerDialog("Dr No " + home.getString(R.string.access_request_body), R.id.okBtn);
        FamilySettingsActivity screen = next(home, FamilySettingsActivity.class);
        settle("the request shown", () -> visible(screen, R.id.btn_deny) && text(shown(screen), R.id.txt_request_from).contains("Dr No"));

        tap(screen, R.id.btn_deny);
        answerDialog(screen.getString(R.string.access_denied), R.id.okBtn);
        settle("back at the family", () -> visible(screen, R.id.rc_professional));
        // Denying sets the same rejected flag that revoking does in the first test.
        assertEquals(true, portal(ann).get("rejected").getAsBoolean());
    }
}
