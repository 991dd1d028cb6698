/*
 * Shows one filter group's values as checkbox rows and keeps each box in step with ids saved
 * through DatabaseHelper. When FilterID is "0" the rows are brands and a toggle adds or removes
 * the child id through the brand-id calls; otherwise it uses the filter-id calls. On each bind the
 * row's listener is replaced first and the box is then set from the stored ids, so the database,
 * not the view, holds which values are chosen. The product-count view is shown only when the count
 * flag is "true".
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.widget.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

public class ProductFiltersAdapter extends RecyclerView.Adapter<ProductFiltersAdapter.ViewHolder>
{

    private VCRDatabase mVcrDatabase;
    private ArrayList<ProductDataModel.FilterBean.ChildsBean> mFilterValues;
    /**
     * The group id as text; "0" picks the brand branch both in the toggle listener and in the
     * bind-time check.
     */
    private String FilterID;
    private String FilterName, FilterType;
    private String ShowProductCount;
    private Activity mActivity;
    StringBuilder str_build;
    ArrayList<String> listof_filter_ids;
    List<String> listof_filter_all_ids;
    ArrayList<String> listof_brand_ids;
    List<String> listof_brand_all_ids;
    SharedPreferences preferences;
    DatabaseHelper dbHelper;

    public ProductFiltersAdapter(Activity activity, ArrayList<ProductDataModel.FilterBean.ChildsBean> filterses, int main_id, String main_name,
                                 String productCount) {
        this.mActivity = activity;
        this.mFilterValues = filterses;
        // Kept as a string so the brand test is a plain comparison with "0".
        this.FilterID = String.valueOf(main_id);
        this.FilterName = main_name;
        this.ShowProductCount = productCount;
        this.mVcrDatabase = VCRDatabase.getInstance(mActivity);
        str_build = new StringBuilder();
        listof_filter_ids = new ArrayList<>();
        listof_filter_all_ids = new ArrayList<>();
        listof_brand_ids = new ArrayList<>();
        listof_brand_all_ids = new ArrayList<>();
        preferences = mActivity.getPreferences(Context.MODE_PRIVATE);
        dbHelper = new DatabaseHelper(activity);

        // These saved ids are read here. Toggles go to the database, not to these lists, so a
        // bound row reads its box's state from the database.
        listof_filter_all_ids = dbHelper.getAllIds();
        listof_brand_all_ids = dbHelper.getAllBrandIds();


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                  int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filters, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.checkbox.setText(mFilterValues.get(position).getChild_name());

        // Only the exact lowercase text "true" shows the count view; a null flag would throw
        // NullPointerException here.
        if (ShowProductCount.equals("true")) {
            holder.textViewProductCount.setVisibility(View.VISIBLE);
            holder.textViewProductCount.setText("");
        } else {
            holder.textViewProductCount.setVisibility(View.GONE);
        }

        // Removing the listener before attaching a new one means no earlier listener, tied to
        // another row, stays on a recycled box.
        holder.checkbox.setOnCheckedChangeListener(null);

        // Filter group "0" holds brands; other groups hold attribute filters
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (FilterID.equals("0")) {

                    // The id is read from the holder's position at toggle time, so it follows the
                    // row even if the row has moved since binding.
                    String ids = String.valueOf(mFilterValues.get(holder.getAdapterPosition()).getChild_id());
                    System.out.println("ID " + ids);

                    // isChecked already holds the box's new state, the same value as b.
                    if (compoundButton.isChecked()) {
                        dbHelper.addBrandIds(ids);
                    } else {
                        dbHelper.removeBrandIds(ids);
                    }

                } else {

                    String ids = String.valueOf(mFilterValues.get(holder.getAdapterPosition()).getChild_id());
                    System.out.println("ID " + ids);

                    if (compoundButton.isChecked()) {
                        dbHelper.addFilterIds(ids);
                    } else {
                        dbHelper.removeFilterIds(ids);
                    }
                }

            }
        });


        // The new listener is already attached, so if this changes the box, the add or remove call
        // runs with this id's stored state, which leaves it as it is.
        if (FilterID.equals("0")) {
            // Ids are compared as strings: with stored brand ids "12" and "15", a child id of 15
            // gives a checked box and 7 an unchecked one.
            if (dbHelper.getAllBrandIds().contains(String.valueOf(mFilterValues.get(holder.getAdapterPosition()).getChild_id()))) {
                holder.checkbox.setChecked(true);
            } else {
                holder.checkbox.setChecked(false);
            }
        } else {
            // Non-brand groups check against the general filter ids instead, with the same string
            // comparison.
            if (dbHelper.getAllIds().contains(String.valueOf(mFilterValues.get(holder.getAdapterPosition()).getChild_id()))) {
                holder.checkbox.setChecked(true);
            } else {
                holder.checkbox.setChecked(false);
            }
        }
    }

    private String joinList(ArrayList<String> ids, String delimiter) {

        return ids.toString().replaceAll(",", delimiter).replaceAll("[\\[.\\].\\s+]", "");
    }

    private String joinBrandList(ArrayList<String> brand_ids, String delimiter) {
        return brand_ids.toString().replaceAll(",", delimiter).replaceAll("[\\[.\\].\\s+]", "");
    }


    @Override
    public int getItemCount() {
        // A null value list yields zero rows instead of failing.
        return mFilterValues == null ? 0 : mFilterValues.size();
    }

    /**
     * A row click only logs the position; choosing a value happens through the checkbox listener
     * set in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.checkbox)
        AppCompatCheckBox checkbox;
        @BindView(R.id.textViewProductCount)
        TextViewPlus textViewProductCount;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            Log.i("Position", "" + getAdapterPosition());
        }

    }
}
