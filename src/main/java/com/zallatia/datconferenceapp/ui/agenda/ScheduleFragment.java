/*
 * Shows one agenda date's schedule as a timeline list. newInstance stores the date id in the
 * arguments. onCreateView pushes the id into a fragment-scoped ScheduleViewModel and observes it
 * back, and the observer calls populateData once per created view. populateData posts the id to
 * the schedules endpoint, parses the reply into scheduleList and attaches the adapter, caching the
 * body in the "Schedule" preferences under that id. A failed request reads the cached body
 * instead.
 */
package com.zallatia.datconferenceapp.ui.agenda;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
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

public class ScheduleFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private ScheduleAdapter scheduleAdapter;
    /**
     * Gates the observer so only the first value delivered after each onCreateView triggers a
     * fetch; later emissions for the same view are ignored.
     */
    boolean isChanged = true;
    private List<Schedule> scheduleList;
    private RecyclerView scheduleRv;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    String PREF_NAME = "Schedule";

    private ScheduleViewModel mViewModel;

    public static ScheduleFragment newInstance(Integer index) {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Reset for every new view, so a view rebuilt while the fragment instance survives fetches
        // again.
        isChanged = true;
        // Scoped to this fragment, so a view recreated during the fragment's life gets the same
        // model instance back.
        mViewModel = ViewModelProviders.of(this).get(ScheduleViewModel.class);
        // Stays 0 when the fragment has no arguments, which posts date_id 0.
        int index = 0;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        // Set before observing. LiveData delivers its current value to a new observer once the
        // owner is started, so the fetch starts without any further setIndex.
        mViewModel.setIndex(index);
        View root = inflater.inflate(R.layout.schedule_fragment, container, false);

        // Initialize Android Networking
        AndroidNetworking.initialize(getActivity());
        preferences = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();

        scheduleRv = root.findViewById(R.id.schedule_item_recycler_view);
        scheduleList = new ArrayList<>();
        // The adapter wraps scheduleList but is attached only in readScheduleResponse, so the list
        // stays blank until a body parses.
        scheduleAdapter = new ScheduleAdapter(getActivity(), scheduleList);
        scheduleRv.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mViewModel.getDataItem().observe(getViewLifecycleOwner(), (@Nullable Integer id) -> {

            if (isChanged) {
                populateData(id);
                isChanged = false;
            }

        });
        return root;
    }

    private void populateData(Integer id) {

        scheduleList.clear();

        // The id travels as a form field; for example, id 3 posts date_id=3. The same string "3"
        // is the cache key used below.
        AndroidNetworking.post(RestApi.AGENDA_DATE_SCHEDULES)
                .addBodyParameter("date_id", String.valueOf(id))
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {

                // Read data received from json
                readScheduleResponse(response);

                // Save data to shared Prefs once it was read whole (the adapter is attached then)
                if (scheduleRv.getAdapter() != null) {
                    // Keyed per date id, so each tab keeps its own cached reply, and a newer
                    // parsed reply for that id overwrites it.
                    editor.putString(String.valueOf(id), response);
                    editor.apply();
                }
            }

            @Override
            public void onError(ANError anError) {
                // Retrieve data from sharedPrefs
                // Falls back to the last response cached for this id.
                String schedule_response = preferences.getString(String.valueOf(id), "");

                // Read cached data, if any
                if (schedule_response.isEmpty()) {
                    // The request may end after the user left, with no activity to toast on.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "No Schedule Created Yet.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The cached body goes through the same parse as a live one, so it fills the
                    // list and attaches the adapter the same way.
                    readScheduleResponse(schedule_response);
                }
            }
        });
    }

    /**
     * Expects a JSON array of objects with "title", "time" and "description". A missing key
     * throws, which stops the loop, skips attaching the adapter and says there is no schedule.
     */
    private void readScheduleResponse(String response) {

        try {
            JSONArray scheduleArray = new JSONArray(response);
            // Cleared only after the text parses as an array, so a body that is not a JSON array
            // leaves the previous rows in place.
            scheduleList.clear();
            for (int s = 0; s < scheduleArray.length(); s++) {
                JSONObject jsonObject = scheduleArray.getJSONObject(s);
                scheduleList.add(new Schedule(jsonObject.getString("title"),
                        jsonObject.getString("time"),
                        jsonObject.getString("description")));
            }

            // Setting the adapter displays the rows and is also the condition onResponse checks
            // before caching.
            scheduleRv.setAdapter(scheduleAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "No Schedule Created Yet.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
