/*
 * Callbacks the question fragments send to their host activity.
 */
package com.zenlera.fayr.modules.sign.questions;

import android.view.View;

public interface QuestionListener {
    void beginPress(View view);
    /**
     * action is "YES", "NO" or "SKIP" from FGQuestions, and position is that page's index into the
     * question list.
     */
    void choicePressed (View view, String action, int position);
    void enter(View view);
}
