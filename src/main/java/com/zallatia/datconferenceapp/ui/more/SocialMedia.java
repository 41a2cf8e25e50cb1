/*
 * Holds one social link row: a drawable resource id for the icon, the label shown, and the URL to
 * open, where an empty URL means the page is not linked. Values are set in the constructor and
 * read through getters only.
 */
package com.zallatia.datconferenceapp.ui.more;

public class SocialMedia {

    int mediaImage;
    String mediaName;
    String mediaUrl;

    public SocialMedia(int mediaImage, String mediaName, String mediaUrl) {
        this.mediaImage = mediaImage;
        this.mediaName = mediaName;
        this.mediaUrl = mediaUrl;
    }

    public int getMediaImage() {
        return mediaImage;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
