/*
 * Holds one speaker entry: the full photo URL, name, position and description, all set once at
 * construction. SpeakerAdapter shows the name and photo on the card and all four fields in the tap
 * dialog.
 */
package com.zallatia.datconferenceapp.ui.home;

public class Speaker {

    String speakerImage;
    String speakerName;
    String speakerPosition;
    String speakerDescription;

    public Speaker(String speakerImage, String name, String position, String description) {
        this.speakerImage = speakerImage;
        this.speakerName = name;
        this.speakerPosition = position;
        this.speakerDescription = description;
    }

    public String getSpeakerImage() {
        return speakerImage;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public String getSpeakerPosition() {
        return speakerPosition;
    }

    public String getSpeakerDescription() {
        return speakerDescription;
    }
}
