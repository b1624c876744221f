/*
 * Seeds categories and videos straight into the database, signs in through AppTest and checks what
 * the home screen lists and how selecting a category works. The tests read the adapter's static
 * select and categoryId and HomeActivity's static views; AppTest sets select to 1 before each
 * test, so position 1 is the category shown first.
 */
package com.selrelio.khalaf.youtubecontroler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;
import com.selrelio.khalaf.youtubecontroler.Adapter.CategoryAdapter;
import com.selrelio.khalaf.youtubecontroler.PinCode.LockActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: browse the categories and their videos. */
public class BrowseTest extends AppTest {

    @Test
    public void homeListsTheAddEntryThenTheUsersCategoriesAndTheVideosOfTheSelectedOne() {
        String cartoons = writeCategory(USER, "Cartoons", "");
        writeCategory("someone-else", "Not mine", "");
        writeCategory(USER, "Songs", "");
        writeVideo(cartoons, "abc123", "Funny cats");

        HomeActivity home = startSignedIn();

        RecyclerView categories = (RecyclerView) home.findViewById(R.id.category_recyclerview);
        // Only visible texts count: the add entry at position 0 shows none, the other user's
        // category adds no visible text, and the first name is expected cut down to "Cartoon ...".
        assertEquals("[Cartoon ...] [Songs] ", texts(categories));
        // The adapter still holds three entries besides the add entry, so the other user's
        // category is counted though nothing of it shows.
        assertEquals(3, HomeActivity.mAdapter.getItemCount() - 1);
        assertEquals(cartoons, CategoryAdapter.categoryId);
        // The selected row at position 1 is expected to carry circleshape; the lock test checks
        // circleshapeforselected on the row that is not selected.
        assertEquals(R.drawable.circleshape, backgroundOf(categories, 1));
        assertEquals("[3:10] [Funny cats] [A channel] [1-12-2026] ", texts(HomeActivity.videorecyclerView));
    }

    @Test
    public void tappingACategoryWithNoVideosShowsTheNoVideoPicture() {
        String cartoons = writeCategory(USER, "Cartoons", "");
        writeCategory(USER, "Songs", "");
        writeVideo(cartoons, "abc123", "Funny cats");
        startSignedIn();

        // Position 2 is Songs, which has no videos.
        clickCategory(2);
        // The list no longer follows the category that was selected before.
        writeVideo(cartoons, "def456", "More cats");
        idle();

        assertEquals(2, CategoryAdapter.select);
        assertEquals(View.GONE, HomeActivity.videorecyclerView.getVisibility());
        assertEquals(View.VISIBLE, HomeActivity.noVideo.getVisibility());
        assertEquals(View.VISIBLE, HomeActivity.noVideoText.getVisibility());
        assertTrue(HomeActivity.videosList.isEmpty());
    }

    @Test
    public void withChangingTheCategoryLockedTheLockScreenChangesIt() {
        String cartoons = writeCategory(USER, "Cartoons", "");
        String songs = writeCategory(USER, "Songs", "");
        writeVideo(songs, "xyz789", "A song");
        savePin(context, "1234");
        setLock(context, "changeCatgeoryBoolean");
        HomeActivity home = startSignedIn();

        // With the lock on, the tap leaves select at 1 until the PIN is entered, and the lock
        // screen gets the tapped position as an extra.
        clickCategory(2);
        assertEquals(1, CategoryAdapter.select);
        LockActivity lock = unlock(home, "pinCodeFromChangeCategory");
        assertEquals("2", lock.getIntent().getStringExtra("position"));
        backHome();
        // Songs is selected now, so a new Cartoons video must not show up in the list.
        writeVideo(cartoons, "abc123", "Funny cats");
        idle();

        assertEquals(songs, CategoryAdapter.categoryId);
        RecyclerView categories = (RecyclerView) home.findViewById(R.id.category_recyclerview);
        assertEquals(R.drawable.circleshape, backgroundOf(categories, 2));
        assertEquals(R.drawable.circleshapeforselected, backgroundOf(categories, 1));
        assertEquals("[3:10] [A song] [A channel] [1-12-2026] ", texts(HomeActivity.videorecyclerView));
        assertFalse(HomeActivity.noVideo.isShown());
    }

    /**
     * Gives the drawable resource the row's background was made from; the row must be laid out,
     * since findViewHolderForAdapterPosition returns null otherwise.
     */
    private static int backgroundOf(RecyclerView categories, int position) {
        View item = categories.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.CategoryItemLayout);
        return shadowOf(item.getBackground()).getCreatedFromResId();
    }
}
