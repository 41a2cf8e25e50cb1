/*
 * Shows an external registration form inside a WebView. onCreateView inflates the layout, finds
 * the web view and the progress bar, then calls loadRegistrationForm. That method enables
 * JavaScript, starts the load and installs a client. The client hides the progress bar when a page
 * finishes. On a load error it shows a dialog whose button runs the whole load again.
 */
package com.zallatia.datconferenceapp.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zallatia.datconferenceapp.R;

public class RegistrationFragment extends Fragment {

    View root;
    WebView registrationWeb;
    ProgressBar webviewPb;

    public RegistrationFragment(){}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_registration, container, false);

        registrationWeb = root.findViewById(R.id.registration_web_view);
        webviewPb = root.findViewById(R.id.web_view_progress_bar);

        loadRegistrationForm();
        return root;
    }


    /**
     * Each call reapplies the settings, restarts the page load and installs a fresh client, so the
     * dialog's retry repeats every step.
     */
    private void loadRegistrationForm(){
        registrationWeb.getSettings().setJavaScriptEnabled(true);
        registrationWeb.getSettings().getAllowContentAccess();
        registrationWeb.loadUrl("https://www.surveymonkey.com/r/DATregistration");

        registrationWeb.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The dialog is built on the activity hosting the fragment at the moment the error
                // arrives.
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Check your internet connection and try again.");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Try Again",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Recursion through the dialog: each failure can show another
                                // dialog, and each tap starts another full load.
                                loadRegistrationForm();
                            }
                        });

                alertDialog.show();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Nothing here makes the bar visible again, so it stays hidden during any later
                // retry.
                webviewPb.setVisibility(View.GONE);
            }
        });
    }
}
