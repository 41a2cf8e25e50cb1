/*
 * Binds schedule entries to rows of a vertical timeline. getItemViewType asks TimelineView for a
 * line type based on the row's position and the list size. onCreateViewHolder hands that type to
 * the holder, which sets up its line once, and onBindViewHolder only fills in time, title and
 * description.
 */
package com.zallatia.datconferenceapp.ui.agenda;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vipulasri.timelineview.TimelineView;
import com.zallatia.datconferenceapp.R;

import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleHolder> {

    List<Schedule> scheduleList;
    Context context;

    public ScheduleAdapter(Context context, List<Schedule> scheduleList){
        this.context = context;
        this.scheduleList = scheduleList;
    }

    @NonNull
    @Override
    public ScheduleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = View.inflate(context, R.layout.single_schedule_item_layout,
                null);

        return new ScheduleHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleHolder holder, int position) {
        Schedule thisSchedule = scheduleList.get(position);

        holder.scheduleTime.setText(thisSchedule.getTime());
        holder.scheduleTitle.setText(thisSchedule.getTitle());

        // Rows are recycled, so both branches set visibility. Without the VISIBLE branch, a row
        // hidden for an empty description would stay hidden when reused for an entry that has
        // text.
        if(thisSchedule.getDescription().isEmpty()){
            holder.scheduleDescription.setVisibility(View.GONE);
        }else{
            holder.scheduleDescription.setVisibility(View.VISIBLE);
            holder.scheduleDescription.setText(thisSchedule.getDescription());
        }
    }

    @Override
    public int getItemCount() {
        return scheduleList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on both position and count, so a row's line shape can change as items
        // are added. RecyclerView only hands a row to a holder created for the same type.
        return TimelineView.getTimeLineViewType(position,getItemCount());
    }

    public class ScheduleHolder extends RecyclerView.ViewHolder {

        TimelineView timelineView;
        AppCompatTextView scheduleTitle;
        AppCompatTextView scheduleTime;
        AppCompatTextView scheduleDescription;

        public ScheduleHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            timelineView = itemView.findViewById(R.id.timeline);
            // The line is configured only here at creation, which is why the view type is passed
            // into the constructor rather than applied while binding.
            timelineView.initLine(viewType);
            scheduleTitle = itemView.findViewById(R.id.schedule_title);
            scheduleTime = itemView.findViewById(R.id.schedule_time);
            scheduleDescription = itemView.findViewById(R.id.schedule_description);
        }
    }
}
