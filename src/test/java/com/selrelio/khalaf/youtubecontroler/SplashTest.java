/*
 * Checks where Splash, the launcher activity, leads. After its two-second delay it opens
 * HomeActivity, or LockActivity when a PIN and the home-page lock are saved. With no PIN saved it
 * first turns every lock flag in "UserSetting" off, and offline it shows the No_Internet dialog
 * and finishes once that is confirmed. The main looper's clock is advanced by hand.
 */
package com.selrelio.khalaf.youtubecontroler;

import android.content.Intent;
import android.content.SharedPreferences;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;
import com.selrelio.khalaf.youtubecontroler.Activities.Splash;
import com.selrelio.khalaf.youtubecontroler.PinCode.LockActivity;
import com.selrelio.khalaf.youtubecontroler.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start. */
public class SplashTest extends AppTest {

    @Test
    public void afterTwoSecondsOnlineItOpensTheHomeScreen() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // At 1900 ms nothing may be started yet; the next 100 ms reach the 2000 ms delay, after
        // which the start is waited for.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // waitFor only peeks, so the started intent is still there for getNextStartedActivity to
        // take.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withTheHomePageLockedItOpensTheLockScreen() {
        savePin(context, "1234");
        setLock(context, "homePageBoolean");

        Intent next = startFromSplash();

        assertEquals(LockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Yes", next.getStringExtra("pinCodeFromSplash"));
    }

    @Test
    public void withNoPinSavedItTurnsEveryLockOffFirst() {
        setLock(context, "homePageBoolean");
        setLock(context, "addVideoBoolean");

        Intent next = startFromSplash();

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences settings = context.getSharedPreferences("UserSetting", 0);
        // Every flag is read with the default true, so each must be stored false, including the
        // three that were never set; the flag's name labels a failure.
        for (String lock : new String[]{"homePageBoolean", "changeCatgeoryBoolean", "openSettingBoolean", "addVideoBoolean", "activePincodeBoolean"}) {
            assertFalse(lock, settings.getBoolean(lock, true));
        }
    }

    @Test
    public void offlineItShowsNoInternetAndCloses() {
        // A host under the reserved .invalid domain never resolves, so the network check fails.
        Constants.NETWORK_CHECK_HOST = "nonexistent.invalid";
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor(() -> latestDialog() != null);

        // Even after the delay no screen may be started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        SweetAlertDialog noInternet = latestDialog();
        assertEquals(context.getString(R.string.No_Internet), noInternet.getContentText());
        confirm(noInternet);
        assertTrue(splash.isFinishing());
    }
}
