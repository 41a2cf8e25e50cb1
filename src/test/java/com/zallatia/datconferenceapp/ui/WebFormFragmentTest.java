/*
 * Both form screens go through one check. The page loads with JavaScript on, finishing hides the
 * progress bar, and a load error shows an Error dialog whose Try Again button reloads the form.
 */
package com.zallatia.datconferenceapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zallatia.datconferenceapp.AppTestSupport;
import com.zallatia.datconferenceapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Registration and Survey: each loads its form in a WebView. */
public class WebFormFragmentTest extends AppTestSupport {

    @Test
    public void registrationLoadsItsForm() {
        // Each form has its own web view and progress bar ids, which checkForm needs to find them.
        checkForm(R.id.navigation_register, R.id.registration_web_view, R.id.web_view_progress_bar,
                "https://www.surveymonkey.com/r/DATregistration");
    }

    @Test
    public void surveyLoadsItsForm() {
        checkForm(R.id.navigation_survey, R.id.survey_web_view, R.id.web_view_pb,
                "https://www.surveymonkey.com/r/DATChallengeKampala");
    }

    private static void checkForm(int item, int webViewId, int progressId, String url) {
        Fragment fragment = show(startMain(), item);
        WebView web = fragment.getView().findViewById(webViewId);
        View progress = fragment.getView().findViewById(progressId);
        // Robolectric records the last URL loaded, and the form is loaded as the fragment's view
        // is made.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client's callbacks are called directly, since no real page loads under Robolectric.
        client.onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());

        // Loading a blank page first means the final URL check can only pass if Try Again reloaded
        // the form.
        web.loadUrl("about:blank");
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Error", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Try Again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any posted reload run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
