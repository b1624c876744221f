package com.selrelio.khalaf.youtubecontroler;

import android.app.Activity;
import android.content.Intent;

import com.selrelio.khalaf.youtubecontroler.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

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
    public void start() throws ClassNotFoundException {
        // Splash pings this machine rather than google.com.
        Constants.NETWORK_CHECK_HOST = "localhost";
        // It fails with "Timed out" when Splash opens no screen, as when the network check fails.
        Intent next = AppTest.startFromSplash();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppTest.idle();
        System.out.println("Reached from Splash: " + screen.getClass().getSimpleName());
        System.out.println("It shows: " + AppTest.texts(screen.getWindow().getDecorView()));
        ShadowActivity.IntentForResult then = shadowOf(screen).getNextStartedActivityForResult();
        if (then != null) {
            System.out.println("It asks for: " + then.intent.getComponent().getClassName());
        }
    }
}
