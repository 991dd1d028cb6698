/*
 * Feeds banner images to the auto image slider. Each bind loads the banner's image from
 * NEW_IMAGE_URL_ORIGINAL plus its slider_image with Picasso. It also sets a tap handler that
 * clears the stored filter and opens a fragment_product through the hosting activity. The list is
 * read at every bind and count, so both follow the list passed in.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixsavik.vcr.modal.BannerImages;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.util.fragment_product;
import com.ixsavik.vcr.utility.Constants;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Home slider. Every banner, whatever its position, opens the new-arrivals product list.
 */
public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.SliderAdapterVH> {
    /**
     * Must be an activity_side_menu; a tap casts it to one.
     */
    private Activity activity;
    /**
     * The caller's list itself, not a copy.
     */
    private List<BannerImages.HomeSlidersBean> bannerImagesArrayList;

    public ImageSliderAdapter(Activity activity, List<BannerImages.HomeSlidersBean> bannerImagesArrayList) {
        this.activity = activity;
        this.bannerImagesArrayList = bannerImagesArrayList;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent for layout params but not attached; the slider attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_slider, parent, false);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // Spaces are encoded as %20 so image paths containing them still load.
        String imageURI = (Constants.NEW_IMAGE_URL_ORIGINAL + bannerImagesArrayList.get(position).getSlider_image()).replaceAll(" ", "%20");
        // The wide placeholder shows while loading and stays if the image fails.
        Picasso.get().load(imageURI).error(R.drawable.default_placeholder_400x200).placeholder(R.drawable.default_placeholder_400x200).into(viewHolder.imageViewSlider);
        // Clears the stored filter criteria, then opens all products.
        viewHolder.imageViewSlider.setOnClickListener(view -> {
            UserPreferenceData.getInstance().set_FilterCriteria("");
            Bundle bundle = new Bundle();
            bundle.putString("category_id", "all");
            // The title is read from resources at tap time, so it follows the current locale.
            bundle.putString("title", activity.getResources().getString(R.string.NewArrivals));
            ((activity_side_menu) activity).loadChildFragment(new fragment_product(), bundle, "new_main");
        });
    }

    @Override
    public int getCount() {
        return bannerImagesArrayList.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView imageViewSlider;

        SliderAdapterVH(View itemView) {
            super(itemView);
            // The view is looked up once per holder, not on every bind.
            imageViewSlider = itemView.findViewById(R.id.imageViewSlider);
        }
    }
}
