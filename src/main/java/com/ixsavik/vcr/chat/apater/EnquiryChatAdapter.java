/*
 * Backs the enquiry chat list with a BaseAdapter over an in-memory message list. getView reuses
 * row views through a ViewHolder kept in each row's tag, and lays each row out left or right by
 * sender. Each row shows either the message text or a thumbnail that opens a full-screen pager
 * when tapped. add appends one message, or a batch with already-held ids skipped; addDataToTop
 * prepends messages and then tells the hosting EnquiryChatActivity to scroll. Two static helpers
 * turn a server time string into display text.
 */
package com.ixsavik.vcr.chat.apater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.ImagePagerView;
import com.ixsavik.vcr.R;
import com.ixsavik.vcr.VCRApplication;
import com.ixsavik.vcr.chat.EnquiryChatActivity;
import com.ixsavik.vcr.modal.EnQuiryMessageResponse;
import com.ixsavik.vcr.utility.Constants;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EnquiryChatAdapter extends BaseAdapter {

    /**
     * Rows in display order; position n in the list view is index n here.
     */
    private List<EnQuiryMessageResponse.MessagesEntity> chatMessages;
    /**
     * Ids gathered by the batch add; it grows on each call and is read only there.
     */
    private List<Integer> message_ids;
    /**
     * Must be an EnquiryChatActivity whenever addDataToTop is used, because that method casts it.
     */
    private Activity context;

    public EnquiryChatAdapter(Activity context) {
        this.context = context;
        chatMessages = new ArrayList<EnQuiryMessageResponse.MessagesEntity>();
        message_ids = new ArrayList<Integer>();
    }

    @Override
    public int getCount() {
        return chatMessages != null ? chatMessages.size() : 0;
    }

    @Override
    public EnQuiryMessageResponse.MessagesEntity  getItem(int position) {
        // The list is only assigned in the constructor and is never null, so an out-of-range
        // position throws IndexOutOfBoundsException instead of returning null.
        return chatMessages != null ? chatMessages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not message ids, so they shift when messages are prepended.
        return position;
    }

    /**
     * Rebuilt on each image tap to hold just the tapped file name, then handed to the pager.
     */
    private ArrayList<String> ImageArrayList;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EnQuiryMessageResponse.MessagesEntity chatMessageObj = getItem(position);
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // A row is inflated only when the list has none to recycle. Its views are bound once,
        // here, and reached afterwards through the tag.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.list_item_chat_message, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any sender other than "USER" (case-insensitive) counts as the admin's. "USER" rows take
        // the right-aligned, incoming-background branch of setAlignment. A null sender throws
        // here.
        boolean adminMessage = !chatMessageObj.getSI_messages_sender().equalsIgnoreCase("USER");
        // Runs on every call because a recycled row still carries the background, gravity and
        // rules of the message it last showed.
        setAlignment(holder, adminMessage, chatMessageObj.getSI_messages_fileName());
        holder.textViewMessage.setText(chatMessageObj.getSI_messages_msg());
        holder.textViewInfo.setText(VCRApplication.getInstance().getChatTime(chatMessageObj.getSI_messages_datetime()));
        // An empty file name marks a text message. Both visibilities are set in each branch so a
        // recycled row never keeps the other kind's view showing. A null file name throws here.
        if (chatMessageObj.getSI_messages_fileName().equals("")) {
            holder.imageViewMessage.setVisibility(View.GONE);
            holder.textViewMessage.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewMessage.setVisibility(View.VISIBLE);
            holder.textViewMessage.setVisibility(View.GONE);
            String path = Constants.THUMBIMAGE_URL + chatMessageObj.getSI_messages_fileName();
            Log.e("url", path + "=");
            // Spaces anywhere in the URL are escaped, so a file name "my pic.jpg" becomes
            // "my%20pic.jpg" at the end of the thumbnail URL; other characters pass unchanged.
            String link = path.replaceAll(" ", "%20");
            // The placeholder shows while loading and stays in place if the load fails.
            Picasso.get().load(link).error(R.drawable.default_placeholder_300x300).placeholder(R.drawable.default_placeholder_300x300).into(holder.imageViewMessage);

            // The pager gets a one-item list holding the bare file name, not the thumbnail URL,
            // with position 0 selected.
            holder.imageViewMessage.setOnClickListener(v -> {
                ImageArrayList = new ArrayList<>();
                ImageArrayList.clear();
                ImageArrayList.add(chatMessageObj.getSI_messages_fileName());
                Intent i = new Intent(context, ImagePagerView.class);
                i.putExtra("position", 0);
                i.putExtra("Image", ImageArrayList);
                i.putExtra("Title", "Images");
                context.startActivity(i);
            });
        }
        return convertView;
    }

    public void add(EnQuiryMessageResponse.MessagesEntity message) {
        chatMessages.add(message);
        notifyDataSetChanged();
    }

    /**
     * First appends the ids of all current messages to message_ids, then adds each incoming
     * message whose id is not already there. With ids 1 and 2 held, a batch with ids 2, 3, 3 adds
     * both 3s, because ids from the batch are not recorded while it is looped.
     */
    public void add(List<EnQuiryMessageResponse.MessagesEntity> messages) {
        for (EnQuiryMessageResponse.MessagesEntity messageObj : chatMessages) {
            message_ids.add(messageObj.getSI_enquiryMessages_id());
        }
        for (EnQuiryMessageResponse.MessagesEntity messageObj : messages) {
            if (message_ids.contains(messageObj.getSI_enquiryMessages_id()))
                Log.e("add", "Contains");
            else {
                Log.e("add", "not Contains");
                chatMessages.add(messageObj);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Inserting each message at index 0 reverses the batch, so [a, b, c] ends up as c, b, a above
     * the old rows. The batch size is then passed to the activity's scrollListView.
     */
    public void addDataToTop(List<EnQuiryMessageResponse.MessagesEntity> messages) {
        for (EnQuiryMessageResponse.MessagesEntity messageObj : messages) {
            chatMessages.add(0, messageObj);
        }
        notifyDataSetChanged();
        ((EnquiryChatActivity) context).scrollListView(messages.size());
    }

    /**
     * The user's rows get in_message_bg and right gravity; the admin's get out_message_bg and
     * left gravity.
     */
    private void setAlignment(ViewHolder holder, boolean isAdmin, String fileName) {
        if (!isAdmin) {
            holder.linearLayoutContentWithBackground.setBackgroundResource(R.drawable.in_message_bg);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) holder.linearLayoutContentWithBackground.getLayoutParams();
            linearLayoutParams.gravity = Gravity.RIGHT;
            holder.linearLayoutContentWithBackground.setLayoutParams(linearLayoutParams);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.linearLayoutContent.getLayoutParams();
            // Passing 0 removes the left-alignment rule a recycled row may still carry, so only
            // the right rule applies.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.linearLayoutContent.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) holder.textViewMessage.getLayoutParams();
            viewLayoutParams.gravity = Gravity.RIGHT;
            holder.textViewMessage.setLayoutParams(viewLayoutParams);

            viewLayoutParams = (LinearLayout.LayoutParams) holder.textViewInfo.getLayoutParams();
            viewLayoutParams.gravity = Gravity.RIGHT;
            holder.textViewInfo.setLayoutParams(viewLayoutParams);
            // The image's gravity is set only for file messages; for text messages the image is
            // GONE anyway.
            if (!fileName.equals("")) {
                viewLayoutParams = (LinearLayout.LayoutParams) holder.imageViewMessage.getLayoutParams();
                viewLayoutParams.gravity = Gravity.RIGHT;
                holder.imageViewMessage.setLayoutParams(viewLayoutParams);
            }
        } else {
            holder.linearLayoutContentWithBackground.setBackgroundResource(R.drawable.out_message_bg);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) holder.linearLayoutContentWithBackground.getLayoutParams();
            linearLayoutParams.gravity = Gravity.LEFT;
            holder.linearLayoutContentWithBackground.setLayoutParams(linearLayoutParams);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.linearLayoutContent.getLayoutParams();
            // Mirrors the user branch: the right rule left over from a recycled row is removed
            // before the left one is added.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.linearLayoutContent.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) holder.textViewMessage.getLayoutParams();
            viewLayoutParams.gravity = Gravity.LEFT;
            holder.textViewMessage.setLayoutParams(viewLayoutParams);

            viewLayoutParams = (LinearLayout.LayoutParams) holder.textViewInfo.getLayoutParams();
            viewLayoutParams.gravity = Gravity.LEFT;
            holder.textViewInfo.setLayoutParams(viewLayoutParams);
            if (!fileName.equals("")) {
                viewLayoutParams = (LinearLayout.LayoutParams) holder.imageViewMessage.getLayoutParams();
                viewLayoutParams.gravity = Gravity.LEFT;
                holder.imageViewMessage.setLayoutParams(viewLayoutParams);
            }
        }
    }

    private ViewHolder createViewHolder(View v) {
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    /**
     * Parses the input as "yyyy-MM-dd HH:mm:ss" in the default locale and time zone, then
     * reformats it with myformat in English. With "hh:mm a", a time of 14:05:00 becomes "02:05
     * PM". Any failure to parse or to apply the pattern, including a null input, returns null.
     */
    public static String getUserFormatedDate(String myformat, String datetoBeFormatted) {
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(datetoBeFormatted);

            SimpleDateFormat sdf1 = new SimpleDateFormat(myformat, Locale.ENGLISH);
            String finalDate = "" + sdf1.format(date);

            return finalDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The number of whole days between the message time and now picks the pattern. 90 minutes
     * gives 0, so only the time is shown; 36 hours gives 1, so the date and time are shown. A
     * message time in the future gives a negative count and the short form. A parse failure
     * returns an empty string.
     */
    public static String getDifferenceInWords(String messageTime) {
        long difference;
        String postedTime = "";
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(messageTime);
            Calendar calendar = Calendar.getInstance();
            long timeDiff = calendar.getTime().getTime() - date.getTime();
            // Integer division truncates, so 23 h 59 min still counts as 0 days.
            difference = timeDiff / (24 * 60 * 60 * 1000);
            Log.e("elapsedDays", "" + difference);
            if (difference >= 1) {
                postedTime = getUserFormatedDate("dd-MM-yyyy hh:mm a", messageTime);
            } else {
                postedTime = getUserFormatedDate("hh:mm a", messageTime);
            }
            Log.i("posted time:", postedTime);
        } catch (Exception ex) {
            Log.e("error on get post time", "" + ex);
            ex.printStackTrace();
            postedTime = "";
        }

        return postedTime;
    }

    /**
     * An inner class whose fields the generated ViewBinding fills when the constructor binds.
     */
    public class ViewHolder {
        @BindView(R.id.textViewMessage)
        TextView textViewMessage;
        @BindView(R.id.textViewInfo)
        TextView textViewInfo;
        @BindView(R.id.imageViewMessage)
        ImageView imageViewMessage;
        @BindView(R.id.linearLayoutContent)
        LinearLayout linearLayoutContent;
        @BindView(R.id.linearLayoutContentWithBackground)
        LinearLayout linearLayoutContentWithBackground;

        public ViewHolder(View view) {
            // Binding throws if the row layout lacks any bound id, so list_item_chat_message must
            // contain all five.
            ButterKnife.bind(this, view);
        }
    }
}
