/*
 * Builds the conference home screen: a countdown that ticks each second, an image slider that
 * advances every four seconds with a row of dots tracking the page, and four horizontal card rows
 * filled from the network. onCreateView wires these up in order. Views, lists, adapters and the
 * preferences editor must exist before the populate calls, because the request callbacks read all
 * of them. Each row's request parses the reply into its list and caches the raw body under its own
 * key, and on a network error the cached body is parsed instead. onPause, onResume and
 * onDestroyView stop or restart the slide timer and the countdown ticks.
 */
package com.zallatia.datconferenceapp.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.zallatia.datconferenceapp.AllSpeakersActivity;
import com.zallatia.datconferenceapp.R;
import com.zallatia.datconferenceapp.VenueAndLogisticsActivity;
import com.zallatia.datconferenceapp.api.RestApi;
import com.zallatia.datconferenceapp.ui.home.slide.SlidingImageAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    ViewPager viewPager;
    View root;
    LinearLayout venuePage;
    TextView allSpeakers;
    RecyclerView speakerRv, hostsRv, partnerRv, sponsorRv;
    List<Speaker> speakerList;
    List<Partner> partnerList, sponsorList, hostsList;
    SpeakerAdapter speakerAdapter;
    PartnerAdapter partnerAdapter, sponsorAdapter, hostsAdapter;

    /**
     * Refilled from images by initiateSlide. The slider adapter receives this list, and dotsCount
     * is read back from that adapter's count.
     */
    ArrayList<Integer> imageArray = new ArrayList<>();
    static final Integer[] images = {R.drawable.dat_sample_image, R.drawable.dat_banner,
            R.drawable.speke_resort_munyonyo};

    ImageView[] dots;
    int dotsCount;
    LinearLayout dotsLayout;
    /**
     * Static, so the next page to show and the page count are shared by every instance and survive
     * view recreation; the update runnable reads and advances currentPage, wrapping to 0 when it
     * reaches NUM_PAGES.
     */
    static int currentPage = 0;
    static int NUM_PAGES = 0;
    /**
     * The Timer runs its task on a background thread, so the task only posts update to a Handler
     * on the main thread, and that Handler moves the ViewPager.
     */
    Timer swipeTimer;
    Runnable update;
    /**
     * handler and runnable drive the countdown; onResume also posts the slider update through this
     * same handler.
     */
    private Handler handler;
    private Runnable runnable;
    private TextView txtDay, txtHour, txtMinute, txtSecond, tvEventStart;

    private SharedPreferences preferences;
    /**
     * One preferences file holds the last good JSON body of each row under the four keys below, so
     * a row can be rebuilt when its request fails.
     */
    String PREF_NAME = "home";
    private SharedPreferences.Editor editor;
    SlidingImageAdapter slidingImageAdapter;
    ViewPager fragmentViewPager;
    private String speakers_response_key = "speakers_response";
    private String hosts_response_key = "hosts_response";
    private String partners_response_key = "partners_response";
    private String sponsors_response_key = "sponsors_response";

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the view itself; root is kept because
        // the countdown, the slide setup and textViewGone find their views through it later.
        root = inflater.inflate(R.layout.fragment_home, container, false);
        /* Count Down */
        txtDay = root.findViewById(R.id.txtDay);
        txtHour = root.findViewById(R.id.txtHour);
        txtMinute = root.findViewById(R.id.txtMinute);
        txtSecond = root.findViewById(R.id.txtSecond);
        tvEventStart = root.findViewById(R.id.tveventStart);
        // Its first tick comes a second after this call, so the countdown text views only need to
        // be found before then.
        countDownStart();
        /* Initialize Android Networking */
        AndroidNetworking.initialize(getActivity());
        // The preferences and editor must be set before the populate calls, since their callbacks
        // read and write the cache.
        preferences = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
        /* Initiate Sliders */
        initiateSlide();
        /* Initiate Speakers Card Recycler View */
        speakerList = new ArrayList<>();
        // Each adapter holds the very list object its reader later fills, so appending entries and
        // then calling setAdapter shows them.
        speakerAdapter = new SpeakerAdapter(getActivity(), speakerList);
        speakerRv = root.findViewById(R.id.speaker_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.HORIZONTAL, false);
        speakerRv.setLayoutManager(layoutManager);
        /* Initiate Hosts Card Recycler View */
        hostsList = new ArrayList<>();
        hostsAdapter = new PartnerAdapter(getActivity(), hostsList);
        hostsRv = root.findViewById(R.id.hosts_rv);
        LinearLayoutManager hostsLayout = new LinearLayoutManager(getActivity(),
                RecyclerView.HORIZONTAL, false);
        hostsRv.setLayoutManager(hostsLayout);
        /* Initiate Partners Card Recycler view */
        partnerList = new ArrayList<>();
        partnerAdapter = new PartnerAdapter(getActivity(), partnerList);
        partnerRv = root.findViewById(R.id.partner_rv);
        LinearLayoutManager partnerLayout = new LinearLayoutManager(getActivity(),
                RecyclerView.HORIZONTAL, false);
        partnerRv.setLayoutManager(partnerLayout);
        /* Initiate Sponsors Card Recycler view */
        sponsorList = new ArrayList<>();
        sponsorAdapter = new PartnerAdapter(getActivity(), sponsorList);
        sponsorRv = root.findViewById(R.id.sponsor_rv);
        LinearLayoutManager sponsorLayout = new LinearLayoutManager(getActivity(),
                RecyclerView.HORIZONTAL, false);
        sponsorRv.setLayoutManager(sponsorLayout);
        /* Populate all Data */
        populateSpeakers();
        populateHosts();
        populatePartners();
        populateSponsor();

        /* Venue Page */
        venuePage = root.findViewById(R.id.venue_and_logistics);
        // Opens the venue screen; the all-speakers link below opens the full speaker list.
        venuePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), VenueAndLogisticsActivity.class));
            }
        });
        allSpeakers = root.findViewById(R.id.view_all_speakers);
        allSpeakers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AllSpeakersActivity.class));
            }
        });
        return root;
    }

    /**
     * Updates the countdown once a second on the main thread. The first tick runs one second after
     * onCreateView, and onDestroyView stops the ticks.
     */
    private void countDownStart() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The next tick is posted before the work, so the countdown keeps repeating
                // whichever branch runs, until onDestroyView removes this runnable.
                handler.postDelayed(this, 1000);
                try {
                    // Change this your event Date
                    SimpleDateFormat format = new SimpleDateFormat(
                            "yyyy-MM-dd", Locale.getDefault());
                    // Both dates are midnight in the device's default time zone. event_date is the
                    // start, and event_end_date is the next midnight, which ends the "started"
                    // window; currentDate is now.
                    Date event_date = format.parse("2019-11-19");
                    Date event_end_date = format.parse("2019-11-20");
                    Date currentDate = new Date();

                    // A current time exactly equal to the start is not after it, so it falls to
                    // the countdown branch and shows all zeros.
                    if (currentDate.after(event_date)) {
                        if (currentDate.before(event_end_date)) {
                            tvEventStart.setVisibility(View.VISIBLE);
                            tvEventStart.setText("Event started!");
                            // Once the event has started or ended, the four number boxes and their
                            // header are hidden and only the status text shows.
                            textViewGone();
                        } else {
                            if (currentDate.after(event_date)) {
                                tvEventStart.setVisibility(View.VISIBLE);
                                tvEventStart.setText("Event Ended!");
                                textViewGone();
                            }
                        }
                    } else {
                        // diff is the milliseconds left; each unit takes whole divisions and drops
                        // the larger units with modulo. For diff 90,061,000 ms: Days 1, Hours 25 %
                        // 24 = 1, Minutes 1501 % 60 = 1, Seconds 90061 % 60 = 1.
                        long diff = event_date.getTime() - currentDate.getTime();
                        long Days = diff / (24 * 60 * 60 * 1000);
                        long Hours = diff / (60 * 60 * 1000) % 24;
                        long Minutes = diff / (60 * 1000) % 60;
                        long Seconds = diff / 1000 % 60;
                        // %02d pads to two digits, so 5 shows as 05; a count of 100 days or more
                        // shows three digits.
                        txtDay.setText(String.format("%02d", Days));
                        txtHour.setText(String.format("%02d", Hours));
                        txtMinute.setText(String.format("%02d", Minutes));
                        txtSecond.setText(String.format("%02d", Seconds));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Hides the countdown boxes and their header by id through root; once the event has started,
     * this runs on every tick and sets the same GONE state again.
     */
    private void textViewGone() {
        root.findViewById(R.id.LinearLayout1).setVisibility(View.GONE);
        root.findViewById(R.id.LinearLayout2).setVisibility(View.GONE);
        root.findViewById(R.id.LinearLayout3).setVisibility(View.GONE);
        root.findViewById(R.id.LinearLayout4).setVisibility(View.GONE);
        root.findViewById(R.id.textViewheader1).setVisibility(View.GONE);
    }

    /**
     * Sets up the image slider, its page dots and its auto-advance timer. It must run after root
     * is inflated, because it finds the pager and the dot row through root.
     */
    private void initiateSlide() {
        // Cleared first so that a second call does not append the three images again.
        imageArray.clear();
        Collections.addAll(imageArray, images);
        viewPager = root.findViewById(R.id.slide_view_pager);
        slidingImageAdapter = new SlidingImageAdapter(getActivity(), imageArray);
        viewPager.setAdapter(slidingImageAdapter);
        dotsLayout = root.findViewById(R.id.dotsLayout);
        // One dot per page. dots[0] is marked active below, which needs at least one image, and
        // onPageSelected indexes dots by page position, so the dot count must match the page
        // count.
        dotsCount = slidingImageAdapter.getCount();
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getActivity());
            dots[i].setImageResource(R.drawable.nonactive_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            dotsLayout.addView(dots[i], params);
        }
        dots[0].setImageResource(R.drawable.active_dot);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Every dot is reset and then the selected page's dot is lit, so exactly one dot
                // is active whether the page changed by swipe or by the timer.
                for (int x = 0; x < dotsCount; x++) {
                    dots[x].setImageResource(R.drawable.nonactive_dot);
                }
                dots[i].setImageResource(R.drawable.active_dot);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // NUM_PAGES comes from the static images array, not the adapter, so the wrap point follows
        // that array's length.
        NUM_PAGES = images.length;
        final Handler handler = new Handler();
        update = new Runnable() {
            public void run() {
                // Trace with three pages: currentPage 0, 1 and 2 are shown, then the value 3
                // resets to 0. The first tick shows page 0, which is already on screen, so the
                // first visible move comes on the second tick.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Post-increment shows currentPage and then stores the next index; the smooth
                // scroll fires onPageSelected, which updates the dots.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        // First run after 4000 ms, then every 4000 ms.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 4000, 4000);
    }

    /**
     * type_id "3" requests sponsors; partners use "2" and hosts use "1". On success the body is
     * cached once it has been read whole (the adapter is attached then), so a bad body keeps the
     * last good fallback. On error the cached body is used, and an empty cache means nothing has
     * been stored yet. The request may end after the user left, when there is no activity to toast
     * on.
     */
    private void populateSponsor() {
        AndroidNetworking.post(RestApi.RETRIEVE_PARTNERS)
                .addBodyParameter("type_id", "3")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        readSponsorResponse(response);
                        if (sponsorRv.getAdapter() != null) {
                            editor.putString(sponsors_response_key, response);
                            editor.apply();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        String savedResponse = preferences.getString(sponsors_response_key, "");
                        if (savedResponse.isEmpty()) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "No Sponsors", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            readSponsorResponse(savedResponse);
                        }
                    }
                });
    }

    /**
     * Appends to sponsorList without clearing it. Every entry needs "image" and "url". A missing
     * key throws JSONException, which leaves the earlier entries in the list but skips setAdapter
     * and says there are none.
     * The logo URL is the PartnerLogos base URL followed by the image file name.
     */
    private void readSponsorResponse(String response) {
        try {
            // A body that is not a JSON array throws here, before any entry is added.
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String partnerImage = RestApi.PARTNER_LOGOS
                        + object.getString("image");
                String partnerUrl = object.getString("url");
                sponsorList.add(new Partner(partnerImage, partnerUrl));
            }
            // Reached only after the whole array has parsed, so a non-null adapter tells
            // populateSponsor that the body is worth caching.
            sponsorRv.setAdapter(sponsorAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "No Sponsors", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Follows populateSponsor's flow for the partner row, caching under partners_response_key and
     * showing "No Partners" when neither the network nor the cache yields data.
     */
    private void populatePartners() {
        AndroidNetworking.post(RestApi.RETRIEVE_PARTNERS)
                .addBodyParameter("type_id", "2")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        readPartnersResponse(response);
                        if (partnerRv.getAdapter() != null) {
                            editor.putString(partners_response_key, response);
                            editor.apply();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        String savedResponse = preferences.getString(partners_response_key, "");
                        if (savedResponse.isEmpty()) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "No Partners", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            readPartnersResponse(savedResponse);
                        }
                    }
                });
    }

    /**
     * Parses into partnerList in the same way readSponsorResponse fills sponsors. For a given
     * view, either onResponse or onError calls it, so the entries are appended once per view.
     */
    private void readPartnersResponse(String response) {
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String partnerImage = RestApi.PARTNER_LOGOS
                        + object.getString("image");
                String partnerUrl = object.getString("url");
                partnerList.add(new Partner(partnerImage, partnerUrl));
            }
            partnerRv.setAdapter(partnerAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "No Partners", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hosts row: same flow as the other rows, cached under hosts_response_key.
     */
    private void populateHosts() {
        AndroidNetworking.post(RestApi.RETRIEVE_PARTNERS)
                .addBodyParameter("type_id", "1")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        readHostsResponse(response);
                        if (hostsRv.getAdapter() != null) {
                            editor.putString(hosts_response_key, response);
                            editor.apply();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        String savedResponse = preferences.getString(hosts_response_key, "");
                        if (savedResponse.isEmpty()) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "No Hosts", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            readHostsResponse(savedResponse);
                        }
                    }
                });
    }

    /**
     * Appends to hostsList and attaches hostsAdapter only when every entry has both "image" and
     * "url".
     */
    private void readHostsResponse(String response) {
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String partnerImage = RestApi.PARTNER_LOGOS
                        + object.getString("image");
                String partnerUrl = object.getString("url");
                hostsList.add(new Partner(partnerImage, partnerUrl));
            }
            hostsRv.setAdapter(hostsAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "No Hosts", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This request sends no body parameters; readSpeakerResponse keeps at most the first four
     * entries of the reply.
     */
    private void populateSpeakers() {
        AndroidNetworking.post(RestApi.RETRIEVE_ALL_SPEAKERS)
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                readSpeakerResponse(response);
                if (speakerRv.getAdapter() != null) {
                    editor.putString(speakers_response_key, response);
                    editor.apply();
                }
            }

            @Override
            public void onError(ANError anError) {
                String savedResponse = preferences.getString(speakers_response_key, "");
                if (savedResponse.isEmpty()) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "No Speaker Info", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    readSpeakerResponse(savedResponse);
                }
            }
        });
    }

    /**
     * Each speaker entry needs "image", "name", "position" and "description". Any missing key
     * aborts the loop before setAdapter and says there is no speaker info, as in the partner
     * readers.
     */
    private void readSpeakerResponse(String response) {
        try {
            JSONArray array = new JSONArray(response);
            /* Home page shows at most the first four speakers */
            for (int i = 0; i < 4 && i < array.length(); i++) {
                // With 10 entries the loop reads indexes 0 to 3; with 2 entries it stops after
                // index 1.
                JSONObject speakerObject = array.getJSONObject(i);
                // The photo URL is SPEAKER_IMAGES followed by the image file name.
                String speakerImage = RestApi.SPEAKER_IMAGES
                        + speakerObject.getString("image");
                String speakerName = speakerObject.getString("name");
                String speakerPosition = speakerObject.getString("position");
                String speakerDescription = speakerObject.getString("description");
                speakerList.add(new Speaker(speakerImage, speakerName,
                        speakerPosition, speakerDescription));
            }
            speakerRv.setAdapter(speakerAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "No Speaker Info", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so onResume() schedules a new one.
     */
    public void onPause() {
        super.onPause();
        swipeTimer.cancel();
    }

    /**
     * Swaps in a new swipe timer for the one onPause() cancelled; the first resume replaces the
     * one initiateSlide() made. handler is on the main thread, as the slide's is.
     */
    @Override
    public void onResume() {
        super.onResume();
        swipeTimer.cancel();
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 4000, 4000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown ticks, so they no longer touch this view's text views once the view
        // is gone; the swipe timer is cancelled in onPause instead.
        handler.removeCallbacks(runnable);
    }
}
