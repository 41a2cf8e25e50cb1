package com.zallatia.datconferenceapp.updates;

/**
 * One conference update: the full image URL, title, the server's yyyy-MM-dd date and body.
 */
public class Update {

    String image;
    String title;
    String date;
    String body;

    public Update(String image, String title, String date, String body) {
        this.image = image;
        this.title = title;
        this.date = date;
        this.body = body;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }
}
