/*
 * Shows a set of images full screen in a ViewPager, one page per name in the "Image" extra. It
 * starts at the "position" extra and shows the "Title" extra, parsed as HTML, in the toolbar. The
 * inner adapter inflates a page for each position, loads its image with Picasso and adds it to the
 * container; destroyItem removes it again. The up arrow closes the screen.
 */
package com.ixsavik.vcr;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixsavik.vcr.utility.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Full-screen swipe through images. Extras: "Image" (image names under THUMBIMAGE_URL),
 * "position" (the one shown first) and "Title".
 */
public class ImagePagerView extends AppCompatActivity {
    /**
     * Never null after onCreate: a missing extra becomes an empty list, which gives a pager with
     * no pages.
     */
    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("Title");
        // The title goes through Html.fromHtml, so markup in it is rendered rather than shown as
        // text; a missing title gives an empty bar title.
        getSupportActionBar().setTitle(title == null ? "" : Html.fromHtml(title));

        images = getIntent().getStringArrayListExtra("Image");
        if (images == null) {
            images = new ArrayList<>();
        }
        ViewPager viewPagerImages = findViewById(R.id.viewPagerImages);
        viewPagerImages.setAdapter(new ImagePagerAdapter());
        // Defaults to the first page; ViewPager clamps a position outside 0..count-1 to the
        // nearest valid page.
        viewPagerImages.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One page per image name.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching, then added by hand below; the returned page is the key
            // that isViewFromObject and destroyItem receive.
            View page = LayoutInflater.from(ImagePagerView.this).inflate(R.layout.row_image_pager_view, container, false);
            ImageView imageViewPage = page.findViewById(R.id.imageViewPage);
            // Spaces are encoded as %20, as the screens that pass these names do.
            String imageURI = (Constants.THUMBIMAGE_URL + images.get(position)).replaceAll(" ", "%20");
            // The same placeholder shows while loading and stays if the load fails.
            Picasso.get().load(imageURI).error(R.drawable.default_placeholder_300x300).placeholder(R.drawable.default_placeholder_300x300).into(imageViewPage);
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The key object is the page view itself, so identity is the whole match.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Undoes the addView in instantiateItem for pages the pager drops.
            container.removeView((View) object);
        }
    }
}
