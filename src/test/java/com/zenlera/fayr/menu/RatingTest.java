/*
 * Rates the app from the menu. Sending with no stars must only raise a dialog and log nothing.
 * Four stars with a comment must reach the server log and bring up a thank-you fragment; the
 * screen stays open until that fragment's cancel button is pressed.
 */
package com.zenlera.fayr.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.rating.RatingActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Rating the app from the menu. */
public class RatingTest extends MenuTestCase {

    @Test
    public void starsAndACommentAreSentThenThanked() {
        JsonObject me = family("rating1")[0];
        RatingActivity rating = tapAndOpen(openMenu(me), R.id.feedbakLinear);

        // No stars: the screen asks for them and sends nothing.
        press(rating.findViewById(R.id.btn_next));
        // The no-rating check matches only the prefix of the log line, so any rating from this
        // user, with or without stars, would fail it.
        pass(Duration.ofSeconds(1));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(lastServerLog("rating from rating1-me@menu.test") == null);

        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) rating.findViewById(R.id.edt_rating_comment)).setText("Calmer handovers");
        press(rating.findViewById(R.id.btn_next));
        settle("the thank-you shown", () -> thanks(rating) != null && thanks(rating).getView() != null);
        // The parentheses are escaped because the log line is matched as a regular expression.
        assertNotNull(lastServerLog("rating from rating1-me@menu.test \\(4 stars\\): Calmer handovers"));
        // The screen stays open while the thank-you is shown; only its cancel button finishes it.
        assertFalse(rating.isFinishing());
        click(thanks(rating).getView().findViewById(R.id.btn_thanks_cancel));
        assertTrue(rating.isFinishing());
    }

    /**
     * The fragment is looked up by tag on each call, because it appears only after a send
     * succeeds; before that this returns null.
     */
    private static Fragment thanks(RatingActivity rating) {
        return rating.getSupportFragmentManager().findFragmentByTag("thanks");
    }
}
