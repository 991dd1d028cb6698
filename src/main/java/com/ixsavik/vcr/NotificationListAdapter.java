/*
 * Shows the user's notifications in a list and lets the user open or delete them. getView fills a
 * recycled row holder with the date, title and message, loads an optional image with Picasso, and
 * sets a row click. That click opens a product, a full-screen advertisement or a category screen,
 * depending on the notification type. The remove icon opens a confirmation dialog whose Ok button
 * calls deleteNotification, which asks the server to delete the entry. On success it removes the
 * entry from the list it was given, refreshes the rows, and tells the activity to show its empty
 * view once nothing is left.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.NotificationList;
import com.ixsavik.vcr.modal.deletenotificationModel;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.utility.Constants;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.client.Response;

public class NotificationListAdapter extends BaseAdapter {

    public String TABLE_NAME_Notification = "Notification";
    /**
     * The list passed to the constructor is stored as is, so removals made here also change the
     * caller's list.
     */
    private List<NotificationList.MessagesBean> mNotificationList;
    private Activity mActivity;
    private VCRDatabase mVcrDatabase;
    private UserPreferenceData mStorePref;

    /**
     * Takes the concrete activity_NotificationList because deleteNotification later casts
     * mActivity back to that type to call setEmptyView.
     */
    public NotificationListAdapter(activity_NotificationList activityNotificationList, List<NotificationList.MessagesBean> list) {
        this.mActivity = activityNotificationList;
        this.mNotificationList = list;
        mVcrDatabase = VCRDatabase.getInstance(activityNotificationList);
        mStorePref = UserPreferenceData.getInstance();
    }

    @Override
    public int getCount() {
        return mNotificationList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNotificationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after any deletion.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is none to recycle; the holder is stored as the
        // tag so later calls skip the view lookups.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.notificationlist_row, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.textViewNotificationDate.setText(mNotificationList.get(position).getSI_notifications_datetime());
        // Reset on every bind so that a recycled row deletes the item at its current position, not
        // the one it showed earlier.
        viewHolder.imageViewRemoveNotification.setOnClickListener(v -> showAlert(position));
        // An empty image name means a text-only notification with both image views hidden;
        // otherwise the URL is THUMBIMAGE_URL followed by the image name.
        if (!mNotificationList.get(position).getSI_notifications_image().equals("")) {
            String imagePath = Constants.THUMBIMAGE_URL + mNotificationList.get(position).getSI_notifications_image();
            viewHolder.imageViewProduct.setVisibility(View.VISIBLE);
            viewHolder.imageViewAdvertisementImage.setVisibility(View.VISIBLE);
            viewHolder.imageViewProduct.setVisibility(View.GONE);

            // Picasso shows the placeholder while loading and the same drawable if the load fails,
            // and it cancels any earlier load into this recycled image view.
            Picasso.get()
                    .load(imagePath)
                    .error(R.drawable.default_placeholder_300x300)
                    .placeholder(R.drawable.default_placeholder_300x300)
                    .into(viewHolder.imageViewAdvertisementImage);
        } else {
            viewHolder.imageViewProduct.setVisibility(View.GONE);
            viewHolder.imageViewAdvertisementImage.setVisibility(View.GONE);

        }
        viewHolder.textViewNotificationTitle.setText(mNotificationList.get(position).getSI_notifications_title());
        viewHolder.textViewDescription.setText(mNotificationList.get(position).getSI_notifications_message());

        // Only rows with an image get a click action.
        if (!mNotificationList.get(position).getSI_notifications_image().equals("")) {
            viewHolder.relativeLayoutMain.setOnClickListener(v -> {
                // The row's type id is compared with the id the application maps to each name; a
                // type that matches none of the three names makes the click do nothing.
                if (mNotificationList.get(position).getSI_notifications_for_type() == VCRApplication.getInstance().getNotificationTypeID("product_detail")) {
                    Intent intent = new Intent(mActivity, ProductDetailInfoActivity.class);
                    intent.putExtra("productId", mNotificationList.get(position).getSI_notifications_for_type_item());
                    mActivity.startActivity(intent);
                } else if (mNotificationList.get(position).getSI_notifications_for_type() == VCRApplication.getInstance().getNotificationTypeID("advertisement")) {
                    Intent intent = new Intent(mActivity, promotionalImageFullScreen.class);
                    intent.putExtra("Title", mNotificationList.get(position).getSI_notifications_title());
                    intent.putExtra("image", mNotificationList.get(position).getSI_notifications_image());
                    mActivity.startActivity(intent);
                } else if (mNotificationList.get(position).getSI_notifications_for_type() == VCRApplication.getInstance().getNotificationTypeID("category")) {
                    // These flags clear the current task, so the notification screen closes and
                    // the side-menu screen starts fresh with the category id as an extra.
                    Intent intent = new Intent(mActivity, activity_side_menu.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("notificationCategoryID", mNotificationList.get(position).getSI_notifications_for_type_item());
                    mActivity.startActivity(intent);
                }

            });
        } else {
            // A recycled row must not keep the listener of the image row it showed before.
            viewHolder.relativeLayoutMain.setOnClickListener(null);
        }


        return convertView;
    }

    /**
     * With setCancelable(false), back or an outside touch cannot dismiss the dialog, so only
     * Cancel or Ok closes it. Ok reads the item at the given position at tap time and passes its
     * customer id field to deleteNotification.
     */
    private void showAlert(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        builder.setTitle(mActivity.getResources().getString(R.string.remove_notification));

        builder.setMessage(mActivity.getResources().getString(R.string.remove_notification_message_alert))
                .setCancelable(false)
                .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel())
                .setPositiveButton("Ok", (dialog, which) -> deleteNotification(position, mNotificationList.get(position).getSI_notifications_customer_id()));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Created once per inflated row; ButterKnife fills the annotated fields from the row's views.
     */
    public class ViewHolder {

        @BindView(R.id.textViewDescription)
        TextViewPlus textViewDescription;
        @BindView(R.id.textViewNotificationDate)
        TextViewPlus textViewNotificationDate;
        @BindView(R.id.textViewNotificationTitle)
        TextViewPlus textViewNotificationTitle;
        @BindView(R.id.imageViewRemoveNotification)
        ImageView imageViewRemoveNotification;
        @BindView(R.id.imageViewProduct)
        ImageView imageViewProduct;
        @BindView(R.id.imageViewAdvertisementImage)
        ImageView imageViewAdvertisementImage;
        @BindView(R.id.relativeLayoutMain)
        RelativeLayout relativeLayoutMain;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mStorePref = null;
        mVcrDatabase = null;
    }

    /**
     * The request runs asynchronously; position is the index captured when the dialog was built.
     * On failure, only a log line is written and the list is left as it was.
     */
    public void deleteNotification(int position, int notification_id) {

        SingletonRestClient.get().deleteNotifications(notification_id, new Callback<deletenotificationModel>() {
            @Override
            public void failure(RestError restError) {
                Log.e("API Error Response", restError.getstrMessage() + "fragment_messages");

            }

            @Override
            public void success(deletenotificationModel deleteNotificationModel, Response response) {

                // Any exception while handling the response, such as a null model, is caught and
                // shown as a generic error toast.
                try {
                    if (deleteNotificationModel.isSuccess()) {

                        Toast.makeText(mActivity, deleteNotificationModel.getMessage(), Toast.LENGTH_SHORT).show();
                        // The list is changed before notifyDataSetChanged, so the refreshed rows
                        // and getCount reflect the removal.
                        mNotificationList.remove(position);
                        notifyDataSetChanged();
                        // Removing the last entry switches the activity to its empty state.
                        if (mNotificationList.size() <= 0) {
                            ((activity_NotificationList) mActivity).setEmptyView();

                        }
                    } else {
                        Toast.makeText(mActivity, deleteNotificationModel.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    Log.e("settigs", "" + e);
                    e.printStackTrace();
                    Toast.makeText(mActivity, "Server Error! try again.", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }
}
