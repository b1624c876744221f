package com.selrelio.khalaf.youtubecontroler;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selrelio.khalaf.youtubecontroler.Activities.HomeActivity;
import com.selrelio.khalaf.youtubecontroler.Activities.ShearActivity;
import com.selrelio.khalaf.youtubecontroler.Adapter.CategorySelcteAdapter;
import com.selrelio.khalaf.youtubecontroler.Modules.Videos;
import com.selrelio.khalaf.youtubecontroler.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import youtube.dataapi.YouTubeDataApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8 and 9: add a video from the home screen, or by sharing it from YouTube. The YouTube Data
 * API is the stand-in server on this machine.
 */
public class AddVideoTest extends AppTest {
    private final YouTubeDataApiServer youTube = new YouTubeDataApiServer();
    private String cartoons;

    @Before
    public void startYouTube() throws Exception {
        youTube.addVideo("abc123", "Funny cats", "Cat channel", "PT4M5S", "http://127.0.0.1:1/abc123.jpg");
        youTube.addVideo("short1", "Short cats", "Cat channel", "PT45S", "http://127.0.0.1:1/short1.jpg");
        Constants.YOUTUBE_VIDEOS_URL = youTube.start();
        cartoons = writeCategory(USER, "Cartoons", "");
    }

    @After
    public void stopYouTube() {
        youTube.stop();
    }

    @Test
    public void aPastedShareLinkBecomesAVideoOfTheSelectedCategory() throws Exception {
        HomeActivity home = startSignedIn();
        shadowOf(home).clickMenuItem(R.id.add_video);
        assertTrue(HomeActivity.addVideoURL.isShowing());

        type(HomeActivity.addVideoURL, "https://youtu.be/abc123");
        confirm(HomeActivity.addVideoURL);
        waitFor(() -> !videos().isEmpty());

        assertVideo(videos().get(0), "abc123", "Funny cats", "4:05");
        assertTrue(home.isFinishing());
        open(HomeActivity.class, home);
        assertEquals("[4:05] [Funny cats] [Cat channel] [" + today() + "] ", texts(HomeActivity.videorecyclerView));
    }

    @Test
    public void aLinkThatIsNotAShareLinkIsRefused() {
        HomeActivity home = startSignedIn();
        shadowOf(home).clickMenuItem(R.id.add_video);

        type(HomeActivity.addVideoURL, "https://www.youtube.com/watch?v=abc123");
        confirm(HomeActivity.addVideoURL);

        assertEquals(context.getString(R.string.The_link_is_not_correct), ShadowToast.getTextOfLatestToast());
        assertTrue(videos().isEmpty());
    }

    @Test
    public void withAddingAVideoLockedTheRightPinOpensTheDialog() {
        savePin(context, "1234");
        setLock(context, "addVideoBoolean");
        HomeActivity home = startSignedIn();
        shadowOf(home).clickMenuItem(R.id.add_video);

        unlock(home, "pinCodeFromAddVideo");

        assertTrue(HomeActivity.addVideoURL.isShowing());
    }

    @Test
    public void aVideoSharedFromYouTubeGoesIntoTheTappedCategoryAndTheAppReturnsHome() throws Exception {
        startSignedIn();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://youtu.be/abc123?si=x");
        assertEquals(ShearActivity.class.getName(), context.getPackageManager().queryIntentActivities(share, 0).get(0).activityInfo.name);
        ShearActivity shear = Robolectric.buildActivity(ShearActivity.class, share).setup().get();
        idle();

        assertEquals("[Cartoons] ", texts(shear.findViewById(R.id.category_recyclerview)));
        ((View) find(shear.findViewById(R.id.category_recyclerview), TextView.class, "Cartoons").getParent()).performClick();
        waitFor(() -> !videos().isEmpty());

        assertVideo(videos().get(0), "abc123", "Funny cats", "4:05");
        assertTrue(shear.isFinishing());
        open(HomeActivity.class, shear);
    }

    @Test
    public void lengthsAreMinutesAndSecondsWithHoursCountedAsMinutes() throws Exception {
        youTube.addVideo("whole3", "Three minutes", "Cat channel", "PT3M", "http://127.0.0.1:1/whole3.jpg");
        youTube.addVideo("hour1", "Long cats", "Cat channel", "PT1H2M3S", "http://127.0.0.1:1/hour1.jpg");
        youTube.addVideo("live1", "Live cats", "Cat channel", "P0D", "http://127.0.0.1:1/live1.jpg");
        HomeActivity home = startSignedIn();
        for (String id : new String[] {"short1", "whole3", "hour1", "live1"}) {
            shadowOf(home).clickMenuItem(R.id.add_video);
            type(HomeActivity.addVideoURL, "https://youtu.be/" + id);
            confirm(HomeActivity.addVideoURL);
            waitFor(() -> videos().stream().anyMatch(video -> video.getVideoURl().equals(id)));
            home = open(HomeActivity.class, home);
        }

        StringBuilder lengths = new StringBuilder();
        videos().forEach(video -> lengths.append(video.getVideoURl()).append('=').append(video.getVideoLength()).append(' '));
        assertEquals("short1=00:45 whole3=3:00 hour1=62:03 live1=00:00 ", lengths.toString());
    }

    @Test
    public void anUnknownVideoOrAnUnreachableServerEndsTheProgressAndAddsNothing() throws Exception {
        HomeActivity home = startSignedIn();
        for (String id : new String[] {"nosuch", "abc123"}) {
            shadowOf(home).clickMenuItem(R.id.add_video);
            type(HomeActivity.addVideoURL, "https://youtu.be/" + id);
            confirm(HomeActivity.addVideoURL);
            waitFor(() -> !CategorySelcteAdapter.addingTheVideoProgressFromYoutube.isShowing());
            assertTrue(videos().isEmpty());
            youTube.stop();
        }
        assertFalse(home.isFinishing());
    }

    @Test
    public void withAddingAVideoLockedTheShareScreenOpensTheLockScreen() {
        savePin(context, "1234");
        setLock(context, "addVideoBoolean");
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://youtu.be/abc123");
        ShearActivity shear = Robolectric.buildActivity(ShearActivity.class, share).setup().get();

        unlock(shear, "addVideoFromShearActivity");
    }

    private void assertVideo(Videos video, String youTubeId, String name, String length) {
        assertEquals(cartoons, video.getCategoryId());
        assertEquals(youTubeId, video.getVideoURl());
        assertEquals(name, video.getVideoName());
        assertEquals("Cat channel", video.getChannelName());
        assertEquals(length, video.getVideoLength());
        assertEquals("http://127.0.0.1:1/" + youTubeId + ".jpg", video.getVideoImage());
        assertEquals(today(), video.getVideoDate());
    }

    private static String today() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR);
    }
}
