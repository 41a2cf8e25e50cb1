/*
 * Builds the agenda screen: a tab strip bound to a pager with one page per conference date.
 * onCreateView posts to the dates endpoint, then creates the pager adapter over the same
 * agendaList that the response fills. The adapter is attached only after a body parses, so the
 * tabs appear at that point. Parsed bodies are cached in the "Agenda" preferences, and a failed
 * request falls back to that cache.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.tabs.TabLayout;
import com.zallatia.datconferenceapp.R;
import com.zallatia.datconferenceapp.api.RestApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendaFragment extends Fragment {

    View root;
    private TabLayout agendaTablayout;
    private ViewPager agendaViewPager;
    private List<Agenda> agendaList;
    private AgendaPagerAdapter agendaPagerAdapter;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    String PREF_NAME = "Agenda";
    /**
     * This is the only key used, so each newly cached body replaces the previous one.
     */
    private String agenda_response_key = "agenda_response";


    public AgendaFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_agenda, container, false);

        // Initialize Android Networking
        AndroidNetworking.initialize(getActivity());
        preferences = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();

        agendaList = new ArrayList<>();
        // The request is asynchronous. Its listener uses agendaViewPager and agendaPagerAdapter,
        // which are assigned below after this call returns.
        populateAgendaDates();

        agendaPagerAdapter = new AgendaPagerAdapter(getActivity(), agendaList,
                getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        agendaViewPager = root.findViewById(R.id.view_pager);

        agendaTablayout = root.findViewById(R.id.tabs);
        // Tabs take their titles from the adapter's getPageTitle, so they fill in once
        // readAgendaResponse sets the adapter.
        agendaTablayout.setupWithViewPager(agendaViewPager);

        return root;
    }

    private void populateAgendaDates() {

        // Emptied first because readAgendaResponse only appends and never clears.
        agendaList.clear();
        AndroidNetworking.post(RestApi.AGENDA_DATES)
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {

                readAgendaResponse(response);

                // Each successful response that was read whole (the adapter is attached then)
                // overwrites the cache, so a bad body keeps the last good one.
                if (agendaViewPager.getAdapter() != null) {
                    editor.putString(agenda_response_key, response);
                    editor.apply();
                }

            }

            @Override
            public void onError(ANError anError) {

                // The empty default means nothing was ever cached; for example, a first launch
                // with no network gets the toast and no tabs.
                String agenda_response = preferences.getString(agenda_response_key, "");

                if (agenda_response.isEmpty()) {
                    // The request may end after the user left, with no activity to toast on.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "No Agenda Created Yet.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    readAgendaResponse(agenda_response);
                }
            }
        });

    }

    /**
     * Expects a JSON array of objects with "id" and "date". A missing key throws, which stops the
     * loop with earlier rows already added, skips attaching the adapter and says there is no
     * agenda.
     */
    private void readAgendaResponse(String response) {
        try {
            JSONArray dateArray = new JSONArray(response);

            // Example: [{"id":4,"date":"Day 1"}] adds Agenda(4, "Day 1"). That gives one tab
            // titled Day 1 whose page loads schedules for id 4.
            for (int i = 0; i < dateArray.length(); i++) {
                JSONObject jsonObject = dateArray.getJSONObject(i);
                agendaList.add(new Agenda(jsonObject.getInt("id"),
                        jsonObject.getString("date")));
            }

            // Attaching the adapter shows the tabs and is also the condition onResponse checks
            // before caching the body.
            agendaViewPager.setAdapter(agendaPagerAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "No Agenda Created Yet.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
