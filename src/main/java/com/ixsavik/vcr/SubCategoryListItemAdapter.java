/*
 * Supplies subcategory rows to an AdapterView from the caller's list, each showing a
 * Picasso-loaded icon and a name rendered from HTML. Rows are recycled: a new view is inflated
 * only when none is passed in, and its holder is kept in the view's tag for reuse.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.BannerImages;
import com.ixsavik.vcr.utility.Constants;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubCategoryListItemAdapter extends BaseAdapter {
    private ArrayList<BannerImages.HomeCategoriesBean.SubCategoryBean> mSubcategoryArrayList;
    private Activity mActivity;

    public SubCategoryListItemAdapter(Activity activity, ArrayList<BannerImages.HomeCategoriesBean.SubCategoryBean> mSubcategoryArrayList) {
        this.mActivity = activity;
        this.mSubcategoryArrayList = mSubcategoryArrayList;
    }

    @Override
    public int getCount() {
        return mSubcategoryArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return mSubcategoryArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they change when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // On reuse, the tag must still hold this adapter's ViewHolder or the cast below fails.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.subcategory_list_item_full, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        BannerImages.HomeCategoriesBean.SubCategoryBean tempCategory = mSubcategoryArrayList.get(i);
        Log.e("name", tempCategory.getSubcategory_name() + "  P");

        // Spaces in the file name become %20 before loading, so "red car.png" is requested as
        // "red%20car.png" after the base.
        String categoryImageURL = (Constants.NEW_IMAGE_URL_ORIGINAL + tempCategory.getSubcategory_image()).replaceAll(" ", "%20");
        Picasso.get()
                .load(categoryImageURL)
                .error(R.drawable.default_placeholder_300x300)
                .placeholder(R.drawable.default_placeholder_300x300)
                .into(viewHolder.imageViewCategoryIcon);
        // Html.fromHtml turns entities and tags in the name into styled text, so "A &amp; B" shows
        // as "A & B".
        viewHolder.textViewCategoryTitle.setText(Html.fromHtml(tempCategory.getSubcategory_name()));
        return view;
    }


    /**
     * Plain holder kept in the row's tag; ButterKnife fills its two fields from the row view.
     */
    public class ViewHolder {
        @BindView(R.id.imageViewCategoryIcon)
        ImageView imageViewCategoryIcon;
        @BindView(R.id.textViewCategoryTitle)
        TextViewPlus textViewCategoryTitle;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
