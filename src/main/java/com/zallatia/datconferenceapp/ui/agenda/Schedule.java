package com.zallatia.datconferenceapp.ui.agenda;

/**
 * One session of an agenda date. An empty description is hidden by ScheduleAdapter.
 */
public class Schedule {

    String title;
    String time;
    String description;

    public Schedule(String title, String time, String description) {
        this.title = title;
        this.time = time;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }
}
