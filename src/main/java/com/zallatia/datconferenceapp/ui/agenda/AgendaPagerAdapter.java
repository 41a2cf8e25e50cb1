/*
 * Turns the agenda list into pager pages: each position gets a ScheduleFragment for that date's id
 * and a tab titled with its date. The list is held by reference, so the count follows whatever the
 * owning fragment has added.
 */
package com.zallatia.datconferenceapp.ui.agenda;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class AgendaPagerAdapter extends FragmentPagerAdapter {

    Context context;
    List<Agenda> agendaList;

    public AgendaPagerAdapter(Context context, List<Agenda> agendaList,
                              @NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.context = context;
        this.agendaList = agendaList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Passes the server id, not the position. Page 0 of [{"id":7,...}] therefore loads
        // schedules for date_id 7.
        return ScheduleFragment.newInstance(agendaList.get(position).getAgendaId());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return agendaList.get(position).getAgendaDate();
    }

    @Override
    public int getCount() {
        return agendaList.size();
    }
}
