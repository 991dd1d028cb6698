/*
 * Shows complaint entries in a ListView with their description, formatted date and status, and
 * lets each row be deleted. Tapping a row's remove icon opens a confirmation dialog. Yes calls the
 * removeComplain REST endpoint. Only a response with isSuccess true removes the item locally and
 * redraws the list, and once none remain it tells the owning fragment to show its empty layout.
 * The list is the caller's own and is modified in place.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.ComplainModel;
import com.ixsavik.vcr.modal.RemoveComplainModel;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.fragment_complaint_list;
import com.ixsavik.vcr.widget.TextViewPlus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.client.Response;

public class ComplainListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Caller's list, shared and changed in place by removeComplain; it must be non-null.
     */
    private List<ComplainModel.EnquiryBean> complainList;
    private String IMAGE_URL;
    private fragment_complaint_list fragment_complaint_list;

    public ComplainListAdapter(Activity context, List<ComplainModel.EnquiryBean> complainList, fragment_complaint_list fragment_complaint_list) {
        activity = context;
        this.complainList = complainList;
        this.fragment_complaint_list = fragment_complaint_list;
    }

    @Override
    public int getCount() {
        return complainList.size();
    }

    @Override
    public Object getItem(int position) {
        return complainList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewModel holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.raw_complain_list, null);
            holder = new ViewModel(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewModel) convertView.getTag();
        }

        holder.textViewDescription.setText(complainList.get(position).getFeedback_messge());
        // Only the date part is used. If getUserFormatedDate fails it returns null, and string
        // concatenation then shows the label as "Complained on : null".
        holder.textViewDate.setText("Complained on : " + getUserFormatedDate("yyyy-MM-dd", this.complainList.get(position).getFeedback_datetime()));
        holder.textViewStatus.setText(this.complainList.get(position).getFeedback_status());

        // The listener is set on every bind so a recycled row's icon acts on the position it
        // currently shows.
        holder.imageViewRemoveCompain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.Alert));
                // Non-cancelable, so the dialog closes only through Yes or No.
                builder.setCancelable(false);
                builder.setMessage(activity.getString(R.string.delete));
                builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is looked up when Yes is pressed, using the position captured
                        // when the row was bound.
                        removeComplain(complainList.get(position).getFeedback_id(), position);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(activity.getString(R.string.No), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });


        return convertView;
    }



    /**
     * Parses only a leading yyyy-MM-dd and ignores any trailing text, so a date followed by a time
     * parses as just the date. It returns null if parsing or formatting throws.
     */
    public static String getUserFormatedDate(String dateFormat, String mdydate) {
        DateFormat formatter;
        Date date;
        String str = null;
        try {

            formatter = new SimpleDateFormat("yyyy-MM-dd");
            date = formatter.parse(mdydate);
            formatter = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            str = formatter.format(date).toString();
        } catch (Exception m) {
            m.printStackTrace();
        }
        return str;
    }

    /**
     * Asynchronous: it returns at once, and the callback later removes the item at the position
     * captured when the dialog was shown. The failure branch only logs, so the row stays.
     */
    public void removeComplain(int enquiryId, final int position) {
        SingletonRestClient.get().removeComplain(enquiryId, new Callback<RemoveComplainModel>() {
            @Override
            public void failure(RestError restError) {
                Log.i("Remove Complain List API Call Error Response", restError.getstrMessage() + "fragment_complaint_list");
            }

            @Override
            public void success(RemoveComplainModel removeComplainModel, Response response) {
                try {
                    // Both outcomes show the server's message, but only a success removes the row.
                    if (removeComplainModel.isSuccess()) {
                        Toast.makeText(activity, removeComplainModel.getMessage(), Toast.LENGTH_SHORT).show();
                        complainList.remove(position);
                        notifyDataSetChanged();

                        // Checked after the removal, so the fragment switches to its empty layout
                        // once the last complaint is gone.
                        if (complainList.size() <= 0) {
                            fragment_complaint_list.setEmptyLayout();
                        }
                    } else {
                        Toast.makeText(activity, removeComplainModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Holds one row's views, filled by ButterKnife.bind and stored in the row's tag for reuse.
     */
    public class ViewModel {
        @BindView(R.id.textViewDescription)
        TextViewPlus textViewDescription;
        @BindView(R.id.textViewDate)
        TextViewPlus textViewDate;
        @BindView(R.id.textViewStatus)
        TextViewPlus textViewStatus;
        @BindView(R.id.imageViewRemoveCompain)
        ImageView imageViewRemoveCompain;

        public ViewModel(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
