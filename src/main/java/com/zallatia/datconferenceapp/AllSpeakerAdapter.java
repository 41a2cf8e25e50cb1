/*
 * Shows speakers as cards with a name and image, and opens a dialog with the speaker's image,
 * name, position and description when a card is tapped. The caller passes in the list, which the
 * adapter keeps and reads by position. Card images are invalidated and loaded with Picasso's
 * memory and network caching turned off. The dialog image uses Picasso's default caching. The
 * close button dismisses whichever dialog the field holds when it is clicked.
 */
package com.zallatia.datconferenceapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zallatia.datconferenceapp.ui.home.Speaker;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AllSpeakerAdapter extends RecyclerView.Adapter<AllSpeakerAdapter.AllSpeakerHolder> {

    Context context;
    List<Speaker> speakerList;
    /**
     * This adapter's builder and dialog. Each tap replaces both.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;


    /**
     * The list is kept by reference, so items the caller adds later show in getItemCount and
     * binding. AllSpeakersActivity fills it before attaching this adapter.
     */
    public AllSpeakerAdapter(Context context, List<Speaker> speakerList) {
        this.context = context;
        this.speakerList = speakerList;
    }

    @NonNull
    @Override
    public AllSpeakerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout params, but attachToRoot is false because the
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.single_all_speaker_card,parent,false);

        return new AllSpeakerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AllSpeakerHolder holder, int position) {
        // Final so the click listener below can read this position's speaker.
        final Speaker speaker=speakerList.get(position);
        holder.speakerName.setText(speaker.getSpeakerName());
        // Invalidating drops any cached bitmap for this URL, and the NO_CACHE policies skip the
        // caches, so each bind fetches the image again and shows the avatar placeholder meanwhile.
        Picasso.get().invalidate(speaker.getSpeakerImage());
        Picasso.get().load(speaker.getSpeakerImage())
                .placeholder(R.drawable.speaker_avatar)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(holder.speakerImage);

        // A new listener is set on every bind and replaces the one from the card's earlier
        // position, so a recycled card opens the speaker it now shows.
        holder.speakerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with no parent because the dialog built below supplies the container.
                View dialogView = LayoutInflater.from(context).inflate(R.layout.speaker_information_dialog, null);

                ImageView dialogSpeakerImage = dialogView.findViewById(R.id.dialog_speaker_image);
                TextView dialogSpeakerName = dialogView.findViewById(R.id.dialog_speaker_name);
                TextView dialogSpeakerPosition = dialogView.findViewById(R.id.dialog_speaker_position);
                TextView dialogSpeakerDescription = dialogView.findViewById(R.id.dialog_speaker_description);
                FloatingActionButton btnClose = dialogView.findViewById(R.id.dialog_close_btn);

                Picasso.get().load(speaker.getSpeakerImage())
                        .placeholder(R.drawable.speaker_avatar)
                        .into(dialogSpeakerImage);
                dialogSpeakerName.setText(speaker.getSpeakerName());
                dialogSpeakerPosition.setText(speaker.getSpeakerPosition());
                dialogSpeakerDescription.setText(speaker.getSpeakerDescription());

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field when clicked, not when attached, so it gets the dialog
                        // assigned just below.
                        dialog.dismiss();
                    }
                });

                builder = new AlertDialog.Builder(context);
                builder.setView(dialogView);
                dialog = builder.create();
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it is zero until the activity adds speakers.
        return speakerList.size();
    }

    /**
     * Looks up the card, image and name views once per inflated item, so binding does no view
     * lookups.
     */
    public class AllSpeakerHolder extends RecyclerView.ViewHolder
    {
        LinearLayout speakerCard;
        RoundedImageView speakerImage;
        TextView speakerName;
        public AllSpeakerHolder(@NonNull View itemView) {
            super(itemView);
            speakerCard = itemView.findViewById(R.id.speaker_card);
            speakerImage = itemView.findViewById(R.id.speaker_image);
            speakerName = itemView.findViewById(R.id.speaker_name);
        }
    }
}
