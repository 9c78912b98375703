/*
 * Stands in for the device: starts the app as Android starts it (the real FayrApplication, then the
 * launcher SplashActivity) under Robolectric, with the phone's contacts and calendar providers, follows the screens the app opens by itself, and prints
 * the screen it reaches with the texts it shows. The stand-in servers are started in-process and the
 * base-URL settings point at them, unless fayr.api.baseUrl is already set (e.g. to a running
 * StubServers).
 */
package com.zenlera.fayr.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlera.fayr.modules.splash.SplashActivity;
import com.zenlera.fayr.stubserver.StubServers;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

public class Launch {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (System.getProperty("fayr.api.baseUrl") == null) {
            StubServers servers = StubServers.start(0, 0);
            System.setProperty("fayr.api.baseUrl", servers.apiBaseUrl());
            System.setProperty("fayr.rss.baseUrl", servers.blogBaseUrl());
            System.setProperty("fayr.chat.url", servers.chatUrl());
            System.setProperty("fayr.s3.endpoint", servers.filesBaseUrl());
            System.setProperty("fayr.files.baseUrl", servers.filesBaseUrl());
        }
        Result result = new JUnitCore().run(Device.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The device: one run of the app from its launcher. */
    @RunWith(RobolectricTestRunner.class)
    public static class Device {
        @Test
        public void launch() {
            Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
            Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int hops = 0; hops < 10; hops++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null) break;
                try {
                    screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder texts = new StringBuilder();
            collectTexts(screen.getWindow().getDecorView(), texts);
            System.out.println("Screen reached: " + screen.getClass().getSimpleName());
            System.out.print(texts);
        }

        private static void collectTexts(View view, StringBuilder texts) {
            if (!view.isShown()) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.append("  ").append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collectTexts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
