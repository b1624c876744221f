package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player, which isn't served here and which renders
 * video: see {@link YouTubePlayerSupportFragment}.
 */
public interface YouTubePlayer {

    void cueVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
    }
}
