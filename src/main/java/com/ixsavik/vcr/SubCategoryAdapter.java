/*
 * Feeds a list of subcategories into a RecyclerView as grid cells, each showing a name and a
 * Picasso-loaded image. A tap on a cell routes through the hosting activity to either a product
 * list or a further subcategory screen. Which one depends on the row's position and whether the
 * row has sub-subcategories. The adapter holds the caller's list itself rather than a copy.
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
import com.ixsavik.vcr.util.fragment_sub_of_sub_category;
import com.ixsavik.vcr.utility.Constants;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {
    private ArrayList<BannerImages.HomeCategoriesBean.SubCategoryBean> mSubcategoryArrayList;
    /**
     * Must be an activity_side_menu, since the click handler casts it to load fragments.
     */
    private Activity activity;

    public SubCategoryAdapter(Activity context, ArrayList<BannerImages.HomeCategoriesBean.SubCategoryBean> mSubcategoryArrayList) {
        this.activity = context;
        this.mSubcategoryArrayList = mSubcategoryArrayList;
    }

    @Override
    public SubCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the cell gets the parent's layout
        // params and RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_gridview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubCategoryAdapter.ViewHolder holder, final int position) {
        BannerImages.HomeCategoriesBean.SubCategoryBean tempSubcategory = mSubcategoryArrayList.get(position);
        holder.textViewCategoryName.setText(tempSubcategory.getSubcategory_name());

        // The image URL is the base constant plus the stored file name with spaces encoded, so
        // "red car.png" becomes "red%20car.png" after the base. Picasso shows the placeholder
        // while loading and also on failure.
        String mainImage = (Constants.NEW_IMAGE_URL_ORIGINAL + tempSubcategory.getSubcategory_image()).replaceAll(" ", "%20");
        Picasso.get()
                .load(mainImage)
                .error(R.drawable.default_placeholder_300x300)
                .placeholder(R.drawable.default_placeholder_300x300)
                .into(holder.imageViewCategory);
    }

    @Override
    public int getItemCount() {
        return mSubcategoryArrayList.size();
    }

    /**
     * Non-static so clicks can read the adapter's list and activity; the holder listens on the
     * whole cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imageViewCategory)
        ImageView imageViewCategory;
        @BindView(R.id.textViewCategoryName)
        TextView textViewCategoryName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.i("Position", getAdapterPosition() + "   ");
            // Position 0 opens the product list for that subcategory whether or not it has
            // sub-subcategories.
            if (getAdapterPosition() == 0) {
                // Stored filter criteria are reset so the product list opens without a previous
                // filter.
                UserPreferenceData.getInstance().set_FilterCriteria("");
                Bundle bundle = new Bundle();
                bundle.putString("category_id", mSubcategoryArrayList.get(getAdapterPosition()).getSubcategory_id() + "");
                bundle.putString("title", mSubcategoryArrayList.get(getAdapterPosition()).getSubcategory_name());
                fragment_product fragmentProduct = new fragment_product();
                ((activity_side_menu) activity).loadChildFragment(fragmentProduct, bundle, "new_main");
            } else {

                // Other positions open the product list only when the row has no
                // sub-subcategories; isEmpty needs getSubofsubCategory to return a non-null list.
                if (mSubcategoryArrayList.get(getAdapterPosition()).getSubofsubCategory().isEmpty()) {
                    UserPreferenceData.getInstance().set_FilterCriteria("");
                    Bundle bundle = new Bundle();
                    bundle.putString("category_id", mSubcategoryArrayList.get(getAdapterPosition()).getSubcategory_id() + "");
                    bundle.putString("title", mSubcategoryArrayList.get(getAdapterPosition()).getSubcategory_name());
                    fragment_product fragmentProduct = new fragment_product();
                    ((activity_side_menu) activity).loadChildFragment(fragmentProduct, bundle, "new_main");
                } else {
                    // Unlike the two product-list branches, this one leaves the stored filter
                    // criteria as they are. It passes the sub-subcategory list itself cast to
                    // Serializable, so the list's concrete type must be serializable.
                    Bundle bundle = new Bundle();
                    bundle.putString("category_name", mSubcategoryArrayList.get(getAdapterPosition()).getSubcategory_name());
                    bundle.putSerializable("Sub_of_Sub_Category", (Serializable) mSubcategoryArrayList.get(getAdapterPosition()).getSubofsubCategory());
                    bundle.putString("category_id", mSubcategoryArrayList.get(getAdapterPosition()).getSubcategory_id() + "");
                    bundle.putString("title", mSubcategoryArrayList.get(getAdapterPosition()).getSubcategory_name());
                    bundle.putString("image", mSubcategoryArrayList.get(getAdapterPosition()).getSubcategory_image());
                    fragment_sub_of_sub_category fragmentSubOfSubCategory = new fragment_sub_of_sub_category();
                    ((activity_side_menu) activity).loadChildFragment(fragmentSubOfSubCategory, bundle, "new_main");
                }
            }
        }
    }
}
