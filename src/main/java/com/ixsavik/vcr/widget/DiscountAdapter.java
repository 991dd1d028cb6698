/*
 * A RecyclerView adapter that binds each tier of a product's quantity discount list to one row of
 * three text views. It keeps the caller's list as given, so rows follow that list's order and size
 * at bind time. The list must not be null, since getItemCount calls size on it.
 */
package com.ixsavik.vcr.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.modal.ProductDataModel;

import java.util.List;

/**
 * Quantity discounts of a product: one row per tier with the quantity it starts at, its discount
 * and its unit price, under the detail screen's three column labels.
 */
public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder> {

    private Activity mActivity;
    private List<ProductDataModel.ProductsBean.DiscountArrayBean> discountArray;

    public DiscountAdapter(Activity mActivity, List<ProductDataModel.ProductsBean.DiscountArrayBean> discountArray) {
        this.mActivity = mActivity;
        this.discountArray = discountArray;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.row_discount, viewGroup, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ProductDataModel.ProductsBean.DiscountArrayBean discount = discountArray.get(position);
        // A tier with quantity 10, discount 5 and price 94.9 shows "10+", then "5%", then "₹ 94".
        viewHolder.textViewDiscountQuantity.setText(discount.getQuantity() + "+");
        viewHolder.textViewDiscountPercentage.setText(discount.getProduct_discount() + "%");
        // The int cast truncates rather than rounds, so 94.9 shows as 94.
        viewHolder.textViewDiscountPrice.setText("₹ " + (int) discount.getPrice());
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows, and the column labels stay without content.
        return discountArray.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDiscountQuantity;
        TextView textViewDiscountPercentage;
        TextView textViewDiscountPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewDiscountQuantity = itemView.findViewById(R.id.textViewDiscountQuantity);
            textViewDiscountPercentage = itemView.findViewById(R.id.textViewDiscountPercentage);
            textViewDiscountPrice = itemView.findViewById(R.id.textViewDiscountPrice);
        }
    }
}
