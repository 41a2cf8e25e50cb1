package com.zallatia.datconferenceapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.PicassoProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app against a MockWebServer reached through the JVM's proxy setting, as start.sh
 * runs it against the stub server. A test sets the answers it needs with answer(); every other
 * request fails with 500.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /** One server for the run: the app's networking client is static and keeps its connections. */
    private static MockWebServer server;
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    /** While set, a request that fails waits for it before its 500 goes back. */
    private static volatile CountDownLatch failuresHeld;

    @Before
    public void startServer() throws Exception {
        answers.clear();
        if (failuresHeld != null) {
            failuresHeld.countDown();
        }
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                    String path = request.getPath();
                    String body = request.getBody().readUtf8();
                    String key = path.substring(path.lastIndexOf('/') + 1) + (body.isEmpty() ? "" : "?" + body);
                    String answer = answers.get(key);
                    CountDownLatch held = failuresHeld;
                    if (answer == null && held != null) {
                        held.await();
                    }
                    return answer == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(answer);
                }
            });
            server.start();
            System.setProperty("http.proxyHost", server.getHostName());
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** key: the endpoint's file name, then "?" and the form body when it has one. */
    protected static void answer(String key, String json) {
        answers.put(key, json);
    }

    protected static void failAll() {
        answers.clear();
    }

    /** Failures are held back until releaseFailures(), so that they reach the app after what a test does meanwhile. */
    protected static void holdFailures() {
        failuresHeld = new CountDownLatch(1);
    }

    /** Lets the held failures through and gives their answers half a second to reach the main thread. */
    protected static void releaseFailures() throws InterruptedException {
        failuresHeld.countDown();
        failuresHeld = null;
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects a bottom navigation item and returns the fragment it shows. */
    protected static Fragment show(MainActivity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
        return shown(main);
    }

    /** The fragment the main screen's container shows. */
    protected static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
