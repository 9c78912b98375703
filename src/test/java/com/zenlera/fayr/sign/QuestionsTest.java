/*
 * Checks that the splash sends a connected, signed-in parent to the questionnaire, that answering
 * its five questions leads to the premium screen and is stored on the server, and that later
 * starts skip the questionnaire.
 */
package com.zenlera.fayr.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.premium.PremiumActivity;
import com.zenlera.fayr.modules.sign.questions.QuestionsActivity;

import java.time.Duration;

import org.junit.Test;

/** The questionnaire comes before the home screen until it is answered. */
public class QuestionsTest extends SignTestCase {

    @Test
    public void theQuestionsAreAnsweredOnceThenTheHomeScreenOpensStraightAway() {
        JsonObject me = newAccount("quest1@sign.test", "Quinn Quest", "+15550100061");
        // A linked co-parent keeps the splash from stopping at the invite screen, which an account
        // alone gets.
        connect(me, newAccount("quest2@sign.test", "Quentin Quest", "+15550100062"), "Kim");
        signIn(me);
        QuestionsActivity questions = launch(splashLeadsTo(QuestionsActivity.class));

        questions.findViewById(R.id.btn_begin).performClick();
        // Answers alternate, yes for odd questions and no for even ones, so both buttons are used.
        for (int i = 1; i <= 5; i++) {
            String position = i + "/5";
            // The position label, from "1/5" to "5/5", is polled so each answer goes to the
            // question it belongs to.
            waitUntil("question " + position, () -> position.equals(((TextView) questions.findViewById(R.id.txt_position)).getText().toString()));
            if (i == 1) {
                assertEquals("Do you feel stressed when you talk with your co-parent?", ((TextView) questions.findViewById(R.id.txt_title)).getText().toString());
            }
            questions.findViewById(i % 2 == 0 ? R.id.btn_no : R.id.btn_yes).performClick();
            pass(Duration.ofSeconds(1));
        }
        waitUntil("the thanks", () -> questions.findViewById(R.id.btn_enter) != null);
        questions.findViewById(R.id.btn_enter).performClick();
        assertEquals(PremiumActivity.class.getName(), next(questions).getComponent().getClassName());
        assertTrue(api("GET", "is-answered-questions?type=stress", me.get("authToken").getAsString(), null)
                .getAsJsonObject("result").get("answeredQuestions").getAsBoolean());

        // Two further starts both open the premium screen, so the answered state holds beyond the
        // first start.
        splashLeadsTo(PremiumActivity.class);
        splashLeadsTo(PremiumActivity.class);
    }
}
