/*
 * Exercises the Home screen: its countdown, its image slider with page dots, and four lists filled
 * from the mock server. The lists are speakers plus the partners endpoint with type ids 1, 2 and 3
 * for hosts, partners and sponsors. The helpers build speaker JSON whose fields all carry the
 * speaker's number, so a card or dialog can be checked by that number, and waitForLists polls
 * until every list has an adapter. Other tests cover the toasts on failure, the fallback to the
 * last good answers, and the links and screens opened from Home.
 */
package com.zallatia.datconferenceapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zallatia.datconferenceapp.AllSpeakersActivity;
import com.zallatia.datconferenceapp.AppTestSupport;
import com.zallatia.datconferenceapp.MainActivity;
import com.zallatia.datconferenceapp.R;
import com.zallatia.datconferenceapp.VenueAndLogisticsActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AppTestSupport {

    /**
     * Six numbered speakers are more than Home shows, so the four-item cut can be seen.
     */
    public static final String SPEAKERS = "[" + speaker(1) + "," + speaker(2) + "," + speaker(3) + ","
            + speaker(4) + "," + speaker(5) + "," + speaker(6) + "]";
    /**
     * The key ends with the form body, so appending 1, 2 or 3 answers one kind of partner.
     */
    static final String PARTNERS = "retrieve_conference_partners.php?type_id=";

    public static String speaker(int n) {
        return "{\"image\":\"s" + n + ".png\",\"name\":\"Speaker " + n + "\",\"position\":\"Position " + n
                + "\",\"description\":\"About " + n + "\"}";
    }

    /** Hosts, partners and sponsors answer with one, two and three logos. */
    static void answerHome() {
        answer("retrieve_all_speakers.php", SPEAKERS);
        // The host's empty url is what makes a tap show the not-linked toast instead of opening a
        // page.
        answer(PARTNERS + "1", "[{\"image\":\"h.png\",\"url\":\"\"}]");
        answer(PARTNERS + "2", "[{\"image\":\"p1.png\",\"url\":\"http://p1.example/\"},"
                + "{\"image\":\"p2.png\",\"url\":\"http://p2.example/\"}]");
        answer(PARTNERS + "3", "[{\"image\":\"a.png\",\"url\":\"u\"},{\"image\":\"b.png\",\"url\":\"u\"},"
                + "{\"image\":\"c.png\",\"url\":\"u\"}]");
    }

    /**
     * Valid only while Home is the shown fragment, as it is right after startMain.
     */
    static HomeFragment home(MainActivity main) {
        return (HomeFragment) shown(main);
    }

    static void waitForLists(HomeFragment home) throws InterruptedException {
        waitUntil(() -> home.speakerRv.getAdapter() != null && home.hostsRv.getAdapter() != null
                && home.partnerRv.getAdapter() != null && home.sponsorRv.getAdapter() != null);
    }

    @Test
    public void countdownShowsThatTheEventHasEnded() {
        HomeFragment home = home(startMain());
        // Moving the main looper's clock on by a second lets the countdown's first tick run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TextView status = home.root.findViewById(R.id.tveventStart);
        assertEquals(View.VISIBLE, status.getVisibility());
        // The test expects the ended state: the status text shows and every countdown box is
        // hidden.
        assertEquals("Event Ended!", status.getText().toString());
        for (int box : new int[]{R.id.LinearLayout1, R.id.LinearLayout2, R.id.LinearLayout3,
                R.id.LinearLayout4, R.id.textViewheader1}) {
            assertEquals(View.GONE, home.root.findViewById(box).getVisibility());
        }
    }

    @Test
    public void countdownStopsWithItsView() {
        MainActivity main = startMain();
        // The status view is kept before leaving Home and then cleared. Two seconds of ticks must
        // leave it empty, which shows the countdown stopped when its view went away.
        TextView status = home(main).root.findViewById(R.id.tveventStart);
        show(main, R.id.navigation_more);
        status.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", status.getText().toString());
    }

    @Test
    public void sliderHasADotPerPageThatFollowsTheSelectedPage() {
        HomeFragment home = home(startMain());
        // Three slides, each with one dot.
        assertEquals(3, home.viewPager.getAdapter().getCount());
        assertEquals(3, home.dotsLayout.getChildCount());
        assertActiveDot(home, 0);

        // Selecting page three moves the active dot without any scroll, since the dots follow page
        // selection.
        home.viewPager.setCurrentItem(2);
        assertActiveDot(home, 2);
    }

    @Test
    public void sliderAdvancesAgainAfterTheScreenResumes() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = home(controller.get());
        // Pausing and resuming must restart the automatic advance.
        controller.pause().resume();
        // Other tests' sliders move the shared page counter too; from 1 this one moves off page 0.
        waitUntil(() -> {
            boolean moved = home.viewPager.getCurrentItem() != 0;
            // Set on every poll, because any tick between polls may have moved it on.
            HomeFragment.currentPage = 1;
            return moved;
        });
    }

    private static void assertActiveDot(HomeFragment home, int active) {
        for (int i = 0; i < 3; i++) {
            // Compares the resource each dot's drawable was made from, so only the active index
            // may show the active dot.
            int drawable = shadowOf(((ImageView) home.dotsLayout.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals(i == active ? R.drawable.active_dot : R.drawable.nonactive_dot, drawable);
        }
    }

    @Test
    public void speakersShowTheFirstFourAndOpenTheirDetails() throws Exception {
        answerHome();
        HomeFragment home = home(startMain());
        waitForLists(home);
        // Six speakers are answered and four are shown.
        assertEquals(4, home.speakerRv.getAdapter().getItemCount());

        // Row 1 holds the second speaker.
        View card = row(home.speakerRv, 1);
        assertEquals("Speaker 2", ((TextView) card.findViewById(R.id.speaker_name)).getText().toString());
        assertCardOpensDialog(card, 2);
    }

    /** Tapping the card of speaker n shows n's details in a dialog that Close dismisses. */
    public static void assertCardOpensDialog(View card, int n) {
        // The click target is the card view inside the row, not the row itself.
        card.findViewById(R.id.speaker_card).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Speaker " + n, ((TextView) dialog.findViewById(R.id.dialog_speaker_name)).getText().toString());
        assertEquals("Position " + n, ((TextView) dialog.findViewById(R.id.dialog_speaker_position)).getText().toString());
        assertEquals("About " + n, ((TextView) dialog.findViewById(R.id.dialog_speaker_description)).getText().toString());

        dialog.findViewById(R.id.dialog_close_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void hostsPartnersAndSponsorsShowTheirTypeAndOpenTheirLinks() throws Exception {
        answerHome();
        MainActivity main = startMain();
        HomeFragment home = home(main);
        waitForLists(home);
        // One, two and three items match the type ids 1, 2 and 3 answered in answerHome.
        assertEquals(1, home.hostsRv.getAdapter().getItemCount());
        assertEquals(2, home.partnerRv.getAdapter().getItemCount());
        assertEquals(3, home.sponsorRv.getAdapter().getItemCount());

        // Tapping the second partner opens its url in a view intent.
        row(home.partnerRv, 1).performClick();
        Intent page = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://p2.example/", page.getDataString());

        // A host with an empty url shows a toast and starts nothing.
        row(home.hostsRv, 0).performClick();
        assertEquals("Page Not Linked", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    @Test
    public void venueAndAllSpeakersOpenFromHome() {
        MainActivity main = startMain();
        HomeFragment home = home(main);

        // The venue link starts the venue activity, which is then built from that intent so its
        // toolbar can be checked.
        home.venuePage.performClick();
        Intent venue = nextStarted(main);
        assertEquals(VenueAndLogisticsActivity.class.getName(), venue.getComponent().getClassName());
        VenueAndLogisticsActivity activity = Robolectric.buildActivity(VenueAndLogisticsActivity.class, venue)
                .setup().get();
        // The toolbar carries the activity's title once it is the action bar.
        assertEquals("Venue & Logistics", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        home.allSpeakers.performClick();
        assertEquals(AllSpeakersActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void failedRequestsShowTheCachedAnswerOrSayThereIsNone() throws Exception {
        // With nothing answered all four requests fail, each with its own toast.
        startMain();
        // Waiting for the fourth toast keeps the checks from running before every failure has
        // arrived.
        waitUntil(() -> ShadowToast.shownToastCount() == 4);
        for (String toast : new String[]{"No Speaker Info", "No Hosts", "No Partners", "No Sponsors"}) {
            assertTrue(toast, ShadowToast.showedToast(toast));
        }

        answerHome();
        waitForLists(home(startMain()));
        // After one full load every request fails, yet the new Home shows the same counts, so the
        // earlier answers were kept.
        failAll();
        HomeFragment cached = home(startMain());
        waitForLists(cached);
        assertEquals(4, cached.speakerRv.getAdapter().getItemCount());
        assertEquals(1, cached.hostsRv.getAdapter().getItemCount());
        assertEquals(2, cached.partnerRv.getAdapter().getItemCount());
        assertEquals(3, cached.sponsorRv.getAdapter().getItemCount());
    }

    @Test
    public void failuresAfterTheUserLeftShowNoToast() throws Exception {
        // Failures are held until Home has been replaced by More, and no toast may follow them.
        holdFailures();
        show(startMain(), R.id.navigation_more);
        releaseFailures();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void anEntryMissingAKeyLeavesItsListUnattached() throws Exception {
        // Each list gets one good entry and one entry missing a key. The wait sees the good
        // entries parsed, yet neither list gets an adapter.
        answer("retrieve_all_speakers.php", "[" + speaker(1) + ",{\"name\":\"No image\"}]");
        answer(PARTNERS + "1", "[{\"image\":\"h.png\",\"url\":\"\"},{\"image\":\"x.png\"}]");
        HomeFragment home = home(startMain());
        waitUntil(() -> home.speakerList.size() == 1 && home.hostsList.size() == 1);
        assertNull(home.speakerRv.getAdapter());
        assertNull(home.hostsRv.getAdapter());
    }
}
