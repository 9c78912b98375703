/*
 * Exercises the family settings screen, which the splash screen opens from a tapped notification
 * and which shows its content inside a navigation host fragment. Each test connects two parents
 * with children, signs in the first, and waits until the partner and the children are listed. It
 * then adds, renames or removes a child through the add and edit screens. Every change is checked
 * in the other parent's chat room, whose children list the server keeps. The screen itself is
 * checked again after its controller goes through a stop-and-restart cycle.
 */
package com.zenlera.fayr.family;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.menu.familySettings.AddChildActivity;
import com.zenlera.fayr.modules.menu.familySettings.EditChildActivity;
import com.zenlera.fayr.modules.menu.familySettings.FamilySettingsActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The family settings of a connected parent, and its children added, renamed and removed. */
public class FamilySettingsTest extends FamilyTestCase {

    /** The start destination of the screen's navigation graph. */
    static View family(FamilySettingsActivity screen) {
        // Views are looked up below this host rather than the whole activity, so they come from
        // whichever fragment the graph is showing.
        return screen.findViewById(R.id.nav_host_fragment);
    }

    /**
     * Gives the child names one per line, in list order; two children give "Kid\nMax\n". Before
     * the adapter is set it returns "", so settle keeps waiting instead of failing on a null
     * adapter.
     */
    static String children(FamilySettingsActivity screen) {
        RecyclerView list = family(screen).findViewById(R.id.listViewItemChild);
        return list.getAdapter() == null ? "" : texts(list);
    }

    /**
     * Returns the children of the account's first chat room as JSON text, such as ["Kid","Lia"].
     * Tests pass the other parent's account, so each change is checked from the side that did not
     * make it.
     */
    static String roomChildren(JsonObject account) {
        return api("GET", "chatRoom/list", token(account), null).getAsJsonArray("chatRooms")
                .get(0).getAsJsonObject().getAsJsonArray("children").toString();
    }

    @Test
    public void theFamilyIsShownAndAChildIsAdded() {
        JsonObject ann = newAccount("fam-fs1a@x.example", "Ann Family", "+15550131001");
        JsonObject bob = newAccount("fam-fs1b@x.example", "Bob Family", "+15550131002");
        connect(ann, bob, "Kid");
        signIn(ann);
        ActivityController<FamilySettingsActivity> controller = familySettingsFromNotification("Add Child");
        FamilySettingsActivity screen = controller.get();
        settle("the co-parent and the children", () -> text(family(screen), R.id.txtPartnerName).equals("Bob Family")
                && children(screen).equals("Kid\n"));
        assertEquals(screen.getString(R.string.Accepted), text(family(screen), R.id.txtRelationStatus));

        family(screen).findViewById(R.id.addChildBtn).performClick();
        AddChildActivity add = next(screen, AddChildActivity.class);
        ((EditText) add.findViewById(R.id.editChildrenName)).setText("Lia");
        // The header's next action answers a touch, not a click, so touch is used here.
        touch(add, R.id.btn_next);
        answerDialog(add.getString(R.string.childadd), R.id.okBtn);
        settle("the add screen closed", add::isFinishing);
        assertEquals("[\"Kid\",\"Lia\"]", roomChildren(bob));

        // The list is only checked for the new child after this stop-and-restart cycle of the
        // screen.
        controller.pause().stop().restart().start().resume();
        settle("the new child listed", () -> children(screen).equals("Kid\nLia\n"));
    }

    @Test
    public void aChildIsRenamedThenRemoved() {
        JsonObject ann = newAccount("fam-fs2a@x.example", "Ann Family", "+15550132001");
        JsonObject bob = newAccount("fam-fs2b@x.example", "Bob Family", "+15550132002");
        connect(ann, bob, "Kid", "Max");
        signIn(ann);
        ActivityController<FamilySettingsActivity> controller = familySettingsFromNotification("Add Child");
        FamilySettingsActivity screen = controller.get();
        settle("the children", () -> children(screen).equals("Kid\nMax\n"));

        RecyclerView list = family(screen).findViewById(R.id.listViewItemChild);
        // Index 1 is the second child, Max, so the edit screen must open showing that name.
        list.getChildAt(1).performClick();
        EditChildActivity edit = next(screen, EditChildActivity.class);
        assertEquals("Max", text(edit, R.id.childEditText));
        ((EditText) edit.findViewById(R.id.childEditText)).setText("Maxi");
        touch(edit, R.id.btn_next);
        answerDialog(edit.getString(R.string.childedit), R.id.okBtn);
        assertEquals("[\"Kid\",\"Maxi\"]", roomChildren(bob));
        controller.pause().stop().restart().start().resume();
        settle("the renamed child listed", () -> children(screen).equals("Kid\nMaxi\n"));

        ((RecyclerView) family(screen).findViewById(R.id.listViewItemChild)).getChildAt(0).performClick();
        EditChildActivity remove = next(screen, EditChildActivity.class);
        tap(remove, R.id.removeBtn);
        answerDialog(remove.getString(R.string.childremoved), R.id.okBtn);
        assertEquals("[\"Maxi\"]", roomChildren(bob));
    }
}
