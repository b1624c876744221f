/*
 * Opens the three-dot menu on the first video row, picks delete and confirms, then checks that
 * only the second video is left, both in the database and in the list.
 */
package com.selrelio.khalaf.youtubecontroler;

import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 5: delete a video. */
public class DeleteVideoTest extends AppTest {

    @Test
    public void theRowsMenuThenConfirmDeletesTheVideoFromTheDatabaseAndTheList() {
        String cartoons = writeCategory(USER, "Cartoons", "");
        writeVideo(cartoons, "abc123", "Funny cats");
        writeVideo(cartoons, "def456", "Funny dogs");
        startSignedIn();

        // Position 0 is Funny cats, so Funny dogs is the one that must stay.
        HomeActivity.videorecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.three_dots_video).performClick();
        idle();
        clickMenuItem(R.id.delete_video);
        assertEquals(context.getString(R.string.sure_delete_Video), latestDialog().getContentText());
        confirm(latestDialog());

        assertEquals(1, videos().size());
        assertEquals("Funny dogs", videos().get(0).getVideoName());
        assertEquals("[3:10] [Funny dogs] [A channel] [1-12-2026] ", texts(HomeActivity.videorecyclerView));
    }
}
