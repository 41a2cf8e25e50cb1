/*
 * Exercises the agenda tab against the mock server. A dates request builds one tab per date, and
 * each tab's page makes its own schedules request keyed by the date id. The tests cover the filled
 * case, the toasts for missing dates or schedules, the fallback to the last good answers when
 * requests fail, and that a schedule failure arriving after the user has left shows nothing.
 */
package com.zallatia.datconferenceapp.ui.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zallatia.datconferenceapp.AppTestSupport;
import com.zallatia.datconferenceapp.MainActivity;
import com.zallatia.datconferenceapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AgendaFragmentTest extends AppTestSupport {

    static final String DATES = "retrieve_agenda_dates.php";
    /**
     * The key ends with the form body, so appending an id such as 7 matches the request that posts
     * date_id=7.
     */
    static final String SCHEDULES = "retrieve_agenda_date_schedules.php?date_id=";

    /** Dates with ids 7 and 9: three sessions, one without a description, and two sessions. */
    static void answerAgenda() {
        answer(DATES, "[{\"id\":\"7\",\"date\":\"19 Nov 2019\"},{\"id\":\"9\",\"date\":\"20 Nov 2019\"}]");
        answer(SCHEDULES + "7", "[{\"title\":\"Opening\",\"time\":\"09:00\",\"description\":\"Welcome\"},"
                + "{\"title\":\"Keynote\",\"time\":\"10:00\",\"description\":\"\"},"
                + "{\"title\":\"Pitches\",\"time\":\"11:00\",\"description\":\"Finalists\"}]");
        answer(SCHEDULES + "9", "[{\"title\":\"Panel\",\"time\":\"09:00\",\"description\":\"Funding\"},"
                + "{\"title\":\"Awards\",\"time\":\"15:00\",\"description\":\"Winners\"}]");
    }

    /**
     * Each call starts a new MainActivity and selects the Agenda item.
     */
    private static AgendaFragment showAgenda() {
        return (AgendaFragment) show(startMain(), R.id.navigation_agenda);
    }

    private static RecyclerView schedule(AgendaFragment agenda, int page) {
        // FragmentPagerAdapter tags its page fragments with the pager id and the page position, so
        // this tag finds the fragment for a page.
        ScheduleFragment fragment = (ScheduleFragment) agenda.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
        return fragment.getView().findViewById(R.id.schedule_item_recycler_view);
    }

    private static void waitForSchedules(AgendaFragment agenda) throws InterruptedException {
        ViewPager pager = agenda.root.findViewById(R.id.view_pager);
        // Both page views exist only once the pager has laid out its two pages, and each schedule
        // list gets an adapter only after its own answer is read.
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() == 2
                && schedule(agenda, 0).getAdapter() != null && schedule(agenda, 1).getAdapter() != null);
    }

    @Test
    public void showsATabPerDateWithThatDatesSessions() throws Exception {
        answerAgenda();
        AgendaFragment agenda = showAgenda();
        waitForSchedules(agenda);

        TabLayout tabs = agenda.root.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("19 Nov 2019", tabs.getTabAt(0).getText().toString());
        assertEquals("20 Nov 2019", tabs.getTabAt(1).getText().toString());
        RecyclerView first = schedule(agenda, 0);
        assertEquals(3, first.getAdapter().getItemCount());
        assertEquals(2, schedule(agenda, 1).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(first, 0).findViewById(R.id.schedule_description).getVisibility());
        // Row 1 is the Keynote session, whose empty description is hidden.
        assertEquals(View.GONE, row(first, 1).findViewById(R.id.schedule_description).getVisibility());
    }

    @Test
    public void failedRequestsShowTheCachedAnswerOrSayThereIsNone() throws Exception {
        // With no answers the dates request fails, and the test expects the toast and no pager
        // adapter.
        AgendaFragment empty = showAgenda();
        waitUntil(() -> ShadowToast.showedToast("No Agenda Created Yet."));
        assertNull(((ViewPager) empty.root.findViewById(R.id.view_pager)).getAdapter());

        // Dates now answer but the schedule for id 7 does not, so the failure toast comes from the
        // schedule page.
        answer(DATES, "[{\"id\":\"7\",\"date\":\"19 Nov 2019\"}]");
        showAgenda();
        waitUntil(() -> ShadowToast.showedToast("No Schedule Created Yet."));

        answerAgenda();
        waitForSchedules(showAgenda());
        // After one full load all requests fail, yet the new fragment still shows two tabs with
        // three and two sessions, so the earlier answers were kept.
        failAll();
        AgendaFragment cached = showAgenda();
        waitForSchedules(cached);
        assertEquals(2, ((TabLayout) cached.root.findViewById(R.id.tabs)).getTabCount());
        assertEquals(3, schedule(cached, 0).getAdapter().getItemCount());
        assertEquals(2, schedule(cached, 1).getAdapter().getItemCount());
    }

    @Test
    public void aScheduleFailingAfterTheUserLeftShowsNoToast() throws Exception {
        answer(DATES, "[{\"id\":\"7\",\"date\":\"19 Nov 2019\"}]");
        // The schedule request's 500 is held, so it arrives only after the user has moved to More.
        holdFailures();
        MainActivity main = startMain();
        AgendaFragment agenda = (AgendaFragment) show(main, R.id.navigation_agenda);
        ViewPager pager = agenda.root.findViewById(R.id.view_pager);
        // A page view means its schedule fragment exists and its request is waiting.
        waitUntil(() -> pager.getChildCount() == 1);
        show(main, R.id.navigation_more);
        releaseFailures();
        assertFalse(ShadowToast.showedToast("No Schedule Created Yet."));
    }
}
