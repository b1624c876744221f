/*
 * Opens the settings screen from the home menu and checks that its switches and the kids-mode box
 * write the UserSetting preferences, and that the four lock switches are clickable only while the
 * PIN is on. openSettings signs in once per test and reuses that home screen, so a second call
 * opens settings again from the same home.
 */
package com.selrelio.khalaf.youtubecontroler;

import android.content.SharedPreferences;
import android.support.v7.widget.SwitchCompat;
import android.widget.CheckBox;

import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;
import com.selrelio.khalaf.youtubecontroler.Activities.SettingActivity;
import com.selrelio.khalaf.youtubecontroler.PinCode.PinLockActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: settings. */
public class SettingsTest extends AppTest {
    /**
     * The four lock switches whose clickability follows the active-PIN switch.
     */
    private static final int[] LOCK_SWITCHES = {R.id.home_page_switch, R.id.change_catgeory_switch, R.id.open_setting_switch, R.id.add_video_switch};

    @Test
    public void eachSwitchKeepsItsValue() {
        savePin(context, "1234");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.active_pincode_switch).performClick();
        settings.findViewById(R.id.add_video_switch).performClick();
        assertTrue(settings().getBoolean("activePincodeBoolean", false));
        assertTrue(settings().getBoolean("addVideoBoolean", false));

        // A fresh settings screen must read the stored values back.
        settings = openSettings();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.add_video_switch)).isChecked());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.home_page_switch)).isChecked());
    }

    @Test
    public void turningThePinOnWithNoPinSavedOpensPinCreation() {
        // No PIN is saved and the PIN is off, so each lock switch starts out not clickable.
        SettingActivity settings = openSettings();
        for (int lock : LOCK_SWITCHES) {
            assertFalse(settings.findViewById(lock).isClickable());
        }

        settings.findViewById(R.id.active_pincode_switch).performClick();

        // Turning the PIN on with no PIN saved opens PinLockActivity, and the lock switches become
        // clickable straight away.
        open(PinLockActivity.class, settings);
        for (int lock : LOCK_SWITCHES) {
            assertTrue(settings.findViewById(lock).isClickable());
        }
    }

    @Test
    public void turningThePinOffTurnsEveryLockOff() {
        savePin(context, "1234");
        for (String lock : new String[]{"homePageBoolean", "changeCatgeoryBoolean", "addVideoBoolean"}) {
            setLock(context, lock);
        }
        SettingActivity settings = openSettings();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.home_page_switch)).isChecked());

        // setLock also turned the PIN on, so this click turns it off rather than opening PIN
        // creation.
        settings.findViewById(R.id.active_pincode_switch).performClick();

        for (String lock : new String[]{"activePincodeBoolean", "homePageBoolean", "changeCatgeoryBoolean", "addVideoBoolean"}) {
            assertFalse(lock, settings().getBoolean(lock, false));
        }
        for (int lock : LOCK_SWITCHES) {
            assertFalse(((SwitchCompat) settings.findViewById(lock)).isChecked());
            assertFalse(settings.findViewById(lock).isClickable());
        }
    }

    @Test
    public void kidsModeRestartsTheHomeScreenPinnedToTheScreen() {
        SettingActivity settings = openSettings();

        ((CheckBox) settings.findViewById(R.id.kids_mood_checbox)).performClick();

        assertTrue(settings().getBoolean("kidsMoodBoolean", false));
        // Checking kids mode finishes settings and starts a fresh HomeActivity that is expected in
        // lock-task mode.
        assertTrue(settings.isFinishing());
        HomeActivity kidsHome = open(HomeActivity.class, settings);
        assertTrue(shadowOf(kidsHome).isLockTask());
    }

    @Test
    public void withTheSettingsLockedTheRightPinOpensThem() {
        savePin(context, "1234");
        setLock(context, "openSettingBoolean");
        HomeActivity home = startSignedIn();
        shadowOf(home).clickMenuItem(R.id.setting);

        // unlock returns the lock screen, which after the right PIN starts SettingActivity itself.
        open(SettingActivity.class, unlock(home, "pinCodeFromSetting"));
    }

    private SettingActivity openSettings() {
        // JUnit makes a new test object for each test, so home is null on the first call and set
        // by startSignedIn.
        if (home == null) {
            startSignedIn();
        }
        shadowOf(home.get()).clickMenuItem(R.id.setting);
        return open(SettingActivity.class, home.get());
    }

    /**
     * The preferences that setLock writes and that the settings screen reads back.
     */
    private SharedPreferences settings() {
        return context.getSharedPreferences("UserSetting", 0);
    }
}
