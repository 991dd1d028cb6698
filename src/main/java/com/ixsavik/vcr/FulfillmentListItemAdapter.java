/*
 * Fills a ListView with the products of a single order, one row per product. The order's payment
 * method and status choose the amount label, whether the rating and delivery-date sections appear,
 * and how the rating bar looks. getView inflates the row layout only when there is no view to
 * recycle, keeps a ViewModel holder in the view's tag, and then rewrites the bound views for the
 * current position. Taps on a row open either the product detail screen or the rate-and-review
 * screen, started from the activity passed in, with extras read from the product at that position.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.OrderDetails;
import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.modal.details.ProductDetailsPass;
import com.ixsavik.vcr.utility.Constants;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The product list and the order are held by reference and read on each getView and each click, so
 * changes to the list show only after the list view redraws.
 */
public class FulfillmentListItemAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Must not be null, because getCount reads its size directly.
     */
    private ArrayList<OrderDetails.ProductsBean> mProducts_List;
    /**
     * Shared by every row: the payment method, status, update time and order id come from here,
     * not from the product.
     */
    OrderDetails.OrderBean orderBean;
    /**
     * Holds the image URL prefix, which is set from Constants just before each use in getView.
     */
    private String IMAGE_URL ;
    public FulfillmentListItemAdapter(Activity activity, ArrayList<OrderDetails.ProductsBean> mProducts_List, OrderDetails.OrderBean orderBean)
    {
        this.activity = activity;
        this.mProducts_List = mProducts_List;
        this.orderBean = orderBean;

    }
    @Override
    public int getCount() {
        return mProducts_List.size();
    }

    @Override
    public Object getItem(int i) {
        return mProducts_List.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they do not stay stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewModel viewModel;

        // A null view means there is no row to recycle: inflate one without attaching it, and
        // store the new holder in its tag so later calls skip the id lookups.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.fulfillment_listitem, null, false);
            viewModel = new ViewModel(view);
            view.setTag(viewModel);
        } else {
            viewModel = (ViewModel) view.getTag();
        }


        // getView is asked only for positions below getCount, so the else branch below is reached
        // only if the list is emptied while rows are being drawn.
        if (mProducts_List.size() != 0) {
                    // An empty name shows the placeholder "Name : -"; otherwise the name is parsed
                    // as HTML, so any markup and entities in it display formatted.
                    if(mProducts_List.get(position).getName().equals("")){
                        viewModel.textViewItemName.setText("Name : -");
                    } else {
                        viewModel.textViewItemName.setText(Html.fromHtml(mProducts_List.get(position).getName()));
                    }
            // The label is set only for cash-on-delivery orders: "Delivered" means the amount is
            // already paid, and any other status means it is still payable. Other payment methods
            // keep the label text already in the row.
            if (orderBean.getOrder_paymentMethod().equals("COD")) {
                if (orderBean.getOrder_status().equals("Delivered")) {
                    viewModel.textViewAmountStatusLabel.setText("Amount Paid:");
                } else {
                    viewModel.textViewAmountStatusLabel.setText("Amount Payable:");
                }
            }


            // The rating and delivery-date sections appear only for delivered orders; both
            // branches set their visibility, so a recycled row never keeps the state of an earlier
            // order.
            if (orderBean.getOrder_status().equals("Delivered")) {

                viewModel.relativeLayoutRating.setVisibility(View.VISIBLE);
                viewModel.relativeLayoutDeliverDate.setVisibility(View.VISIBLE);
                viewModel.textViewDeliverDate.setText(orderBean.getOrder_update());

                // An existing review counts only when the rating and rating id are non-zero and
                // both the review text and title are non-empty; the bar itself then shows
                // getItem_rating on five whole-step stars.
                if (mProducts_List.get(position).getRating() != 0 && mProducts_List.get(position).getRatingId() != 0
                        && !mProducts_List.get(position).getReview_Text().equals("")
                        && !mProducts_List.get(position).getReview_title().equals("")) {
                    viewModel.productRatingBar.setNumStars(5);
                    viewModel.productRatingBar.setStepSize(1);
                    viewModel.ratingText.setVisibility(View.GONE);
                    viewModel.textReview.setVisibility(View.VISIBLE);
                    viewModel.productRatingBar.setRating((float) mProducts_List.get(position).getItem_rating());
                    viewModel.textReview.setText(mProducts_List.get(position).getReview_Text());

                } else {
                    // With no complete review, the bar shrinks to one filled star next to the
                    // rating prompt text, which serves as the invitation to rate.
                    viewModel.ratingText.setVisibility(View.VISIBLE);
                    viewModel.textReview.setVisibility(View.GONE);
                    viewModel.productRatingBar.setStepSize(1);
                    viewModel.productRatingBar.setNumStars(1);
                    viewModel.productRatingBar.setRating((float) 1);
                }
            } else {
                viewModel.relativeLayoutRating.setVisibility(View.GONE);
                viewModel.relativeLayoutDeliverDate.setVisibility(View.GONE);
            }
            // Concatenating with "" turns the quantity into text, so 3 becomes "3".
            viewModel.textViewQuantity.setText("" + mProducts_List.get(position).getOrder_product_quantity());

            // A positive discount price replaces the list price. The list price and the total
            // below are cast to int, which drops any fraction, so 499.99 shows as "₹ 499".
            if(mProducts_List.get(position).getOrder_product_discount_price()>0 )
            {
                viewModel.textViewItemPrice.setText("₹ " + mProducts_List.get(position).getOrder_product_discount_price());
            }
            else {
                viewModel.textViewItemPrice.setText("₹ " + (int) mProducts_List.get(position).getOrder_product_price());
            }

            viewModel.textViewAmountPaid.setText("₹ " + (int) mProducts_List.get(position).getOrder_product_totalPrice());

                    // The listener is replaced on every bind, so it always uses the position of
                    // the product the row currently shows.
                    viewModel.card_view_shipping_address.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("ProductId", "" + String.valueOf(mProducts_List.get(position).getRef_product_id()));
                            Intent intent = new Intent(activity, ProductDetailInfoActivity.class);
                            // The detail screen gets the id twice: as a string extra, and inside a
                            // ProductDetailsPass that holds a one-product list with index 0.
                            intent.putExtra("productId", String.valueOf(mProducts_List.get(position).getRef_product_id()));
                            ArrayList<ProductDataModel.ProductsBean> list;
                            list = new ArrayList<>();
                            ProductDataModel.ProductsBean p = new ProductDataModel.ProductsBean();
                            p.setProduct_id(mProducts_List.get(position).getRef_product_id());
                            list.add(p);
                            ProductDetailsPass passList = new ProductDetailsPass(list, 0);
                            intent.putExtra("array", passList);
                            activity.startActivity(intent);
                        }
                    });

            // Only the first image is loaded. The fixed prefix is joined with its name and spaces
            // become %20, so "red shirt.jpg" becomes "red%20shirt.jpg". fit() sizes the bitmap to
            // the image view, and the placeholder drawable shows while loading and on error.
            if(mProducts_List.get(position).getImage() !=null && !mProducts_List.get(position).getImage().isEmpty()) {
                IMAGE_URL = Constants.NEW_IMAGE_URL_ORIGINAL;
                String imageURI = IMAGE_URL+mProducts_List.get(position).getImage().get(0);
                imageURI = imageURI.replaceAll(" ","%20");
                Picasso.get().load(imageURI).fit().error(R.drawable.default_placeholder_300x300).placeholder(R.drawable.default_placeholder_300x300).into(viewModel.imageViewSelectedItem);

    }
            // Opens the review screen pre-filled with any existing rating, rating id, review text
            // and title, plus the order id, and the first image, or "" when the product has none.
            viewModel.relativeLayoutRating.setOnClickListener(v -> {
                Intent intent = new Intent(activity,RateAndReviewActivity.class);
                intent.putExtra("productId",mProducts_List.get(position).getRef_product_id());
                intent.putExtra("rating",mProducts_List.get(position).getRating());
                intent.putExtra("ratingID",mProducts_List.get(position).getRatingId());
                intent.putExtra("order_id",orderBean.getOrder_id());
                intent.putExtra("review_Text",mProducts_List.get(position).getReview_Text());
                intent.putExtra("review_Name",mProducts_List.get(position).getReview_title());
                intent.putExtra("product_Name",mProducts_List.get(position).getName());
                intent.putExtra("product_Image",mProducts_List.get(position).getImage() !=null && !mProducts_List.get(position).getImage().isEmpty() ? mProducts_List.get(position).getImage().get(0) : "");
                activity.startActivity(intent);
            });
        } else {
            viewModel.textViewItemName.setText("No Products Found!");
        }

        return view;
    }

    /**
     * Holder for one row's views, kept in the row's tag; the binding class fills these fields from
     * the row's view ids.
     */
    public class ViewModel{
        @BindView(R.id.imageViewSelectedItem)
        ImageView imageViewSelectedItem;
        @BindView(R.id.textViewItemName)
        TextViewPlus textViewItemName;
        @BindView(R.id.textViewAmountStatusLabel)
        TextViewPlus textViewAmountStatusLabel;
        @BindView(R.id.textViewItemPrice)
        TextViewPlus textViewItemPrice;
        @BindView(R.id.textViewQuantity)
        TextViewPlus textViewQuantity;
        @BindView(R.id.textViewAmountPaid)
        TextViewPlus textViewAmountPaid;
        @BindView(R.id.card_view_shipping_address)
        CardView card_view_shipping_address;
        @BindView(R.id.relativeLayoutSelectedItemImage)
        RelativeLayout relativeLayoutSelectedItemImage;
        @BindView(R.id.textViewDeliverDate)
        TextViewPlus textViewDeliverDate;
        @BindView(R.id.productRatingBar)
        RatingBar productRatingBar;
        @BindView(R.id.relativeLayoutRating)
        RelativeLayout relativeLayoutRating;
        @BindView(R.id.relativePendingLayoutRating)
        RelativeLayout relativePendingLayoutRating;
        @BindView(R.id.relativeLayoutDeliverDate)
        RelativeLayout relativeLayoutDeliverDate;
        @BindView(R.id.textReview)
        TextViewPlus textReview;@BindView(R.id.ratingText)
        TextViewPlus ratingText;
        @BindView(R.id.rl_amount_paid)
        LinearLayout rlAmountPaid;
        @BindView(R.id.product_description)
        RelativeLayout productDescription;
        public ViewModel(View view){
            // Throws if the row layout lacks any of the ids above.
            ButterKnife.bind(this,view);
        }
    }
}
