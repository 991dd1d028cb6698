/*
 * A RecyclerView adapter that shows the order summary rows. It keeps the caller's list as given,
 * so row count and contents follow that list, and the caller must notify the adapter after
 * changing it. Each bind picks the unit price, then shows quantity times price and the line total,
 * both truncated to whole rupees.
 */
package com.ixsavik.vcr.widget;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.modal.CartModel;

import java.util.ArrayList;

/**
 * Order summary: one row per cart line with its quantity, unit price and line total. The unit
 * price is the discount price when the line has a discount (id other than 0), as the order total
 * is computed.
 */
public class AmountDetailsAdapter extends RecyclerView.Adapter<AmountDetailsAdapter.ViewHolder> {

    private Activity mActivity;
    private ArrayList<CartModel.CartItemsBean> mProductListArrayList;

    public AmountDetailsAdapter(Activity mActivity, ArrayList<CartModel.CartItemsBean> mProductListArrayList) {
        this.mActivity = mActivity;
        this.mProductListArrayList = mProductListArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the row gets RecyclerView layout
        // params but the RecyclerView attaches it itself.
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.row_amount_details, viewGroup, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        CartModel.CartItemsBean item = mProductListArrayList.get(position);
        // A null discount and a discount id of 0 both mean no discount. Example: price 250.0,
        // discount price 199.5 and quantity 3 give "3 x ₹ 199".
        double unitPrice = item.getDiscount() == null || item.getDiscount().getSI_product_discount_id() == 0
                ? item.getPrice() : item.getDiscount().getPrice();
        // The name is parsed as HTML, so entities and tags in it are rendered rather than shown as
        // raw text.
        viewHolder.textViewProductName.setText(Html.fromHtml(item.getName()));
        viewHolder.textViewQuantityPrice.setText(item.getCart_quantity() + " x ₹ " + (int) unitPrice);
        // The total is computed from the untruncated unit price and only then cast. So 3 × 199.5 =
        // 598.5 shows "₹ 598", not 3 × 199 = 597.
        viewHolder.textViewLineTotal.setText("₹ " + (int) (unitPrice * item.getCart_quantity()));
    }

    @Override
    public int getItemCount() {
        return mProductListArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewProductName;
        TextView textViewQuantityPrice;
        TextView textViewLineTotal;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per row view and reused each time the holder is
            // recycled for another position.
            textViewProductName = itemView.findViewById(R.id.textViewProductName);
            textViewQuantityPrice = itemView.findViewById(R.id.textViewQuantityPrice);
            textViewLineTotal = itemView.findViewById(R.id.textViewLineTotal);
        }
    }
}
