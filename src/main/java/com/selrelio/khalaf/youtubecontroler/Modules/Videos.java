/*
 * Holds one video record as eight String properties, with a no-argument constructor and a getter
 * and setter for each field. LockActivity fills HomeActivity's list with these through Firebase's
 * getValue(Videos.class). That call needs the empty constructor and maps each database key to the
 * property of the same name, so keys must match exactly, including the capitalization of videoURl.
 * categoryId is the property that the category query filters on. No value is validated or
 * converted, so dates and lengths stay as text.
 */
package com.selrelio.khalaf.youtubecontroler.Modules;

public class Videos {
    private String videoId;
    private String videoName;
    private String videoImage;
    private String categoryId;
    private String videoDate;
    private String videoLength;
    private String channelName;
    private String videoURl;

    /**
     * Left empty for Firebase deserialization; fields start as null, and any key absent from the
     * database leaves its field null.
     */
    public Videos() {
    }

    public Videos(String videoId, String videoName, String videoImage, String categoryId, String videoDate, String videoLength, String channelName, String videoURl) {
        this.videoId = videoId;
        this.videoName = videoName;
        this.videoImage = videoImage;
        this.categoryId = categoryId;
        this.videoDate = videoDate;
        this.videoLength = videoLength;
        this.channelName = channelName;
        this.videoURl = videoURl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getVideoDate() {
        return videoDate;
    }

    public void setVideoDate(String videoDate) {
        this.videoDate = videoDate;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getVideoURl() {
        return videoURl;
    }

    public void setVideoURl(String videoURl) {
        this.videoURl = videoURl;
    }
}
