/*
 * Shows the conference's social and web links as a list. onCreateView inflates the layout, creates
 * an empty list and an adapter that holds that same list. addSocialMediaTags then fills the list
 * and only afterwards attaches the adapter to the RecyclerView. The adapter gets its context from
 * getActivity() when the view is created, and uses it both to inflate rows and to start view
 * intents.
 */
package com.zallatia.datconferenceapp.ui.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatia.datconferenceapp.R;

import java.util.ArrayList;
import java.util.List;

public class SocialMediaFragment extends Fragment {


    RecyclerView recyclerView;
    SocialMediaAdapter socialMediaAdapter;
    List<SocialMedia> socialMediaList;
    View root;

    public SocialMediaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_social_media, container, false);
        recyclerView = root.findViewById(R.id.social_media_rv);
        // A new list and a new adapter are made on each view creation, so entries from an earlier
        // view do not pile up when the view is recreated.
        socialMediaList = new ArrayList<>();
        socialMediaAdapter = new SocialMediaAdapter(getActivity(), socialMediaList);

        addSocialMediaTags();
        return root;
    }

    /**
     * Adds eight fixed entries. The first three URLs are share links whose target page is
     * URL-encoded in the query, and the other five open pages directly. Two entries reuse
     * website_icon.
     */
    private void addSocialMediaTags() {
        // Each entry below is added once per view creation; list order is display order.
        socialMediaList.add(new SocialMedia(R.drawable.facebook_icon, "Facebook", "https://www.facebook.com/sharer/sharer.php?u=https%3A%2F%2Fwww.worldbank.org%2Fen%2Fevents%2F2019%2F04%2F05%2Fdisruptive-agricultural-technology-challenge-and-conference%3Fcid&t=Disruptive%20Agricultural%20Technology%20Challenge%20and%20Conference"));
        socialMediaList.add(new SocialMedia(R.drawable.twitter_icon, "Twitter", "https://twitter.com/intent/tweet?original_referer=https%3A%2F%2Fwww.worldbank.org%2Fen%2Fevents%2F2019%2F04%2F05%2Fdisruptive-agricultural-technology-challenge-and-conference&source=tweetbutton&text=Disruptive%20Agricultural%20Technology%20Challenge%20and%20Conference&url=https%3A%2F%2Fwww.worldbank.org%2Fen%2Fevents%2F2019%2F04%2F05%2Fdisruptive-agricultural-technology-challenge-and-conference%3Fcid%3DSHR_SitesShareTT_EN_EXT&via=WorldBank&ref_src=twsrc"));
        socialMediaList.add(new SocialMedia(R.drawable.linkedin_icon, "Linkedin", "https://www.linkedin.com/sharing/share-offsite/?url=https%3A%2F%2Fwww.worldbank.org%2Fen%2Fevents%2F2019%2F04%2F05%2Fdisruptive-agricultural-technology-challenge-and-conference%3Fcid"));
        socialMediaList.add(new SocialMedia(R.drawable.instagram_icon, "Instagram", "https://www.instagram.com/worldbank/"));
        socialMediaList.add(new SocialMedia(R.drawable.youtube_icon, "Youtube", "https://www.youtube.com/user/WorldBank"));
        socialMediaList.add(new SocialMedia(R.drawable.blogger_icon, "Blog", "http://event-site.example/dat/blog/"));
        socialMediaList.add(new SocialMedia(R.drawable.website_icon, "Event Website", "http://event-site.example/dat/"));
        socialMediaList.add(new SocialMedia(R.drawable.website_icon, "Org Website", "https://www.worldbank.org/"));

        // The adapter is attached only after the list is full, so the first layout already counts
        // all eight rows without any notify call. Entries appended after this point would need
        // one.
        recyclerView.setAdapter(socialMediaAdapter);
    }
}
