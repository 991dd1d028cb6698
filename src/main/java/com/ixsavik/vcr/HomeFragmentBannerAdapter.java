/*
 * Supplies the pages of the home screen banner ViewPager, one page per slider image.
 * instantiateItem inflates a page, binds its image view into the adapter's imageViewBanner field,
 * starts the image load and adds the page to the pager. It returns the page view itself as the
 * page key, and isViewFromObject and destroyItem rely on that key being the view. Tapping any
 * banner, whatever its image, opens the full product list.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.BannerImages;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.util.fragment_product;
import com.ixsavik.vcr.utility.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeFragmentBannerAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<BannerImages.HomeSlidersBean> bannerImagesArrayList;
    /**
     * Rebound on each instantiateItem, so it refers to the image of the most recently created
     * page; the click listener is therefore attached right after binding.
     */
    @BindView(R.id.imageViewBanner)
    ImageView imageViewBanner;
    private LayoutInflater inflater;
    private String imageUrl;

    public HomeFragmentBannerAdapter(Activity activity,ArrayList<BannerImages.HomeSlidersBean> bannerImagesArrayList) {
        this.activity = activity;
        this.bannerImagesArrayList = bannerImagesArrayList;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key that instantiateItem returns is the inflated page, so an identity comparison is
        // enough; the cast assumes the layout root is a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.banner_pager_listiteam,container,false);
        ButterKnife.bind(this,view);

        imageUrl = Constants.NEW_IMAGE_URL_ORIGINAL;
        // The image path is the fixed prefix plus the slider file name, with spaces escaped as
        // %20.
        String imageURI = imageUrl+bannerImagesArrayList.get(position).getSlider_image();
        imageURI = imageURI.replaceAll(" ","%20");
        Picasso.get().load(imageURI).error(R.drawable.default_placeholder_400x200).placeholder(R.drawable.default_placeholder_400x200).into(imageViewBanner);
        ((ViewPager) container).addView(view);
        // Clears the saved filter criteria, then asks the host activity, which must be an
        // activity_side_menu, to show the product list for category "all", titled with the New
        // Arrivals string.
        imageViewBanner.setOnClickListener(v -> {
            UserPreferenceData.getInstance().set_FilterCriteria("");
            Bundle bundle = new Bundle();
            bundle.putString("category_id","all");
            bundle.putString("title",activity.getResources().getString(R.string.NewArrivals));
            fragment_product fragment_product = new fragment_product();
            ((activity_side_menu)activity).loadChildFragment(fragment_product,bundle,"new_main");
        });
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager)container).removeView((RelativeLayout)object);
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so an empty list gives no pages.
        return bannerImagesArrayList.size();
    }
}
