/*
 * Builds the More screen as two swipeable pages with tabs. onCreateView inflates the layout and
 * links the tab strip to the pager. It then fills a MorePagerAdapter with a new About page and a
 * new social media page and their titles, and sets that adapter on the pager.
 */
package com.zallatia.datconferenceapp.ui.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zallatia.datconferenceapp.R;

public class MoreFragment extends Fragment {

    ViewPager viewPager;
    MorePagerAdapter morePagerAdapter;
    TabLayout tabLayout;

    public MoreFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        viewPager = view.findViewById(R.id.more_views_pager);
        tabLayout = view.findViewById(R.id.more_views_tab);

        tabLayout.setupWithViewPager(viewPager);
        // The child fragment manager ties the pages to this fragment's lifecycle. This flag lets
        // only the visible page reach the resumed state, while the other page stays started.
        morePagerAdapter = new MorePagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        morePagerAdapter.addFragment(new AboutFragment(), "About");
        morePagerAdapter.addFragment(new SocialMediaFragment(), "#DATConference2019");

        viewPager.setAdapter(morePagerAdapter);

        return view;
    }
}
