/*
 * Pairs an agenda date's server id with its label. The pager uses the id to load that page and the
 * label as the tab title.
 */
package com.zallatia.datconferenceapp.ui.agenda;

public class Agenda {
    String agendaDate;
    int agendaId;

    public Agenda(int id, String date){
        this.agendaId = id;
        this.agendaDate = date;
    }

    public int getAgendaId(){
        return agendaId;
    }

    public String getAgendaDate() {
        return agendaDate;
    }
}
