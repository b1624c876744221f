package com.selrelio.khalaf.youtubecontroler;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;
import com.selrelio.khalaf.youtubecontroler.Activities.SettingActivity;
import com.selrelio.khalaf.youtubecontroler.PinCode.LockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: sign in and out. */
public class SignInTest extends AppTest {

    @Test
    public void theHomeScreenSignsTheUserInAndKeepsTheUsersId() {
        // The id must be absent at first, so that the check below proves the sign-in stored it.
        assertNull(context.getSharedPreferences("UserLogin", 0).getString("Uid", null));

        startSignedIn();

        assertEquals(USER, context.getSharedPreferences("UserLogin", 0).getString("Uid", null));
        // The adapter must then hold exactly two items (2 - 1 = 1).
        assertEquals(1, HomeActivity.mAdapter.getItemCount() - 1);
    }

    @Test
    public void aCancelledSignInClosesTheApp() {
        home = Robolectric.buildActivity(HomeActivity.class, startFromSplash()).setup();
        idle();

        // Answers the sign-in request that the home screen started with RESULT_CANCELED and no
        // data.
        returnResult(shadowOf(home.get()).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertTrue(home.get().isFinishing());
    }

    @Test
    public void logoutInSettingsSignsOutAndTheHomeScreenAsksAgain() {
        startSignedIn();
        shadowOf(home.get()).clickMenuItem(R.id.setting);
        SettingActivity settings = open(SettingActivity.class, home.get());

        settings.findViewById(R.id.Logout).performClick();
        // Logout asks first: the dialog must show the You_Sure_Sign_out text before it is
        // confirmed.
        assertEquals(context.getString(R.string.You_Sure_Sign_out), latestDialog().getContentText());
        confirm(latestDialog());

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(settings.isFinishing());
        backHome();
        Intent signIn = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals("com.firebase.ui.auth.SignInActivity", signIn.getComponent().getClassName());
    }

    @Test
    public void forgettingThePinClearsItTurnsTheLocksOffAndSignsOut() {
        startSignedIn();
        savePin(context, "1234");
        setLock(context, "homePageBoolean");
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, startFromSplash()).setup().get();

        lock.findViewById(R.id.Forget_Pin_code).performClick();
        assertEquals(context.getString(R.string.forget), latestDialog().getContentText());
        confirm(latestDialog());

        // The key must be kept with an empty string; a removed key would give the null default.
        assertEquals("", context.getSharedPreferences("CurrentPinCode", 0).getString("pinCode", null));
        // The defaults are true, so these pass only when false is actually stored.
        assertFalse(context.getSharedPreferences("UserSetting", 0).getBoolean("homePageBoolean", true));
        assertFalse(context.getSharedPreferences("UserSetting", 0).getBoolean("activePincodeBoolean", true));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(lock.isFinishing());
    }
}
