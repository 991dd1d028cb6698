/*
 * Supplies one row per sub-sub-category bean, each showing a fixed label icon and the bean's
 * category name rendered from HTML. The first time a row is needed it is inflated and wrapped in a
 * ViewHolder, which binds its two views and is kept as the view's tag. Later calls take that
 * holder back from the recycled convertView instead of looking the views up again. The list is
 * kept by reference, so getCount and getView read whatever it holds at the time of each call.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.BannerImages;
import com.ixsavik.vcr.widget.TextViewPlus;

import java.util.ArrayList;

public class SubOfSubCategoryListItemAdapter extends BaseAdapter{

    private Activity mActivity;
    private ArrayList<BannerImages.HomeCategoriesBean.SubCategoryBean.SubofsubCategoryBean> mSubcategoryArrayList;

    public SubOfSubCategoryListItemAdapter(Activity activity,ArrayList<BannerImages.HomeCategoriesBean.SubCategoryBean.SubofsubCategoryBean> mSubcategoryArrayList) {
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
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached as the tag. Otherwise the stored holder is reused and both of its views
        // are overwritten below.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.subcategory_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.imageViewCategoryIcon.setImageResource(R.drawable.ic_label);
        // Html.fromHtml turns tags and entities in the name into styled text, so a name holding
        // &amp; shows as &.
        holder.textViewCategoryTitle.setText(Html.fromHtml(mSubcategoryArrayList.get(position).getCategory_name()));

        return convertView;
    }

    public class ViewHolder {
            @BindView(R.id.textViewCategoryTitle)
            TextViewPlus textViewCategoryTitle;
            @BindView(R.id.imageViewCategoryIcon)
            ImageView imageViewCategoryIcon;

            public ViewHolder(View view) {
                ButterKnife.bind(this,view);
            }
        }

}
