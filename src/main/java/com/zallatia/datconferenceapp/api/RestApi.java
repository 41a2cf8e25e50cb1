/*
 * Holds the server addresses the app calls. Each one appends a path to MAIN_LINK, so changing that
 * one base moves every endpoint and image folder together.
 */
package com.zallatia.datconferenceapp.api;

public class RestApi {

    public static final String MAIN_LINK = "http://datconference.example/DatConferenceApp/";
    public static final String UPDATE_IMAGES = MAIN_LINK + "UpdateImages/";
    public static final String SPEAKER_IMAGES = MAIN_LINK + "SpeakerImages/";
    public static final String PARTNER_LOGOS = MAIN_LINK + "PartnerLogos/";
    public static final String RETRIEVE_PARTNERS = MAIN_LINK + "retrieve_conference_partners.php";
    public static final String UPDATE_API = MAIN_LINK + "retrieve_updates.php";
    public static final String RETRIEVE_ALL_SPEAKERS = MAIN_LINK + "retrieve_all_speakers.php";
    /**
     * The agenda screens post to AGENDA_DATES for the tab dates, and to AGENDA_DATE_SCHEDULES with
     * a date_id for each tab's entries.
     */
    public static final String AGENDA_DATES = MAIN_LINK + "retrieve_agenda_dates.php";
    public static final String AGENDA_DATE_SCHEDULES = MAIN_LINK + "retrieve_agenda_date_schedules.php";
}
