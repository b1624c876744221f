package com.selrelio.khalaf.youtubecontroler;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrelio.khalaf.youtubecontroler.Activities.Splash;
import com.selrelio.khalaf.youtubecontroler.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README), not a test: starts the app from its launcher activity, Splash,
 * lets its 2-second delay run, opens the activity that Splash starts, as Android would, and prints
 * which screen that is and the texts it shows. Run it with
 * mvn -B -q test -Dtest=StartFromSplash -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartFromSplash {

    @Test
    public void start() {
        // Splash pings this machine rather than google.com.
        Constants.NETWORK_CHECK_HOST = "localhost";
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println("Started: " + splash.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("Splash started nothing; it shows: " + texts(splash.getWindow().getDecorView()));
            return;
        }
        Activity screen = Robolectric.buildActivity(next.getComponent().getClassName().equals("") ? null : activityClass(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Reached: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        System.out.println("It shows: " + texts(screen.getWindow().getDecorView()));
        Intent then = shadowOf(screen).getNextStartedActivity();
        if (then != null) {
            System.out.println("It asks for: " + then.getComponent().getShortClassName());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
