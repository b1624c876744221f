/*
 * Uploads a picture for each of two categories, goes from the add/delete entry through menu item
 * two to the delete list, ticks the first row and confirms. It then checks that the category
 * record, its stored picture and its video are gone, and that both lists show only the category
 * that is left.
 */
package com.selrelio.khalaf.youtubecontroler;

import android.net.Uri;
import android.view.View;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;
import com.selrelio.khalaf.youtubecontroler.Activities.TheCategoryListForDeleteActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 7: delete categories. */
public class DeleteCategoriesTest extends AppTest {

    @Test
    public void tickedCategoriesLeaveTheDatabaseWithTheirPicturesAndVideos() throws Exception {
        String cartoonsPicture = storedPicture("cartoons");
        String cartoons = writeCategory(USER, "Cartoons", cartoonsPicture);
        writeCategory(USER, "Songs", storedPicture("songs"));
        writeVideo(cartoons, "abc123", "Funny cats");
        HomeActivity home = startSignedIn();

        clickCategory(0);
        clickMenuItem(R.id.two);
        TheCategoryListForDeleteActivity list = open(TheCategoryListForDeleteActivity.class, home);
        assertEquals("[Cartoons] [Songs] ", texts(list.findViewById(R.id.videorecyclerView)));
        View deleteButton = list.findViewById(R.id.deleteButton);
        // Hidden while no box is ticked.
        assertFalse(deleteButton.isShown());

        // findViewById returns the first DeleteCheckBox, the Cartoons row's; its text is empty,
        // and click matches it because CheckBox is a TextView.
        click(list.findViewById(R.id.videorecyclerView).findViewById(R.id.DeleteCheckBox), "");
        assertTrue(deleteButton.isShown());
        deleteButton.performClick();
        idle();
        assertEquals(context.getString(R.string.you_sure_delete_Category), latestDialog().getContentText());
        confirm(latestDialog());

        assertNull(read("catgeory/" + cartoons).getValue(Object.class));
        assertEquals(1, countChildren("catgeory"));
        // The path of the download URL is read as a local file path, and that file must be gone
        // along with the record.
        assertFalse(new File(Uri.parse(cartoonsPicture).getPath()).exists());
        assertTrue(videos().isEmpty());
        assertEquals("[Songs] ", texts(list.findViewById(R.id.videorecyclerView)));
        assertEquals("[Songs] ", texts(home.findViewById(R.id.category_recyclerview)));
    }

    /**
     * Writes a small file to the cache, uploads it under category_photos and returns the download
     * URL that the success listener catches during idle; the result is null if the upload has not
     * succeeded by then.
     */
    private String storedPicture(String name) throws Exception {
        File file = new File(context.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        final String[] url = new String[1];
        StorageReference picture = FirebaseStorage.getInstance().getReference().child("category_photos").child(name);
        picture.putFile(Uri.fromFile(file)).addOnSuccessListener(snapshot -> url[0] = snapshot.getDownloadUrl().toString());
        idle();
        return url[0];
    }

    /**
     * Counts only the direct children at the path.
     */
    private static int countChildren(String path) {
        int count = 0;
        for (Object ignored : read(path).getChildren()) {
            count++;
        }
        return count;
    }
}
