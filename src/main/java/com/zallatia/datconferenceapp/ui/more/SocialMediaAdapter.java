/*
 * Turns a list of SocialMedia entries into tappable rows. Each row shows the icon and label. A tap
 * shows a short "Page Not Linked" toast when the URL is empty, and otherwise asks the system to
 * view the URL. The adapter reads the list it was given directly, so the caller fills and owns it,
 * and getItemCount follows the list's current size.
 */
package com.zallatia.datconferenceapp.ui.more;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatia.datconferenceapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.SocialMediaHolder> {

    Context context;
    List<SocialMedia> socialMediaList;

    public SocialMediaAdapter(Context context, List<SocialMedia> socialMediaList) {
        this.context = context;
        this.socialMediaList = socialMediaList;
    }

    @NonNull
    @Override
    public SocialMediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent to get its layout params but is not attached,
        // because RecyclerView adds the row itself.
        return new SocialMediaHolder(LayoutInflater.from(context).inflate(R.layout.single_social_media_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SocialMediaHolder holder, int position) {
        // The item is captured as a final local. The click listener is replaced on every bind, so
        // it always acts on the entry currently shown in this row.
        final SocialMedia socialMedia = socialMediaList.get(position);
        holder.mediaName.setText(socialMedia.getMediaName());
        holder.mediaImage.setImageResource(socialMedia.getMediaImage());

        holder.mediaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (socialMedia.getMediaUrl().isEmpty()) {
                    Toast.makeText(context, "Page Not Linked", Toast.LENGTH_SHORT).show();
                }
                else {
                    Uri uri = Uri.parse(socialMedia.getMediaUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // If no installed app can view the URI, the exception is only logged and the
                    // tap does nothing visible.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        activityNotFoundException.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return socialMediaList.size();
    }

    public class SocialMediaHolder extends RecyclerView.ViewHolder {

        CircleImageView mediaImage;
        TextView mediaName;
        LinearLayout mediaLayout;

        public SocialMediaHolder(@NonNull View itemView) {
            super(itemView);

            mediaImage = itemView.findViewById(R.id.media_image);
            mediaName = itemView.findViewById(R.id.media_name);
            mediaLayout = itemView.findViewById(R.id.media_layout);
        }
    }
}
