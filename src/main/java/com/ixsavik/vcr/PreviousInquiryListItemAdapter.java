/*
 * Adapter for a RecyclerView that shows the user's earlier enquiries, one card per entry of the
 * list handed to the constructor. The adapter keeps a reference to that list rather than a copy,
 * so removals and clear() change the caller's list too. Binding fills each row, hiding optional
 * fields that are empty and choosing icons and status styling. Tapping a card opens the enquiry
 * chat unless the status blocks it. The remove icon asks for confirmation and then calls the
 * server; on success the entry is dropped, the rows are redrawn, and the fragment shows its empty
 * view once none are left.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.chat.EnquiryChatActivity;
import com.ixsavik.vcr.modal.PreviousEnquiry;
import com.ixsavik.vcr.modal.RemoveComplainModel;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.fragment_enquiry;
import com.ixsavik.vcr.utility.Constants;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit.client.Response;

public class PreviousInquiryListItemAdapter extends RecyclerView.Adapter<PreviousInquiryListItemAdapter.ViewHolder> {

private Activity activity ;
/**
 * The list index is the row position, so every lookup and removal relies on the list order
 * matching what is on screen.
 */
private ArrayList<PreviousEnquiry.EnquiryBean> mEnquiries;
    /**
     * Its setEmptyView() is called after the last enquiry has been removed.
     */
    private fragment_enquiry fragment_enquiry;
/**
 * Initializes the adapter with list of enquiries
 *
 * @param activity The activity to be set on the adapter
 * @param enquiries The inquiries list to be loaded
 * @param fragment_enquiry The fragment notified when the list becomes empty
 */
public PreviousInquiryListItemAdapter(Activity activity, ArrayList<PreviousEnquiry.EnquiryBean> enquiries, fragment_enquiry fragment_enquiry) {
        this.activity = activity ;
        this.mEnquiries = enquiries;
        this.fragment_enquiry = fragment_enquiry;

        }
/**
 *
 * @param parent The parent view group the item view is inflated into
 * @param viewType This is indicating the view type
 * @return ViewHolder of previous inquiry
 */
@Override
public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params apply, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.previous_enquiry_list_item, parent, false);

        // The ViewHolder constructor binds all row views, so the returned holder is ready for
        // onBindViewHolder.
        return new ViewHolder(itemView);
        }

/**
 *
 * @param holder contains the views for the previous inquiries
 * @param position The position of the inquiry in the list
 */

@Override
public void onBindViewHolder(ViewHolder holder, final int position) {

        // The product name may contain HTML markup, which Html.fromHtml renders as styled text.
        holder.textViewProductName.setText(Html.fromHtml(mEnquiries.get(position).getName()));
        holder.textViewProductQuantity.setText(mEnquiries.get(position).getEnquiry_qty());

        // Each optional field sets visibility in both branches because recycled rows may still
        // show another enquiry's state; for example, an empty price hides both the label and the
        // value.
        if (mEnquiries.get(position).getEnquiry_price().equals("")) {
                holder.textViewProductPriceLabel.setVisibility(View.GONE);
                holder.textViewProductPrice.setVisibility((View.GONE));
        } else {
                holder.textViewProductPriceLabel.setVisibility(View.VISIBLE);
                holder.textViewProductPrice.setVisibility((View.VISIBLE));
                holder.textViewProductPrice.setText(mEnquiries.get(position).getEnquiry_price());
        }

        if (mEnquiries.get(position).getEnquiry_notes().equals("")) {
                holder.textViewProductNoteLabel.setVisibility(View.GONE);
                holder.textViewProductNote.setVisibility((View.GONE));
        } else {
                holder.textViewProductNoteLabel.setVisibility(View.VISIBLE);
                holder.textViewProductNote.setVisibility((View.VISIBLE));
                holder.textViewProductNote.setText(mEnquiries.get(position).getEnquiry_notes());
        }

        // Unlike price and notes, the remark also treats null as empty.
        if (mEnquiries.get(position).getEnquiry_remark() == null || mEnquiries.get(position).getEnquiry_remark().equals("")) {
                holder.textViewInquiryRemarkLabel.setVisibility(View.GONE);
                holder.textViewInquiryRemarkValue.setVisibility((View.GONE));
        } else {
                holder.textViewInquiryRemarkLabel.setVisibility(View.VISIBLE);
                holder.textViewInquiryRemarkValue.setVisibility((View.VISIBLE));
                holder.textViewInquiryRemarkValue.setText(mEnquiries.get(position).getEnquiry_remark());
        }

    // This exact, case-sensitive match shows "Approved" as "In-Progress" on status_back. Any other
    // status, for example "Pending", is shown as stored on the pending background.
    if (mEnquiries.get(position).getEnquiry_status().equals("Approved")){
        holder.textViewInquiryStatusValue.setText("In-Progress");
        holder.textViewInquiryStatusValue.setBackgroundResource(R.drawable.status_back);

    }else {
        holder.textViewInquiryStatusValue.setText(mEnquiries.get(position).getEnquiry_status());
        holder.textViewInquiryStatusValue.setBackgroundResource(R.drawable.status_pending_back);

    }

        // A flag of 1 shows a check mark and any other value, such as 0, shows a cross; the spec
        // flag below follows the same rule.
        if (mEnquiries.get(position).getEnquiry_desc() == 1) {
                holder.dec_procut_check.setImageResource(R.drawable.ic_check_black_24dp);
        } else {
                holder.dec_procut_check.setImageResource(R.drawable.ic_close_black_24dp);
        }

        if (mEnquiries.get(position).getEnquiry_spec() == 1) {
                holder.spec_procut_check.setImageResource(R.drawable.ic_check_black_24dp);
        } else {
                holder.spec_procut_check.setImageResource(R.drawable.ic_close_black_24dp);
        }


        // A new listener replaces the recycled row's old one on every bind and captures this
        // bind's position.
        holder.imageViewRemoveEnquiry.setOnClickListener(view -> {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle(activity.getString(R.string.Alert));
                // With cancelable set to false, the dialog closes only through its Yes or No
                // buttons.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage(activity.getString(R.string.delete));
                // The dialog is dismissed right away instead of waiting for the server reply,
                // which arrives later in removeInquiry's callback.
                alertDialogBuilder.setPositiveButton(activity.getString(R.string.yes), (dialog, which) -> {
                    removeInquiry(mEnquiries.get(position).getEnquiry_id(), position);
                    dialog.dismiss();
                });

                alertDialogBuilder.setNegativeButton(activity.getString(R.string.No), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                        }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
        });

        // The helper parses and formats with the same yyyy-MM-dd pattern, so only the day part of
        // the stored datetime is shown.
        holder.textViewProductEnquiryDate.setText("Enquired On "+getUserFormatedDate("yyyy-MM-dd", mEnquiries.get(position).getEnquiry_datetime()));


        // A null or empty image list falls through to the placeholder branch.
        if (mEnquiries.get(position).getImage() != null && !mEnquiries.get(position).getImage().isEmpty()) {

                // Only the first image is used as the thumbnail. Spaces become %20 so the URL can
                // be loaded.
                String Product_Image_URL = Constants.THUMBIMAGE_URL + mEnquiries.get(position).getImage().get(0);
                Product_Image_URL = Product_Image_URL.replaceAll(" ","%20");

                // fit() scales the image to the view's measured size, and the same drawable is
                // used while loading and on error.
                Picasso.get()
                        .load(Product_Image_URL)
                        .fit()
                        .error(R.drawable.default_placeholder_300x300)
                        .placeholder(R.drawable.default_placeholder_300x300)
                        .into(holder.imageViewNewArrivalItemImage);
        } else {
                // No picture: a recycled row drops the previous enquiry's thumbnail (and any load
                // still on its way) for the placeholder.
                Picasso.get().load((String) null).placeholder(R.drawable.default_placeholder_300x300).into(holder.imageViewNewArrivalItemImage);
        }
        }

/**
 * The input is always parsed as yyyy-MM-dd in the default locale and then formatted with the given
 * pattern in English. Any exception, such as on null or unparsable input, is printed and null is
 * returned.
 */
public static String getUserFormatedDate(String formate, String input) {
        try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse(input);
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(formate, Locale.ENGLISH);
                return simpleDateFormat2.format(date);
        } catch (Exception e) {
                e.printStackTrace();
        }
        return null;
}

@Override
public int getItemCount() {
    // The row count follows the shared list, so the list must change together with a notify call.
    return mEnquiries.size();
}

/**
 * To clear the array List of Enquiries
 */

public void clear() {
    // This empties the caller's list as well and redraws every row.
    if (mEnquiries != null) {
        mEnquiries.clear();
        notifyDataSetChanged();
    }
}

    /**
     * It is an inner class, so onClick can read the adapter's list and activity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cardMain)
        CardView cardMain;
        @BindView(R.id.textViewProductNote)
        TextViewPlus textViewProductNote;
        @BindView(R.id.textViewProductNoteLabel)
        TextViewPlus textViewProductNoteLabel;
        @BindView(R.id.textViewProductName)
        TextViewPlus textViewProductName;
        @BindView(R.id.textViewProductQuantity)
        TextViewPlus textViewProductQuantity;
        @BindView(R.id.textViewProductPrice)
        TextViewPlus textViewProductPrice;
        @BindView(R.id.textViewProductEnquiryDate)
        TextViewPlus textViewProductEnquiryDate;
        @BindView(R.id.textViewInquiryRemarkLabel)
        TextViewPlus textViewInquiryRemarkLabel;
        @BindView(R.id.textViewInquiryRemarkValue)
        TextViewPlus textViewInquiryRemarkValue;
        @BindView(R.id.imageViewNewArrivalItemImage)
        ImageView imageViewNewArrivalItemImage;
        @BindView(R.id.relativeLayoutMainBottom)
        RelativeLayout relativeLayoutMainBottom;
        @BindView(R.id.textViewInquiryStatusValue)
        TextViewPlus textViewInquiryStatusValue;
        @BindView(R.id.dec_procut_check)
        ImageView dec_procut_check;
        @BindView(R.id.textViewProductPriceLabel)
        TextViewPlus textViewProductPriceLabel;
        @BindView(R.id.spec_procut_check)
        ImageView spec_procut_check;
        @BindView(R.id.imageViewRemoveEnquiry)
        ImageView imageViewRemoveEnquiry;


                public ViewHolder(View view) {
                        super(view);
                        // ButterKnife fills the annotated fields and the card's click handler; a
                        // layout missing any of these ids makes binding throw.
                        ButterKnife.bind(this, view);

                }

@OnClick(R.id.cardMain)
        public void onClick(View view) {
        // getAdapterPosition reads the row's position at tap time, not at bind time. The status
        // check ignores case, so "CLOSED" or "declined" shows a toast, and any other status opens
        // the chat with the id under the "enquiryId" extra.
        if (mEnquiries.get(getAdapterPosition()).getEnquiry_status().equalsIgnoreCase("Closed")) {
                Toast.makeText(activity, "You don't have access this enqiry while Your status is close", Toast.LENGTH_LONG).show();
        } else if (mEnquiries.get(getAdapterPosition()).getEnquiry_status().equalsIgnoreCase("Declined")) {
                Toast.makeText(activity, "You don't have access this enqiry while Your status is declined", Toast.LENGTH_LONG).show();

        } else {
                Intent intent = new Intent(activity, EnquiryChatActivity.class);
                intent.putExtra("enquiryId", mEnquiries.get(getAdapterPosition()).getEnquiry_id());
                activity.startActivity(intent);

        }
}

        }

  /**
   * Remove inquiry based on the inquiry id
   *
   * @param enquiry_id The id of inquiry to be ended or deleted
   * @param position The position of inquiry list in the page
   */

    public void removeInquiry(int enquiry_id, int position) {
        // The request is asynchronous, and the list is changed only when success() reports that
        // the server accepted it.
        SingletonRestClient.get().removeEnquiry(enquiry_id, new Callback<RemoveComplainModel>() {
            @Override
            public void success(RemoveComplainModel removeComplainModel, Response response) {
                try{
                    // When the server reports failure, only its message is shown and the list
                    // stays as it is.
                    if (removeComplainModel.isSuccess()) {
                        Toast.makeText(activity, removeComplainModel.getMessage(), Toast.LENGTH_SHORT).show();
                        // notifyDataSetChanged rebinds every row, which also refreshes the
                        // positions captured by the remove listeners after the indices shift.
                        mEnquiries.remove(position);
                        notifyDataSetChanged();
                        if (mEnquiries.size() <= 0) {
                            fragment_enquiry.setEmptyView();
                        }

                    } else {
                        Toast.makeText(activity, removeComplainModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(activity, "Server Error! try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RestError restError) {
                // A network or server error is only logged, with no toast and no change to the
                // list.
                Log.i("Remove Complain List API Call Error Response", restError.getstrMessage() + "fragment_complaint_list");
                restError.getcode().intValue();
            }
        });
    }


}
