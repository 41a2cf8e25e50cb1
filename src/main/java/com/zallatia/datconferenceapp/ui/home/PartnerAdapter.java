/*
 * Shows each Partner as a logo card in a RecyclerView. The adapter reads the list it was given at
 * construction, so the list's owner adds entries and then attaches the adapter. Binding loads the
 * logo with Picasso. Tapping the logo opens its link in a browser, or shows a toast when the link
 * is empty.
 */
package com.zallatia.datconferenceapp.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatia.datconferenceapp.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.PartnerHolder> {

    Context context;
    List<Partner> partnerList;

    public PartnerAdapter(Context context, List<Partner> partnerList) {
        this.context = context;
        this.partnerList = partnerList;
    }

    @NonNull
    @Override
    public PartnerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_conference_partner,
                viewGroup, false);
        return new PartnerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PartnerHolder partnerHolder, int i) {
        final Partner partner = partnerList.get(i);
        // The URL is evicted from Picasso's cache and then loaded without memory or disk caching,
        // so each bind fetches the logo again; the placeholder shows until it arrives.
        Picasso.get().invalidate(partner.getPartnerImage());
        Picasso.get().load(partner.getPartnerImage())
                .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.dat).into(partnerHolder.partnerLogo);

        partnerHolder.partnerLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty url string means the partner has no page. If no app can handle the view
                // intent, the ActivityNotFoundException is only logged and nothing opens.
                if (partner.getPartnerUrl().isEmpty()) {
                    Toast.makeText(context, "Page Not Linked", Toast.LENGTH_SHORT).show();
                } else {
                    Uri page = Uri.parse(partner.getPartnerUrl());
                    Intent browserPage = new Intent(Intent.ACTION_VIEW, page);
                    try {
                        context.startActivity(browserPage);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return partnerList.size();
    }

    public class PartnerHolder extends RecyclerView.ViewHolder {

        ImageView partnerLogo;

        public PartnerHolder(@NonNull View itemView) {
            super(itemView);
            partnerLogo = itemView.findViewById(R.id.partner_logo);
        }
    }
}
