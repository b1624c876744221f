/*
 * Drives PinLockActivity in its create and change modes and LockActivity at start-up, entering
 * digits by clicking the keypad's labelled keys. The saved PIN is read from the same preferences
 * that savePin writes, and a wrong entry is recognised by cleared dots, a vibration and a keypad
 * animation.
 */
package com.selrelio.khalaf.youtubecontroler;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;
import com.selrelio.khalaf.youtubecontroler.PinCode.LockActivity;
import com.selrelio.khalaf.youtubecontroler.PinCode.PinLockActivity;
import com.selrelio.khalaf.youtubecontroler.PinCode.shake;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the PIN, and job 12: the shake screen. */
public class PinTest extends AppTest {

    @Test
    public void aNewPinIsEnteredTwiceAndAMismatchShakesAndAsksAgain() {
        // No PIN is saved, so the screen opens in create mode and hides the Forget_Pin_code view.
        PinLockActivity create = openChangePin();
        assertFalse(create.findViewById(R.id.Forget_Pin_code).isShown());

        enterPin(create, "1234");
        assertEquals(context.getString(R.string.Confirm_Your_Pin_Code), profileName(create));
        enterPin(create, "1243");
        assertWrongPin(create);
        assertEquals("", savedPin());

        // One entry is enough here: after the mismatch the first PIN 1234 is kept and only its
        // confirmation is asked again.
        enterPin(create, "1234");
        assertEquals("1234", savedPin());
        assertTrue(create.isFinishing());
    }

    @Test
    public void changingThePinAsksForTheCurrentOneFirst() {
        savePin(context, "1234");
        PinLockActivity change = openChangePin();
        assertEquals(context.getString(R.string.Enter_your_current_Pincode), profileName(change));

        enterPin(change, "9999");
        assertWrongPin(change);
        // The right current PIN moves on to creation, where the new one is entered twice.
        enterPin(change, "1234");
        assertEquals(context.getString(R.string.Create_Pin_Code), profileName(change));
        enterPin(change, "5678");
        enterPin(change, "5678");

        assertEquals("5678", savedPin());
    }

    @Test
    public void theLockScreenShakesAtAWrongPinAndGoesOnAtTheRightOne() {
        savePin(context, "1234");
        setLock(context, "homePageBoolean");
        // With the home page locked, Splash starts the lock screen instead of home, so its intent
        // is what builds LockActivity here.
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, startFromSplash()).setup().get();
        assertEquals(context.getString(R.string.Enter_your_current_Pin_code), profileName(lock));

        enterPin(lock, "4321");
        assertWrongPin(lock);
        assertFalse(lock.isFinishing());

        enterPin(lock, "1234");
        // The right PIN starts HomeActivity and finishes the lock screen.
        open(HomeActivity.class, lock);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void theShakeScreenShowsItsLayout() {
        shake screen = Robolectric.buildActivity(shake.class).setup().get();
        // The content frame holds one child, so a layout was set.
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }

    /**
     * Signs in, then picks the change-PIN item from the home screen's options menu.
     */
    private PinLockActivity openChangePin() {
        HomeActivity home = startSignedIn();
        shadowOf(home).clickMenuItem(R.id.change_pin_code);
        return open(PinLockActivity.class, home);
    }

    /** A wrong PIN clears the dots, vibrates for half a second and shakes the keypad. */
    private void assertWrongPin(android.app.Activity screen) {
        assertEquals(0, ((TextView) screen.findViewById(R.id.indicator_dots)).getText().length());
        ShadowVibrator vibrator = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
        assertEquals(500, vibrator.getMilliseconds());
        ShadowView keypad = shadowOf((View) screen.findViewById(R.id.pin_lock_view));
        assertFalse(keypad.getAnimations().isEmpty());
        // Cleared so that the next wrong entry has to start a fresh shake.
        keypad.clearAnimations();
    }

    private String savedPin() {
        // Empty when no PIN has been saved.
        return context.getSharedPreferences("CurrentPinCode", 0).getString("pinCode", "");
    }

    /**
     * The prompt above the dots, which tells which step the screen is at.
     */
    private static String profileName(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.profile_name)).getText().toString();
    }
}
