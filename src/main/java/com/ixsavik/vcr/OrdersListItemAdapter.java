/*
 * A RecyclerView adapter that lists orders, one orders_listitem row per OrdersBean. Each row shows
 * the order's id, date, status, payment method, and rupee amounts cast to whole numbers. Data
 * enters only through addAll and clear, and each call redraws the whole list. Tapping a row opens
 * OrderDetailActivity with that order's id as the "order_id" extra.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.OrdersDetails;
import com.ixsavik.vcr.widget.TextViewPlus;

import java.util.ArrayList;

public class OrdersListItemAdapter extends RecyclerView.Adapter<OrdersListItemAdapter.ViewHolder> {
    /**
     * Starts empty. addAll appends to it, onBindViewHolder reads from it, and row clicks index
     * into it by adapter position.
     */
    private ArrayList<OrdersDetails.OrdersBean> mOrders;
    /**
     * Used as the context for starting OrderDetailActivity when a row is tapped.
     */
    private Activity activity;

    public OrdersListItemAdapter(Activity activity) {
        this.activity = activity;
        this.mOrders = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.orders_listitem, viewGroup, false);
        return new ViewHolder(view);
    }
 
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        
    	holder.textViewOrderId.setText(mOrders.get(position).getOrder_UniqID());
    	holder.textViewOrderDate.setText(mOrders.get(position).getOrder_date());
    	// The (int) cast drops the fraction, so 499.99 shows as "₹ 499".
    	holder.textViewOrderPrice.setText("\u20B9 "+(int)mOrders.get(position).getOrder_totalPrice());
    	holder.textViewStatus.setText(mOrders.get(position).getOrder_status());
    	holder.textViewReedem.setText("\u20B9 "+(int)mOrders.get(position).getOrder_redeemCash());
    	// Payable is shown as total price plus redeem cash, added before the cast. For example,
    	// 100.5 + 20.7 = 121.2 shows as "₹ 121".
    	holder.textViewPayble.setText("\u20B9 "+(int)(mOrders.get(position).getOrder_totalPrice()+mOrders.get(position).getOrder_redeemCash()));
    	holder.textViewShipping.setText("\u20B9 "+(int)mOrders.get(position).getOrder_totalDeliverycharg());
        holder.textViewpaymentvia.setText(mOrders.get(position).getOrder_paymentMethod());
        Log.e("status",mOrders.get(position).getOrder_status()+position+" +_+_+_++_+");
    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }
    /**
     * Empties the list and redraws every row.
     */
    public void clear() {
        mOrders.clear();
        notifyDataSetChanged();
    }
    /**
     * Appends without removing anything, so duplicates are kept. Callers that want to replace the
     * list call clear first.
     */
    public void addAll(ArrayList<OrdersDetails.OrdersBean> models) {
        mOrders.addAll(models);
        notifyDataSetChanged();
    }
    /**
     * An inner class, so onClick can reach mOrders and activity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.textViewOrderId)
        TextViewPlus textViewOrderId;
        @BindView(R.id.textViewOrderDate)
        TextViewPlus textViewOrderDate;
        @BindView(R.id.textViewOrderPrice)
        TextViewPlus textViewOrderPrice;
        @BindView(R.id.textViewStatus)
        TextViewPlus textViewStatus;
        @BindView(R.id.textViewReedem)
        TextViewPlus textViewReedem;
        @BindView(R.id.textViewPayble)
        TextViewPlus textViewPayble;
        @BindView(R.id.textViewShipping)
        TextViewPlus textViewShipping;
        @BindView(R.id.textViewpaymentvia)
        TextViewPlus textViewpaymentvia;
        public ViewHolder(View view) {
            super(view);
            // Fills the eight text fields from this row's view.
            ButterKnife.bind(this, view);
            // The whole row is the click target.
            view.setOnClickListener(this);
            
        }

        @Override
        public void onClick(View view) {
            // Between a data refresh and the next layout the holder has no position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Log.i("Position", getAdapterPosition() + "");
            // The "order_id" key matches the extra that OrderDetailActivity reads, which defaults
            // to 0 when the extra is missing.
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("order_id", mOrders.get(getAdapterPosition()).getOrder_id());
            activity.startActivity(intent);
        }
    }
}
