/*
 * Reads the image URL, title, body and date extras off the starting intent and fills the preview
 * views, loading the image asynchronously.
 */
package com.zallatia.datconferenceapp.updates;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.zallatia.datconferenceapp.R;

/**
 * Shows one update in full from the extras UpdateAdapter puts on its intent.
 */
public class UpdatePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_preview);

        Intent intent = getIntent();
        ImageView previewImage = findViewById(R.id.preview_image);
        TextView previewTitle = findViewById(R.id.preview_title);
        TextView previewBody = findViewById(R.id.preview_body);
        TextView previewDate = findViewById(R.id.preview_date);

        // Picasso shows the sample drawable until the download arrives, then sets the image on the
        // view.
        Picasso.get().load(intent.getStringExtra("image"))
                .placeholder(R.drawable.dat_sample_image)
                .into(previewImage);
        previewTitle.setText(intent.getStringExtra("title"));
        previewBody.setText(intent.getStringExtra("body"));
        // The raw server date goes through UpdateAdapter's formatDate, so both screens display
        // dates the same way; an adapter is built only to call it.
        previewDate.setText(new UpdateAdapter().formatDate(intent.getStringExtra("date")));
    }
}
