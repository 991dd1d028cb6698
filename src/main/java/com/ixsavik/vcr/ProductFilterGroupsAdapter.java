/*
 * Shows filter groups as rows, each with the group's name and, when the database reports selected
 * attributes for that group, their count. The row at selectedItem is marked selected. Clicking a
 * row moves the selection, then swaps the shared RecyclerView's adapter for a
 * ProductFiltersAdapter built from that group's children, id, name and the product-count flag, so
 * the same list view goes from groups to that group's values.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.widget.TextViewPlus;

import java.util.ArrayList;

public class ProductFilterGroupsAdapter
        extends RecyclerView.Adapter<ProductFilterGroupsAdapter.ViewHolder> {
    private ArrayList<ProductDataModel.FilterBean> mFilterses;
    private RecyclerView mRecyclerView;
    private ProductFiltersAdapter mProductFiltersAdapter;
    private ArrayList<ProductDataModel.FilterBean> mFilterValues;
    /**
     * Not used for display here; it is handed unchanged to each ProductFiltersAdapter created on
     * click.
     */
    private String ShowProductCount;
    private VCRDatabase mVcrDatabase;
    private Activity mActivity;
    /**
     * Starts at 0, so the first group shows as selected before any click.
     */
    private int selectedItem = 0;

    public ProductFilterGroupsAdapter(Activity activity, ArrayList<ProductDataModel.FilterBean> filterses, RecyclerView mRecyclerView,String productCount) {
        this.mActivity = activity;
        this.mFilterses = filterses;
        this.mRecyclerView = mRecyclerView;
        this.ShowProductCount = productCount;
        this.mVcrDatabase = VCRDatabase.getInstance(mActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                  int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filtergroup, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textViewFilterGroup.setText(mFilterses.get(position).getMain_name());
        // The count comes back as text, and only the exact string "0" hides the badge; a result of
        // "3" shows the badge with 3.
        if (!mVcrDatabase.countSelectedAttributesOfFilterGroup(String.valueOf(mFilterses.get(position).getMain_id())).equals("0")) {
            holder.textViewFilterCount.setVisibility(View.VISIBLE);
            holder.textViewFilterCount.setText(mVcrDatabase.countSelectedAttributesOfFilterGroup(String.valueOf(mFilterses.get(position).getMain_id())));
        } else {
            holder.textViewFilterCount.setVisibility(View.GONE);
        }

        // Every bind recomputes this, so only the row at selectedItem keeps the selected state.
        holder.itemView.setSelected(selectedItem == position);
    }

    @Override
    public int getItemCount() {
        return mFilterses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.textViewFilterGroup)
        TextViewPlus textViewFilterGroup;
        @BindView(R.id.textViewFilterCount)
        TextViewPlus textViewFilterCount;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            Log.i("Position", "" + getAdapterPosition());
            // Rebinding the old and new positions moves the highlight: with selectedItem 0 and a
            // click on row 2, rows 0 and 2 are rebound and only row 2 ends up selected.
            notifyItemChanged(selectedItem);
            selectedItem = mRecyclerView.getChildPosition(v);
            notifyItemChanged(selectedItem);

            // Replace the group list with the values of the clicked group
            mProductFiltersAdapter=new ProductFiltersAdapter(mActivity,
                    mFilterses.get(getAdapterPosition()).getChilds()
                    ,
                    (mFilterses.get(getAdapterPosition()).getMain_id()),
                    mFilterses.get(getAdapterPosition()).getMain_name(),
                    ShowProductCount
                    );
            // From here the RecyclerView shows the clicked group's values, and this adapter is no
            // longer attached to it.
            mRecyclerView.setAdapter(mProductFiltersAdapter);
        }

    }
}
