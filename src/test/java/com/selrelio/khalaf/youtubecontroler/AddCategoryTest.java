package com.selrelio.khalaf.youtubecontroler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;
import com.selrelio.khalaf.youtubecontroler.Activities.ShearActivity;
import com.selrelio.khalaf.youtubecontroler.Modules.Category;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: add a category, from the home screen or from the share screen. */
public class AddCategoryTest extends AppTest {
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    @Test
    public void theAddEntryTakesANameThenAPictureAndTheCategoryIsStoredAndListed() throws Exception {
        HomeActivity home = startSignedIn();
        clickCategory(0);
        clickMenuItem(R.id.one);

        type(latestDialog(), " ");
        confirm(latestDialog());
        assertEquals(context.getString(R.string.Please_enter_the_category_name), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).peekNextStartedActivityForResult());

        type(latestDialog(), "Songs");
        confirm(latestDialog());
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        returnResult(pickJpeg(picker), Activity.RESULT_OK, new Intent().setData(jpegFile()));

        Category category = read("catgeory").getChildren().iterator().next().getValue(Category.class);
        assertStored(category, "Songs");
        assertEquals("[Songs] ", texts(home.findViewById(R.id.category_recyclerview)));
    }

    @Test
    public void theShareScreenOffersToAddACategoryWhenTheUserHasNone() throws Exception {
        context.getSharedPreferences("UserLogin", 0).edit().putString("Uid", USER).commit();
        // The share screen may be the first screen of the app's process.
        HomeActivity.youtubePlayerLinearLayout = null;
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://youtu.be/abc123");
        ActivityController<ShearActivity> shear = Robolectric.buildActivity(ShearActivity.class, share).setup();
        idle();

        assertEquals(context.getString(R.string.need_category), find(latestDialog().getWindow().getDecorView(), TextView.class, null).getText().toString());
        confirm(latestDialog());
        type(latestDialog(), "Songs");
        confirm(latestDialog());
        ShadowActivity.IntentForResult picker = shadowOf(shear.get()).getNextStartedActivityForResult();
        shadowOf(shear.get()).receiveResult(pickJpeg(picker), Activity.RESULT_OK, new Intent().setData(jpegFile()));
        idle();

        Category category = read("catgeory").getChildren().iterator().next().getValue(Category.class);
        assertStored(category, "Songs");
        assertEquals("[Songs] ", texts(shear.get().findViewById(R.id.category_recyclerview)));
    }

    @Test
    public void aPictureThatCannotBeUploadedOrAShareScreenWithNoUserAddsNoCategoryAndSaysSo() throws Exception {
        HomeActivity home = startSignedIn();
        clickCategory(0);
        clickMenuItem(R.id.one);
        type(latestDialog(), "Songs");
        confirm(latestDialog());
        Uri missing = Uri.fromFile(new File(context.getCacheDir(), "missing.jpg"));
        returnResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(missing));
        assertFalse(latestDialog().isShowing());
        assertEquals(context.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());

        // A share screen with no stored user id.
        context.getSharedPreferences("UserLogin", 0).edit().clear().commit();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://youtu.be/abc123");
        ShearActivity shear = Robolectric.buildActivity(ShearActivity.class, share).setup().get();
        idle();
        confirm(latestDialog());
        type(latestDialog(), "Songs");
        confirm(latestDialog());
        shadowOf(shear).receiveResult(shadowOf(shear).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(jpegFile()));
        idle();
        assertFalse(latestDialog().isShowing());
        assertEquals(context.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());

        assertFalse(read("catgeory").getChildren().iterator().hasNext());
    }

    /** Checks that the picker asked for is a chooser of local JPEG files, and returns its intent. */
    private static Intent pickJpeg(ShadowActivity.IntentForResult picker) {
        assertEquals(HomeActivity.RC_PHOTO_PICKER, picker.requestCode);
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/jpeg", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_LOCAL_ONLY, false));
        return picker.intent;
    }

    private Uri jpegFile() throws IOException {
        File file = new File(context.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(JPEG);
        }
        return Uri.fromFile(file);
    }

    /** The category is the user's, named as typed, and its picture is stored under its own id. */
    private static void assertStored(Category category, String name) throws IOException {
        assertEquals(USER, category.getUid());
        assertEquals(name, category.getCategoryName());
        assertTrue(category.getCategoryImage(), category.getCategoryImage().contains("category_photos%2F" + category.getCategoryId() + "?alt=media&token="));
        assertArrayEquals(JPEG, Files.readAllBytes(Paths.get(Uri.parse(category.getCategoryImage()).getPath())));
    }
}
