/*
 * Checks the splash screen's timing. Its background thread starts MainActivity and finishes the
 * splash only once it ends, and nothing is started if the user backs out first.
 */
package com.zallatia.datconferenceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends AppTestSupport {

    @Test
    public void opensMainActivityAfterItsWaitAndFinishes() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started while the wait is still running.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Joining the splash thread, bounded at ten seconds, waits out the delay in real time.
        splash.splashThread.join(10000);
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The speaker list on the started main screen shows that Home came up.
        assertNotNull(main.findViewById(R.id.speaker_recycler_view));
    }

    @Test
    public void leavingWithBackBeforeTheWaitEndsOpensNothing() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        splash.onBackPressed();
        // The activity is torn down fully before its thread ends, and the thread is then expected
        // to start nothing.
        controller.pause().stop().destroy();

        splash.splashThread.join(10000);
        assertNull(nextStarted(splash));
    }
}
