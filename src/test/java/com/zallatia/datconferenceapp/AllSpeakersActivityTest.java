/*
 * Checks the full speaker list against the mock server. A six-speaker answer fills the list, a
 * failed request falls back to the last answer or to a toast, and a malformed entry keeps the list
 * from being attached.
 */
package com.zallatia.datconferenceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.zallatia.datconferenceapp.ui.home.HomeFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AllSpeakersActivityTest extends AppTestSupport {

    private static AllSpeakersActivity open() {
        // setup() drives the activity through create, start and resume.
        return Robolectric.buildActivity(AllSpeakersActivity.class).setup().get();
    }

    @Test
    public void showsEverySpeakerAndOpensTheirDetails() throws Exception {
        answer("retrieve_all_speakers.php", HomeFragmentTest.SPEAKERS);
        AllSpeakersActivity activity = open();
        // The answer arrives on another thread, so the test polls the main looper until the
        // adapter is set.
        waitUntil(() -> activity.speakerRv.getAdapter() != null);
        assertEquals(6, activity.speakerRv.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.allSpeakerPb.getVisibility());

        // Position 5 is the sixth speaker, whose card must show speaker 6's details.
        HomeFragmentTest.assertCardOpensDialog(row(activity.speakerRv, 5), 6);
    }

    @Test
    public void failedRequestShowsTheCachedAnswerOrSaysThereIsNone() throws Exception {
        // With nothing answered the request gets a 500, and the test expects the no-speaker toast
        // and no adapter.
        AllSpeakersActivity empty = open();
        waitUntil(() -> ShadowToast.showedToast("No Speaker Info"));
        assertEquals(View.GONE, empty.allSpeakerPb.getVisibility());
        assertNull(empty.speakerRv.getAdapter());

        answer("retrieve_all_speakers.php", HomeFragmentTest.SPEAKERS);
        AllSpeakersActivity answered = open();
        waitUntil(() -> answered.speakerRv.getAdapter() != null);
        // After one successful load every request fails, yet a new activity still lists six
        // speakers, so the earlier answer was kept.
        failAll();
        AllSpeakersActivity cached = open();
        waitUntil(() -> cached.speakerRv.getAdapter() != null);
        assertEquals(6, cached.speakerRv.getAdapter().getItemCount());
    }

    @Test
    public void anEntryMissingAKeyLeavesTheListUnattached() throws Exception {
        answer("retrieve_all_speakers.php", "[" + HomeFragmentTest.speaker(1) + ",{\"name\":\"No image\"}]");
        AllSpeakersActivity activity = open();
        waitUntil(() -> activity.speakerList.size() == 1);
        assertNull(activity.speakerRv.getAdapter());
        assertEquals(View.GONE, activity.allSpeakerPb.getVisibility());
    }
}
