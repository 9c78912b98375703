/*
 * Checks a cold start with nobody logged in: the splash screen, once its delay has passed, starts
 * the tutorial, and the tutorial's skip button starts sign-in. Each step reads the intent the
 * previous screen started and builds the next screen from it.
 */
package com.zenlera.fayr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenlera.fayr.modules.sign.SignActivity;
import com.zenlera.fayr.modules.splash.SplashActivity;
import com.zenlera.fayr.modules.tutorial.TutorialActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app starts as Android starts it and, with nobody logged in, shows the tutorial. */
public class StartTest extends AppTestCase {

    @Test
    public void splashLeadsToTheTutorialWhoseSkipLeadsToSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock five seconds on, so work the splash posted with a delay
        // runs; before that no activity has been started and next would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());

        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, next).setup().get();
        tutorial.findViewById(R.id.skipButton).performClick();
        // The click's work may sit on the main looper, so it is drained before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }
}
