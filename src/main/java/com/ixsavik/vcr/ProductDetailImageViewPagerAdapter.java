/*
 * Pager adapter that shows product images as pages, one page per path in the list. instantiateItem
 * inflates a page, loads the image from the thumbnail URL with Picasso, adds the page to the
 * ViewPager, and returns the page view itself as the key that isViewFromObject compares. Tapping
 * an image passes its index to the hosting activity, so the context must be a
 * ProductDetailInfoActivity.
 */
package com.ixsavik.vcr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixsavik.vcr.utility.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductDetailImageViewPagerAdapter extends PagerAdapter {

  private Context context;
  private LayoutInflater layoutInflater;
  private ArrayList<String> images;

  public ProductDetailImageViewPagerAdapter(Context context, ArrayList<String> iamges) {
    this.context = context;
    this.images = iamges;
  }

  @Override
  public int getCount() {
    return images.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {

    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View imageLayout = layoutInflater.inflate(R.layout.custom_layout_product_image, null);
    ImageView imageViewProductBannerImage = imageLayout.findViewById(R.id.imageViewProductBannerImage);

    String imagePath = images.get(position);
    // An empty path skips loading and leaves whatever image the layout defines.
    if (!imagePath.equals("")) {
      // Spaces are encoded as %20 so the path forms a loadable URL.
      String Product_Image_URL = Constants.THUMBIMAGE_URL + imagePath.replaceAll(" ","%20");
      Picasso.get()
          .load(Product_Image_URL)
          .error(R.drawable.default_placeholder_300x300)
          .placeholder(R.drawable.default_placeholder_300x300)
          .into(imageViewProductBannerImage);
    }

    // The index is stored as a tag so the shared click handler can tell which page was tapped.
    imageViewProductBannerImage.setTag(position);

    // The cast throws ClassCastException on tap if the adapter was built with any other context.
    imageViewProductBannerImage.setOnClickListener(v -> ((ProductDetailInfoActivity) context).gotoImageSliderDetail(Integer.parseInt(String.valueOf(v.getTag()))));
    ViewPager vp = (ViewPager) container;
    vp.addView(imageLayout, 0);
    return imageLayout;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // The page view returned by instantiateItem is its own key.
    return view == object;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    ViewPager vp = (ViewPager) container;
    View view = (View) object;
    vp.removeView(view);
  }
}
