/*
 * Seeds two videos, taps the second row and checks that the player area appears, gets that video's
 * id, and that only the tapped row gets the highlight shape.
 */
package com.selrelio.khalaf.youtubecontroler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: play a video. */
public class PlayTest extends AppTest {

    @Test
    public void tappingAVideoCuesItInThePlayerAndHighlightsItsRow() {
        String cartoons = writeCategory(USER, "Cartoons", "");
        writeVideo(cartoons, "abc123", "Funny cats");
        writeVideo(cartoons, "def456", "Funny dogs");
        HomeActivity home = startSignedIn();
        assertEquals(View.GONE, HomeActivity.youtubePlayerLinearLayout.getVisibility());

        row(1).findViewById(R.id.relativeLayout1).performClick();
        idle();

        assertEquals(View.VISIBLE, HomeActivity.youtubePlayerLinearLayout.getVisibility());
        // The first text view under the player fragment shows the id of the cued video, def456 for
        // row 1.
        assertEquals("def456", find(home.findViewById(R.id.youtube_player_fragment), TextView.class, null).getText().toString());
        assertEquals(R.drawable.rectangle_shape, shadowOf(row(1).findViewById(R.id.relativeLayout_to_put_shape).getBackground()).getCreatedFromResId());
        // Row 0 was not tapped, so it keeps no background at all.
        assertNull(row(0).findViewById(R.id.relativeLayout_to_put_shape).getBackground());
    }

    /**
     * The holder is null, and this throws, if the row is not laid out.
     */
    private static View row(int position) {
        RecyclerView.ViewHolder holder = HomeActivity.videorecyclerView.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }
}
