/*
 * Builds a one-column list whose first row is the parent category and whose remaining rows are the
 * subcategories passed in the fragment arguments. Everything happens in onCreateView: bind the
 * views, read the arguments, fill mSubcategoryArrayList, then configure the RecyclerView and hand
 * the list to SubCategoryAdapter. When the arguments mark a call from the home page, the hosting
 * activity's action bar title is set to the category name.
 */
package com.ixsavik.vcr.util;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.SubCategoryAdapter;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.BannerImages;

import java.util.ArrayList;

public class fragment_sub_category extends Fragment {

    @BindView(R.id.recyclerViewSubCategoryList)
    RecyclerView recyclerViewSubCategoryList;
    /**
     * Adapter data, rebuilt on each onCreateView: index 0 is the parent category and the passed
     * subcategories follow in their given order.
     */
    private ArrayList<BannerImages.HomeCategoriesBean.SubCategoryBean> mSubcategoryArrayList;
    private boolean isCalledFromHomePage=false;

    public fragment_sub_category() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sub_category,container, false);
        // Binding must come before any use of recyclerViewSubCategoryList, which stays null until
        // then.
        ButterKnife.bind(this, rootView);
        mSubcategoryArrayList = new ArrayList<>();
        Log.e("Position", mSubcategoryArrayList.size() + " P");

        // getArguments() must be non-null here, because every key is read straight from it.
        String name = getArguments().getString("CategoryName");
        String id = getArguments().getString("category_id");
        getArguments().getString("title");
        String imageName = getArguments().getString("image");
        isCalledFromHomePage = getArguments().getBoolean("isCalledFromHomePage");

        // The parent category itself is shown as the first entry of the list
        BannerImages.HomeCategoriesBean.SubCategoryBean subCategory = new BannerImages.HomeCategoriesBean.SubCategoryBean();
        // parseInt turns "12" into 12, and throws NumberFormatException when category_id is
        // missing or not a decimal integer.
        subCategory.setSubcategory_id(Integer.parseInt(id));
        subCategory.setSubcategory_name(name);
        subCategory.setSubcategory_image(imageName);

        mSubcategoryArrayList.add(subCategory);
        ArrayList<BannerImages.HomeCategoriesBean.SubCategoryBean> clickedItemSubCategory = (ArrayList<BannerImages.HomeCategoriesBean.SubCategoryBean>)
                getArguments().getSerializable("Sub_Category");
        // A missing "Sub_Category" entry gives null, and addAll then throws NullPointerException.
        mSubcategoryArrayList.addAll(clickedItemSubCategory);
        recyclerViewSubCategoryList.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.abc_list_divider_mtrl_alpha)));
        // A span count of 1 makes the grid behave as a single vertical column.
        recyclerViewSubCategoryList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerViewSubCategoryList.addItemDecoration(new SpaceItemDecoration(4, 4, true));
        recyclerViewSubCategoryList.setAdapter(new SubCategoryAdapter(getActivity(), mSubcategoryArrayList));
        // The cast needs the host to be activity_side_menu; other callers leave the title as it
        // is.
        if(isCalledFromHomePage){
            ((activity_side_menu) getActivity()).setActionBarTitle(getArguments().getString("CategoryName") );
        }
        return rootView;
    }
}
