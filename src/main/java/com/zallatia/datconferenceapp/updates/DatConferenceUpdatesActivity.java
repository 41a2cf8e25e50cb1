/*
 * Shows the conference update feed. onCreate sets up a vertical RecyclerView and an adapter that
 * shares updateList, then showConferenceUpdates POSTs to the update endpoint and receives the body
 * as a string. readUpdateResponse turns the JSON array into Update items, attaches the adapter and
 * hides the spinner. A successful parse stores the raw body in SharedPreferences. On a network
 * error, that stored body is parsed instead, so the last good feed still shows offline.
 */
package com.zallatia.datconferenceapp.updates;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.zallatia.datconferenceapp.R;
import com.zallatia.datconferenceapp.api.RestApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatConferenceUpdatesActivity extends AppCompatActivity {

    RecyclerView updateRv;
    ProgressBar updatePb;
    List<Update> updateList;
    UpdateAdapter updateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dat_conference_updates);
        // The networking library must be initialized before the request in showConferenceUpdates;
        // this runs on every onCreate.
        AndroidNetworking.initialize(this);

        updatePb = findViewById(R.id.update_progress_bar);
        updateRv = findViewById(R.id.update_recycler_view);
        updateList = new ArrayList<>();
        updateAdapter = new UpdateAdapter(this, updateList);
        updateRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        showConferenceUpdates();
    }

    private void showConferenceUpdates() {

        // The last successful response body is kept under "update_response"; each success that
        // reads whole overwrites it.
        final SharedPreferences updateSharedPrefs = getSharedPreferences("UPDATES_PREFS", MODE_PRIVATE);
        final SharedPreferences.Editor updatePrefsEditor = updateSharedPrefs.edit();

        AndroidNetworking.post(RestApi.UPDATE_API)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Cached once it has been read whole (the adapter is attached then), so a
                        // body that is not valid JSON keeps the last good one.
                        readUpdateResponse(response);
                        if (updateRv.getAdapter() != null) {
                            updatePrefsEditor.putString("update_response", response);
                            updatePrefsEditor.apply();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Fall back to the last cached response when offline
                        String response = updateSharedPrefs.getString("update_response", "");
                        // With nothing cached, getString returns the given default. The spinner is
                        // then hidden and the list stays without an adapter.
                        if (response.isEmpty()) {
                            updatePb.setVisibility(View.GONE);
                        }
                        else {
                            readUpdateResponse(response);
                        }
                    }
                });
    }

    private void readUpdateResponse(String response) {
        try {
            // Expects a top-level array of objects, each carrying the four keys read below.
            // getString also turns non-string values, such as numbers, into text.
            JSONArray parentJsonArray = new JSONArray(response);
            // Parsing appends to updateList without clearing it. For example, with three objects
            // where the second lacks update_date, the first object is added, the exception ends
            // the loop, and one item stays in the list with no adapter attached. An empty array
            // attaches the adapter with zero rows.
            for (int i = 0; i < parentJsonArray.length(); i++) {
                JSONObject updateObject = parentJsonArray.getJSONObject(i);
                // The JSON gives only a file name; prefixing RestApi.UPDATE_IMAGES makes the full
                // image URL.
                String image = RestApi.UPDATE_IMAGES+updateObject.getString("update_image");
                String title = updateObject.getString("update_title");
                String body = updateObject.getString("update_body");
                String date = updateObject.getString("update_date");

                // The Update constructor takes date before body, unlike the order in which they
                // are read above.
                updateList.add(new Update(image, title, date, body));

            }
            // Reached only when every entry parsed; a JSONException skips attaching the adapter,
            // and the catch hides the progress bar.
            updateRv.setAdapter(updateAdapter);
            updatePb.setVisibility(View.GONE);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            updatePb.setVisibility(View.GONE);
        }
    }
}
