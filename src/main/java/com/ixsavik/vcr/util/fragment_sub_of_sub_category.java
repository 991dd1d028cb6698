/*
 * Shows the third-level categories passed in the arguments as a list, under a breadcrumb header
 * with a "View All" row. A tap on "View All" opens fragment_product for the parent category. A tap
 * on a list item opens fragment_product for that item. Both paths build a Bundle with category_id
 * and title and pass it, with the tag "new_main", to the activity's loadChildFragment. The
 * Unbinder stored in onCreateView is released in onDestroyView.
 */
package com.ixsavik.vcr.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.SubOfSubCategoryListItemAdapter;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.BannerImages;
import com.ixsavik.vcr.widget.TextViewPlus;

import java.util.ArrayList;

public class fragment_sub_of_sub_category extends Fragment {
    @BindView(R.id.textViewMainCategory)
    TextViewPlus textViewMainCategory;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView uses it to clear the bound view
     * fields.
     */
    private Unbinder unbinder;
    @BindView(R.id.imageViewViewAllCategoryIcon)
    ImageView imageViewViewAllCategoryIcon;
    @BindView(R.id.textViewRootCategory)
    TextViewPlus textViewRootCategory;
    @BindView(R.id.relativeLayoutViewAllCategory)
    RelativeLayout relativeLayoutViewAllCategory;
    @BindView(R.id.listViewSubCategory)
    ListView listViewSubCategory;

    /**
     * After onCreateView this is the same list given to the adapter, so a click position indexes
     * the row that was tapped.
     */
    private ArrayList<BannerImages.HomeCategoriesBean.SubCategoryBean.SubofsubCategoryBean> mSubcategoryArrayList;

    public fragment_sub_of_sub_category() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sub_of_sub_category,container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mSubcategoryArrayList = new ArrayList<>();
        String name = getArguments().getString("category_name");
        // Declared final so the anonymous "View All" listener can capture them.
        final String id = getArguments().getString("category_id");
        final String title = getArguments().getString("title");
        mSubcategoryArrayList = (ArrayList<BannerImages.HomeCategoriesBean.SubCategoryBean.SubofsubCategoryBean>) getArguments().getSerializable("Sub_of_Sub_Category");
        listViewSubCategory.setAdapter(new SubOfSubCategoryListItemAdapter(getActivity(), mSubcategoryArrayList));
        // With title "Parts" and name "Brakes", the header reads "Parts > Brakes > ".
        textViewMainCategory.setText(title + " > " + name + " > ");
        textViewRootCategory.setText("View All");
        relativeLayoutViewAllCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // "View All" passes the parent's id and title, not those of a list item.
                bundle.putString("category_id",id);
                bundle.putString("title",title);
                fragment_product fragment_product = new fragment_product();
                ((activity_side_menu) getActivity()).loadChildFragment(fragment_product, bundle, "new_main");
            }
        });
        listViewSubCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the "View All" path, an item tap resets the stored filter criteria before
                // the product list opens.
                UserPreferenceData.getInstance().set_FilterCriteria("");
                Bundle bundle = new Bundle();
                // The numeric id is sent as a String under the same key that the "View All" path
                // uses.
                bundle.putString("category_id", String.valueOf(mSubcategoryArrayList.get(position).getCategory_id()));
                bundle.putString("title", mSubcategoryArrayList.get(position).getCategory_name());
                fragment_product fragment_product = new fragment_product();
                ((activity_side_menu) getActivity()).loadChildFragment(fragment_product, bundle, "new_main");
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super, so the view fields become null once the view is torn down.
        unbinder .unbind();
    }

}
