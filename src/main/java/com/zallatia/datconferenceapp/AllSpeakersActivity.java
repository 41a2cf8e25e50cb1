/*
 * Loads conference speakers from a REST endpoint and shows them in a list, with a progress bar
 * until loading ends. The last good response body is kept in shared preferences and shown when the
 * request fails. onCreate sets up the preferences, the shared list and adapter, and the views
 * before the request starts, because its callbacks use all of them. Both the network path and the
 * saved fallback go through readAllSpeakerResponse. That method fills the list and only then
 * attaches the adapter.
 */
package com.zallatia.datconferenceapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.zallatia.datconferenceapp.api.RestApi;
import com.zallatia.datconferenceapp.ui.home.Speaker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllSpeakersActivity extends AppCompatActivity {

    List<Speaker> speakerList;
    AllSpeakerAdapter allSpeakerAdapter;
    RecyclerView speakerRv;
    ProgressBar allSpeakerPb;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * The preferences file and the key are both "all_speakers". Changing either one loses access
     * to the body saved under the old name.
     */
    String PREF_NAME = "all_speakers";
    String all_speaker_response_key = "all_speakers";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_speakers);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must run before populateAllSpeakers sends its request.
        AndroidNetworking.initialize(this);
        preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        editor = preferences.edit();

        speakerList = new ArrayList<>();
        // The adapter shares this list object, so the reader only has to add to it before
        // attaching.
        allSpeakerAdapter = new AllSpeakerAdapter(this, speakerList);

        speakerRv = findViewById(R.id.all_speaker_rv);
        allSpeakerPb = findViewById(R.id.all_speaker_pb);

        // Called last, because the callbacks use the views, list and preferences set up above.
        populateAllSpeakers();
    }

    private void populateAllSpeakers() {
        // A POST with no body. The reply is read as a raw string so it can be saved to preferences
        // exactly as received.
        AndroidNetworking.
                post(RestApi.RETRIEVE_ALL_SPEAKERS)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Stored once it has been read whole (the adapter is attached then), so a
                        // bad body keeps the last good one.
                        readAllSpeakerResponse(response);
                        if (speakerRv.getAdapter() != null) {
                            editor.putString(all_speaker_response_key, response);
                            editor.apply();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // An empty default means nothing has been cached. This branch and the
                        // reader hide the progress bar.
                        String savedResponse = preferences.getString(all_speaker_response_key, "");
                        if(savedResponse.isEmpty()){
                            Toast.makeText(AllSpeakersActivity.this, "No Speaker Info", Toast.LENGTH_SHORT).show();
                            allSpeakerPb.setVisibility(View.GONE);
                        }else{
                            // The saved body goes through the same reader and is not saved again.
                            readAllSpeakerResponse(savedResponse);
                        }
                    }
                });
    }

    private void readAllSpeakerResponse(String response) {
        try {
            // A body that is not a JSON array, such as an object, throws here before anything is
            // added.
            JSONArray jsonArray = new JSONArray(response);
            // Every element needs image, name, position and description. A missing key throws and
            // ends the loop. Items added before that stay in the list, but the adapter is never
            // attached, and the catch says there is no speaker info.
            for(int i=0; i< jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The image value is relative. RestApi.SPEAKER_IMAGES is put in front, so "a.jpg"
                // becomes that prefix followed by "a.jpg".
                speakerList.add(new Speaker(
                        RestApi.SPEAKER_IMAGES + jsonObject.getString("image"),
                        jsonObject.getString("name"),
                        jsonObject.getString("position"),
                        jsonObject.getString("description")
                ));
            }
            // Attached only after the loop, so the RecyclerView gets the whole list at once and
            // needs no notify call.
            speakerRv.setAdapter(allSpeakerAdapter);
            allSpeakerPb.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(AllSpeakersActivity.this, "No Speaker Info", Toast.LENGTH_SHORT).show();
            allSpeakerPb.setVisibility(View.GONE);
        }
    }
}
