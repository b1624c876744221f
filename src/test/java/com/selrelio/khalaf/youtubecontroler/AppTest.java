package com.selrelio.khalaf.youtubecontroler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;
import com.selrelio.khalaf.youtubecontroler.Activities.Splash;
import com.selrelio.khalaf.youtubecontroler.Adapter.CategoryAdapter;
import com.selrelio.khalaf.youtubecontroler.Modules.Category;
import com.selrelio.khalaf.youtubecontroler.Modules.Videos;
import com.selrelio.khalaf.youtubecontroler.PinCode.LockActivity;
import com.selrelio.khalaf.youtubecontroler.utils.Constants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its user does, from Splash, with Robolectric as the host, and does the
 * host's part: it opens the activities that the app starts and hands back their results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The user that the sign-in screen's stand-in signs in. */
    static final String USER = "local-user";
    final Context context = RuntimeEnvironment.getApplication();
    ActivityController<HomeActivity> home;

    @Before
    public void resetApp() {
        Constants.NETWORK_CHECK_HOST = "localhost";
        // The database, the signed-in user and the selected category live as long as the process.
        FirebaseDatabase.getInstance().getReference().removeValue();
        AuthUI.getInstance().signOut(context);
        CategoryAdapter.select = 1;
        idle();
    }

    /** Starts Splash, lets its delay and network check run and returns the intent of the screen it opened. */
    static Intent startFromSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Starts the app and signs in on the sign-in screen that the home screen asks for. */
    HomeActivity startSignedIn() {
        home = Robolectric.buildActivity(HomeActivity.class, startFromSplash()).setup();
        idle();
        Intent signIn = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        Activity signInScreen = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        returnResult(signIn, shadowOf(signInScreen).getResultCode(), null);
        shadowOf(home.get()).clearNextStartedActivities();
        return home.get();
    }

    /** What Android does when an activity that the home screen started for a result finishes. */
    void returnResult(Intent request, int resultCode, Intent data) {
        home.pause().stop();
        shadowOf(home.get()).receiveResult(request, resultCode, data);
        home.restart().resume();
        idle();
    }

    /** What Android does when the home screen comes back to the front. */
    void backHome() {
        home.pause().stop().restart().resume();
        idle();
    }

    /** Opens the activity that an activity started, as Android would. */
    static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("Expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main thread, drawing included. */
    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles the main thread until the condition holds, for answers that come from other threads. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            LockSupport.parkNanos(20_000_000);
        }
        fail("Timed out");
    }

    static SweetAlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SweetAlertDialog ? (SweetAlertDialog) dialog : null;
    }

    static void confirm(SweetAlertDialog dialog) {
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idle();
    }

    /** Clicks the first visible view under root whose text is the given one. */
    static void click(View root, String text) {
        View view = find(root, TextView.class, text);
        if (view == null) {
            fail("No view shows " + text + " in " + texts(root));
        }
        view.performClick();
        idle();
    }

    /** The first visible view under root of the type that shows the text, or any text when it is null. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts that the visible views under root show, in order. */
    static String texts(View root) {
        StringBuilder texts = new StringBuilder();
        if (root.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.append('[').append(((TextView) root).getText()).append("] ");
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    static void enterPin(Activity lockScreen, String pin) {
        for (char digit : pin.toCharArray()) {
            click(lockScreen.findViewById(R.id.pin_lock_view), String.valueOf(digit));
        }
    }

    /** Opens the lock screen that an activity started for a locked place, and enters the right PIN. */
    static LockActivity unlock(Activity from, String place) {
        LockActivity lock = open(LockActivity.class, from);
        assertEquals("Yes", lock.getIntent().getStringExtra(place));
        enterPin(lock, "1234");
        assertTrue(lock.isFinishing());
        return lock;
    }

    static void savePin(Context context, String pin) {
        context.getSharedPreferences("CurrentPinCode", 0).edit().putString("pinCode", pin).commit();
    }

    static void setLock(Context context, String key) {
        context.getSharedPreferences("UserSetting", 0).edit().putBoolean("activePincodeBoolean", true).putBoolean(key, true).commit();
    }

    /** Clicks a category in the home screen's list; the add/delete entry is at position 0. */
    static void clickCategory(int position) {
        HomeActivity.mAdapter.notifyDataSetChanged();
        idle();
        RecyclerView categories = (RecyclerView) ((View) HomeActivity.videorecyclerView.getParent()).findViewById(R.id.category_recyclerview);
        categories.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.CategoryItemLayout).performClick();
        idle();
    }

    static void clickMenuItem(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    /** Types into the text field of a dialog such as the ones that ask for a name or a link. */
    static void type(Dialog dialog, String text) {
        EditText field = find(dialog.getWindow().getDecorView(), EditText.class, null);
        field.setText(text);
    }

    /** What the database holds at a path, read the way the app reads it. */
    static DataSnapshot read(String path) {
        final DataSnapshot[] value = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    static List<Videos> videos() {
        List<Videos> videos = new ArrayList<>();
        for (DataSnapshot video : read("videos").getChildren()) {
            videos.add(video.getValue(Videos.class));
        }
        return videos;
    }

    /** Writes a category of the user, as the app does, and returns its id. */
    static String writeCategory(String uid, String name, String image) {
        DatabaseReference category = FirebaseDatabase.getInstance().getReference().child("catgeory").push();
        category.setValue(new Category(uid, category.getKey(), name, image));
        return category.getKey();
    }

    /** Writes a video into a category, as the app does, and returns its key. */
    static String writeVideo(String categoryId, String youTubeId, String name) {
        DatabaseReference video = FirebaseDatabase.getInstance().getReference().child("videos").push();
        video.setValue(new Videos(video.getKey(), name, "", categoryId, "1-12-2026", "3:10", "A channel", youTubeId));
        return video.getKey();
    }
}
