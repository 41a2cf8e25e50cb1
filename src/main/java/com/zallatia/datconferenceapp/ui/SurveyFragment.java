/*
 * Shows an external survey page inside a WebView. onCreateView finds the web view and the progress
 * bar, then calls loadSurvey. loadSurvey enables JavaScript, starts the load and installs a
 * client. The client hides the bar when a page finishes. On a load error it offers a dialog whose
 * button reruns the whole load.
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

public class SurveyFragment extends Fragment {

    View root;
    WebView surveyWeb;
    ProgressBar webviewPb;

    public SurveyFragment(){}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_survey, container, false);

        surveyWeb = root.findViewById(R.id.survey_web_view);
        webviewPb = root.findViewById(R.id.web_view_pb);

        loadSurvey();
        return root;
    }

    /**
     * Each call reapplies the settings, restarts the load and replaces the client, which is what
     * the dialog's retry relies on.
     */
    private void loadSurvey(){
        surveyWeb.getSettings().setJavaScriptEnabled(true);
        surveyWeb.getSettings().getAllowContentAccess();


        surveyWeb.loadUrl("https://www.surveymonkey.com/r/DATChallengeKampala");

        surveyWeb.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The dialog is built on whatever activity hosts the fragment when the error
                // callback arrives.
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Check your internet connection and try again.");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Try Again",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Each failure can open another dialog, and each tap starts a
                                // fresh load.
                                loadSurvey();
                            }
                        });

                alertDialog.show();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Nothing here shows the bar again, so it stays hidden for any later retry.
                webviewPb.setVisibility(View.GONE);
            }
        });
    }
}
