/*
 * Shows the home screen category grid in a RecyclerView and routes taps on a category.
 * onCreateViewHolder inflates a cell, and its ViewHolder binds the views and registers itself as
 * the cell's click listener. onBindViewHolder loads the category image and name for each position.
 * A tap reads the category at the holder's current adapter position and opens either its
 * sub-category screen or its product list through the host activity.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.BannerImages;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.util.fragment_product;
import com.ixsavik.vcr.util.fragment_sub_category;
import com.ixsavik.vcr.utility.Constants;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class HomeFragmentCategoryAdapter extends RecyclerView.Adapter<HomeFragmentCategoryAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Read on every bind and every click; its size is the item count.
     */
    private List<BannerImages.HomeCategoriesBean> mcategory_images;

    public HomeFragmentCategoryAdapter(Activity activity, List<BannerImages.HomeCategoriesBean> mcategory_images) {
        this.activity = activity;
        this.mcategory_images = mcategory_images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_gridview, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The URL is the fixed prefix plus the category image name, with spaces escaped as %20;
        // the placeholder shows while loading and on error.
        String imageURI = Constants.NEW_IMAGE_URL_ORIGINAL + mcategory_images.get(position).getCategory_image();
        imageURI = imageURI.replaceAll(" ","%20");
        Picasso.get().load(imageURI).error(R.drawable.default_placeholder_300x300).placeholder(R.drawable.default_placeholder_300x300).into(holder.imageViewCategory);
        holder.textViewCategoryName.setText(mcategory_images.get(position).getCategory_name());
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imageViewCategory)
        ImageView imageViewCategory;
        @BindView(R.id.textViewCategoryName)
        TextView textViewCategoryName;

        /**
         * The listener is set once per holder, and onClick looks up the position at tap time, so a
         * recycled holder opens the category it currently shows.
         */
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.i("Position", getAdapterPosition() + "   " + mcategory_images.get(getAdapterPosition()).getSubCategory().size());
            // A category with at least one sub-category opens fragment_sub_category. Its bundle
            // carries the name, the sub-category list (cast to Serializable for the bundle), the
            // id, the title, the image and a flag marking the home page as the caller.
            if (mcategory_images.get(getAdapterPosition()).getSubCategory().size() > 0) {
                Bundle bundle = new Bundle();

                bundle.putString("CategoryName",mcategory_images.get(getAdapterPosition()).getCategory_name());
                bundle.putSerializable("Sub_Category", (Serializable) mcategory_images.get(getAdapterPosition()).getSubCategory());
                bundle.putString("category_id", String.valueOf(mcategory_images.get(getAdapterPosition()).getCategory_id()));
                bundle.putString("title", mcategory_images.get(getAdapterPosition()).getCategory_name());
                bundle.putString("image", mcategory_images.get(getAdapterPosition()).getCategory_image());
                bundle.putBoolean("isCalledFromHomePage",true);
                fragment_sub_category fragment_sub_category = new fragment_sub_category();
                ((activity_side_menu)activity).loadChildFragment(fragment_sub_category,bundle,"new_main");


            } else {
                // A category with no sub-categories goes straight to the product list after the
                // saved filter criteria are cleared; the host activity must be an
                // activity_side_menu.
                UserPreferenceData.getInstance().set_FilterCriteria("");
                Bundle bundle = new Bundle();
                bundle.putString("category_id", String.valueOf(mcategory_images.get(getAdapterPosition()).getCategory_id()));
                bundle.putString("title", mcategory_images.get(getAdapterPosition()).getCategory_name());
                fragment_product fragment_product = new fragment_product();
                ((activity_side_menu)activity).loadChildFragment(fragment_product,bundle,"new_main");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mcategory_images.size();
    }

}
