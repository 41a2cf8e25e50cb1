package com.zallatia.datconferenceapp.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zallatia.datconferenceapp.AppTestSupport;
import com.zallatia.datconferenceapp.R;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UpdatesTest extends AppTestSupport {

    static final String UPDATES = "[{\"update_image\":\"u1.png\",\"update_title\":\"Finalists\","
            + "\"update_body\":\"Twenty teams\",\"update_date\":\"2019-04-05\"},"
            + "{\"update_image\":\"u2.png\",\"update_title\":\"Venue\",\"update_body\":\"Munyonyo\","
            + "\"update_date\":\"2019-11-01\"}]";

    @Before
    public void english() {
        Locale.setDefault(Locale.ENGLISH);
    }

    private static DatConferenceUpdatesActivity open() {
        return Robolectric.buildActivity(DatConferenceUpdatesActivity.class).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsUpdatesAndOpensTheirPreview() throws Exception {
        answer("retrieve_updates.php", UPDATES);
        DatConferenceUpdatesActivity activity = open();
        waitUntil(() -> activity.updateRv.getAdapter() != null);
        assertEquals(2, activity.updateRv.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.updatePb.getVisibility());
        View first = row(activity.updateRv, 0);
        assertEquals("Finalists", text(first, R.id.update_title));
        assertEquals("Twenty teams", text(first, R.id.update_body));
        assertEquals("Fri, 5 Apr 2019", text(first, R.id.update_date));

        first.performClick();
        Intent preview = nextStarted(activity);
        assertEquals(UpdatePreviewActivity.class.getName(), preview.getComponent().getClassName());
        UpdatePreviewActivity previewActivity = Robolectric.buildActivity(UpdatePreviewActivity.class, preview)
                .setup().get();
        View screen = previewActivity.getWindow().getDecorView();
        assertEquals("Finalists", text(screen, R.id.preview_title));
        assertEquals("Twenty teams", text(screen, R.id.preview_body));
        assertEquals("Fri, 5 Apr 2019", text(screen, R.id.preview_date));
    }

    @Test
    public void formatsServerDates() {
        assertEquals("Fri, 5 Apr 2019", new UpdateAdapter().formatDate("2019-04-05"));
        assertEquals("", new UpdateAdapter().formatDate("5 April"));
    }

    @Test
    public void failedRequestShowsTheCachedAnswerOrNothing() throws Exception {
        DatConferenceUpdatesActivity empty = open();
        waitUntil(() -> empty.updatePb.getVisibility() == View.GONE);
        assertNull(empty.updateRv.getAdapter());

        answer("retrieve_updates.php", UPDATES);
        DatConferenceUpdatesActivity answered = open();
        waitUntil(() -> answered.updateRv.getAdapter() != null);
        failAll();
        DatConferenceUpdatesActivity cached = open();
        waitUntil(() -> cached.updateRv.getAdapter() != null);
        assertEquals(2, cached.updateRv.getAdapter().getItemCount());
    }

    @Test
    public void anEntryMissingAKeyLeavesTheListUnattached() throws Exception {
        answer("retrieve_updates.php", UPDATES.replace("}]", "},{\"update_title\":\"No image\"}]"));
        DatConferenceUpdatesActivity activity = open();
        waitUntil(() -> activity.updateList.size() == 2);
        assertNull(activity.updateRv.getAdapter());
        assertEquals(View.GONE, activity.updatePb.getVisibility());
    }
}
