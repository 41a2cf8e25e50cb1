/*
 * Binds Update items to feed rows. Each bind loads the image from the network, fills in title and
 * body, and shows the date reformatted by formatDate. A tap opens UpdatePreviewActivity with the
 * item's fields as extras. The list is read live from the caller, who owns and fills it.
 */
package com.zallatia.datconferenceapp.updates;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatia.datconferenceapp.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpdateAdapter extends RecyclerView.Adapter<UpdateAdapter.UpdateHolder> {

    Context context;
    List<Update> updateList;

    public UpdateAdapter() {
    }

    public UpdateAdapter(Context context, List<Update> updateList) {
        this.context = context;
        this.updateList = updateList;
    }

    @NonNull
    @Override
    public UpdateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UpdateHolder(LayoutInflater.from(context).inflate(R.layout.single_update_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UpdateHolder holder, int position) {
        final Update update = updateList.get(position);

        // The URL is invalidated and both the memory and disk caches are skipped, so every bind
        // downloads the image again and a changed server image shows on the next bind. The
        // placeholder fills the view while loading.
        Picasso.get().invalidate(update.getImage());
        Picasso.get()
                .load(update.getImage())
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.dat_sample_image)
                .into(holder.updateImage);

        holder.updateBody.setText(update.getBody());
        holder.updateTitle.setText(update.getTitle());
        holder.updateDate.setText(formatDate(update.getDate()));

        holder.updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent updatePreviewIntent = new Intent(context, UpdatePreviewActivity.class);
                updatePreviewIntent.putExtra("image", update.getImage());
                updatePreviewIntent.putExtra("title", update.getTitle());
                updatePreviewIntent.putExtra("body", update.getBody());
                // The date is passed in its raw year-month-day form, not as formatted for the row.
                updatePreviewIntent.putExtra("date", update.getDate());
                context.startActivity(updatePreviewIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return updateList.size();
    }

    public class UpdateHolder extends RecyclerView.ViewHolder {

        ImageView updateImage;
        TextView updateTitle;
        TextView updateBody;
        TextView updateDate;
        LinearLayout updateLayout;

        public UpdateHolder(@NonNull View itemView) {
            super(itemView);

            updateLayout = itemView.findViewById(R.id.update_layout);
            updateImage = itemView.findViewById(R.id.update_image);
            updateTitle = itemView.findViewById(R.id.update_title);
            updateBody = itemView.findViewById(R.id.update_body);
            updateDate = itemView.findViewById(R.id.update_date);
        }
    }

    /**
     * Parses yyyy-MM-dd and prints it as short weekday, day without zero padding, short month name
     * and four-digit year, using the default locale for the names. A string that fails to parse is
     * logged and gives an empty string, so the row shows no date. Parsing is lenient and reads
     * only from the start of the string, so a month of 13 rolls into the next year and trailing
     * text such as a time is ignored.
     */
    public String formatDate(String date) {
        String dateString = "";

        SimpleDateFormat oldDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat newDateFormat = new SimpleDateFormat("EEE, d MMM yyyy");
        Date convertedDate = null;

        try {
            convertedDate = oldDateFormat.parse(date);
            dateString = newDateFormat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateString;
    }
}
