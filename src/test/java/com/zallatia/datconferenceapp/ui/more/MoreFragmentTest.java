package com.zallatia.datconferenceapp.ui.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zallatia.datconferenceapp.AppTestSupport;
import com.zallatia.datconferenceapp.MainActivity;
import com.zallatia.datconferenceapp.R;

import org.junit.Test;

public class MoreFragmentTest extends AppTestSupport {

    @Test
    public void showsAboutAndTheSocialLinks() {
        MainActivity main = startMain();
        MoreFragment more = (MoreFragment) show(main, R.id.navigation_more);
        TabLayout tabs = more.getView().findViewById(R.id.more_views_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("About", tabs.getTabAt(0).getText().toString());
        assertEquals("#DATConference2019", tabs.getTabAt(1).getText().toString());

        ((ViewPager) more.getView().findViewById(R.id.more_views_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView social = more.getView().findViewById(R.id.social_media_rv);
        assertEquals(8, social.getAdapter().getItemCount());
        row(social, 3).performClick();
        Intent page = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.instagram.com/worldbank/", page.getDataString());
    }
}
