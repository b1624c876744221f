package com.selrelio.khalaf.youtubecontroler.utils;

/**
 * Values shared by the whole app.
 */
public class Constants {
    /**
     * When true, the screens show debug toasts.
     */
    public static final boolean underDevelopment = false;
    /**
     * The uid of the entry at the head of the home screen's category list that opens the add and
     * delete menu instead of showing videos.
     */
    public static final String ADD_CATGEORY_CONSTANT = "add_catgeory";
    /**
     * The key of the YouTube Data API and the YouTube player. No real key is kept in the sources:
     * put the project's key here.
     */
    public static final String SERVER_DEVELOPER_KEY = "YOUTUBE_API_KEY_PLACEHOLDER";

    /**
     * Settings: the host that Splash pings to check the network, and the YouTube Data API's videos
     * endpoint. The tests and the start command point them at this machine.
     */
    public static String NETWORK_CHECK_HOST = "google.com";
    public static String YOUTUBE_VIDEOS_URL = "https://www.googleapis.com/youtube/v3/videos";
}
