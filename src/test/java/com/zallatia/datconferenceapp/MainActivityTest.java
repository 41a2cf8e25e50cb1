/*
 * Drives the main screen through each bottom navigation item and checks which fragment the
 * container ends up with. It then checks that the updates menu item starts the updates activity.
 */
package com.zallatia.datconferenceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zallatia.datconferenceapp.ui.RegistrationFragment;
import com.zallatia.datconferenceapp.ui.SurveyFragment;
import com.zallatia.datconferenceapp.ui.agenda.AgendaFragment;
import com.zallatia.datconferenceapp.ui.home.HomeFragment;
import com.zallatia.datconferenceapp.ui.more.MoreFragment;
import com.zallatia.datconferenceapp.updates.DatConferenceUpdatesActivity;

import org.junit.Test;

public class MainActivityTest extends AppTestSupport {

    @Test
    public void bottomItemsShowTheirScreensAndTheMenuOpensUpdates() {
        MainActivity main = startMain();
        // Home is shown at start without any item being selected.
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(show(main, R.id.navigation_agenda) instanceof AgendaFragment);
        assertTrue(show(main, R.id.navigation_register) instanceof RegistrationFragment);
        assertTrue(show(main, R.id.navigation_survey) instanceof SurveyFragment);
        assertTrue(show(main, R.id.navigation_more) instanceof MoreFragment);
        // The Home item has no branch in fragmentFor and still yields Home.
        assertTrue(show(main, R.id.navigation_home) instanceof HomeFragment);

        // clickMenuItem goes through onOptionsItemSelected, and Robolectric records the intent it
        // starts.
        shadowOf(main).clickMenuItem(R.id.action_updates);
        assertEquals(DatConferenceUpdatesActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
