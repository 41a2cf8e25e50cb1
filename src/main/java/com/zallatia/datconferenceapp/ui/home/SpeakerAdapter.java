/*
 * Shows each Speaker as a card with a photo and a name, in a RecyclerView backed by the list given
 * at construction. Tapping a card inflates a dialog layout, fills it with the speaker's photo,
 * name, position and description, and shows it as an AlertDialog. The dialog's floating close
 * button dismisses it. The dialog and its builder are kept in adapter fields that every card
 * shares.
 */
package com.zallatia.datconferenceapp.ui.home;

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
import com.zallatia.datconferenceapp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SpeakerAdapter extends RecyclerView.Adapter<SpeakerAdapter.SpeakerHolder> {

    Context context;
    List<Speaker> speakerList;

    public SpeakerAdapter(Context context, List<Speaker> speakerList) {
        this.context = context;
        this.speakerList = speakerList;
    }

    @NonNull
    @Override
    public SpeakerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_speaker_card,
                viewGroup, false);
        return new SpeakerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpeakerHolder speakerHolder, int i) {
        final Speaker speaker = speakerList.get(i);
        speakerHolder.speakerName.setText(speaker.getSpeakerName());
        // The card photo's URL is evicted from Picasso's cache and then loaded with the memory and
        // network caches skipped, so it is fetched again on each bind.
        Picasso.get().invalidate(speaker.getSpeakerImage());
        Picasso.get().load(speaker.getSpeakerImage()).placeholder(R.drawable.speaker_avatar)
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                .into(speakerHolder.speakerImage);

        speakerHolder.speakerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inflated with a null parent because the AlertDialog supplies the window; a fresh
                // view is built on every tap.
                View dialogView = LayoutInflater.from(context).inflate(
                        R.layout.speaker_information_dialog, null);
                ImageView dialogImage = dialogView.findViewById(R.id.dialog_speaker_image);
                TextView dialogName = dialogView.findViewById(R.id.dialog_speaker_name);
                TextView dialogPosition = dialogView.findViewById(R.id.dialog_speaker_position);
                TextView dialogDescription = dialogView.findViewById(R.id.dialog_speaker_description);
                FloatingActionButton closeButton = dialogView.findViewById(R.id.dialog_close_btn);

                // The dialog photo uses Picasso's default caching policies, unlike the card image.
                Picasso.get().load(speaker.getSpeakerImage()).placeholder(R.drawable.speaker_avatar)
                        .into(dialogImage);

                dialogName.setText(speaker.getSpeakerName());
                dialogPosition.setText(speaker.getSpeakerPosition());
                dialogDescription.setText(speaker.getSpeakerDescription());

                // The close listener reads the dialog field only when it is clicked, by which time
                // the assignment below has run.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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

    /**
     * The builder and dialog of the last card tapped in this adapter.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    @Override
    public int getItemCount() {
        return speakerList.size();
    }

    public class SpeakerHolder extends RecyclerView.ViewHolder {

        RoundedImageView speakerImage;
        LinearLayout speakerCard;
        TextView speakerName;

        public SpeakerHolder(@NonNull View itemView) {
            super(itemView);
            speakerCard = itemView.findViewById(R.id.speaker_card);
            speakerImage = itemView.findViewById(R.id.speaker_image);
            speakerName = itemView.findViewById(R.id.speaker_name);
        }
    }
}
