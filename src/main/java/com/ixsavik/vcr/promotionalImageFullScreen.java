/*
 * Shows one advertisement image full screen, with its title in the toolbar and an up arrow that
 * closes the screen.
 */
package com.ixsavik.vcr;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixsavik.vcr.utility.Constants;
import com.squareup.picasso.Picasso;

/**
 * An advertisement notification: its image full screen under its title. Extras "Title" and
 * "image" (a file name under NEW_IMAGE_URL_ORIGINAL).
 */
public class promotionalImageFullScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotional_image_full_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("Title");
        // A missing title becomes an empty string instead of reaching Html.fromHtml as null;
        // entities in the title are rendered as text.
        getSupportActionBar().setTitle(title == null ? "" : Html.fromHtml(title));

        ImageView imageViewPromotional = findViewById(R.id.imageViewPromotional);
        // Spaces are encoded as %20 so image names containing them still load.
        String imageURI = (Constants.NEW_IMAGE_URL_ORIGINAL + getIntent().getStringExtra("image")).replaceAll(" ", "%20");
        // The same placeholder shows while the image loads and if loading fails. For example, a
        // missing "image" extra makes the URL end in "null", and the placeholder stays.
        Picasso.get().load(imageURI).error(R.drawable.default_placeholder_400x200).placeholder(R.drawable.default_placeholder_400x200).into(imageViewPromotional);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity and returns to the screen below it in the back
        // stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
