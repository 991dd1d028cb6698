/*
 * Feeds a ListView of chat messages, one row per message bean. A row goes on the right when the
 * sender is the user and on the left otherwise, and shows either text or a thumbnail that opens
 * ImagePagerView when tapped. Messages arrive through the two add methods, which append, or
 * through addDataToTop, which prepends a batch and then reports the batch size to the owning
 * fragment's scrollListView. Every change calls notifyDataSetChanged so the list redraws. Two
 * static helpers turn server timestamps into display strings.
 */
package com.ixsavik.vcr;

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

import com.ixsavik.vcr.modal.MessageResponse;
import com.ixsavik.vcr.util.fragment_messages;
import com.ixsavik.vcr.utility.Constants;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatAdapter extends BaseAdapter {

    private Activity context;
    /**
     * Backing list in display order, where index 0 is the top row; this is why addDataToTop
     * inserts at index 0.
     */
    private List<MessageResponse.MessagesBean> chatMessages;
    private fragment_messages fragment_messages;
    /**
     * Ids collected from chatMessages by add(List) to skip incoming messages that are already
     * shown; only add(List) fills it.
     */
    private List<Integer> message_ids;
    /**
     * Extra handed to ImagePagerView, rebuilt on each thumbnail tap to hold that message's single
     * file name.
     */
    private ArrayList<String> ImageArrayList;


    public ChatAdapter(Activity context, fragment_messages fragment_messages) {
        this.context = context;
        chatMessages = new ArrayList<>();
        this.fragment_messages = fragment_messages;
        message_ids = new ArrayList<>();
    }

    @Override
    public int getCount() {
        if (chatMessages != null) {
            return chatMessages.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns null only when the list itself is null; an index outside 0..size-1 throws from
     * List.get.
     */
    @Override
    public MessageResponse.MessagesBean getItem(int i) {
        if (chatMessages != null) {
            return chatMessages.get(i);
        } else {
            return null;
        }
    }

    /**
     * The position doubles as the id, so a row's id changes when addDataToTop shifts it down.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MessageResponse.MessagesBean chatMessage = getItem(position);
        ViewHolder holder;
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled convertView already carries its ViewHolder in its tag, so inflation and view
        // lookup happen only for rows created for the first time.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.list_item_chat_message, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The comparison ignores case, so "user" and "USER" both count as the user's own message;
        // any other sender value is treated as the other party.
        boolean adminMsg;
        // messages not sent by the user are shown on the other side
        if (chatMessage.getSI_messages_sender().equalsIgnoreCase("USER")) {
            adminMsg = false;
        } else {
            adminMsg = true;
        }
        // Alignment is reset on every bind because a recycled row may still carry the other side's
        // gravity and background; the file name must be non-null, since equals is called on it.
        setAlignment(holder, adminMsg, chatMessage.getSI_messages_fileName());
        holder.textViewMessage.setText(chatMessage.getSI_messages_msg());
        holder.textViewInfo.setText(chatMessage.getSI_messages_datetime());

        // An empty file name marks a text message. Both visibilities are set in each branch so a
        // recycled row never keeps the previous message's mix.
        if (chatMessage.getSI_messages_fileName().equals("")) {
            holder.imageViewMessage.setVisibility(View.GONE);
            holder.textViewMessage.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewMessage.setVisibility(View.VISIBLE);
            holder.textViewMessage.setVisibility(View.GONE);

            // The URL is the constant base plus the file name, with spaces percent-encoded, so "my
            // photo.jpg" is requested as "my%20photo.jpg".
            String url = Constants.THUMBIMAGE_URL + chatMessage.getSI_messages_fileName();
            Log.e("url", url + "=");
            String new_url = url.replaceAll(" ", "%20");
            // Picasso shows the placeholder while loading and the same drawable if the load fails.
            Picasso.get().load(new_url)
                    .error(R.drawable.default_placeholder_300x300)
                    .placeholder(R.drawable.default_placeholder_300x300).into(holder.imageViewMessage);

            // The listener is replaced on every image bind so a recycled row opens this row's file
            // and not the previous one's.
            holder.imageViewMessage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ImageArrayList = new ArrayList<>();
                    ImageArrayList.clear();
                    ImageArrayList.add(chatMessage.getSI_messages_fileName());

                    // ImagePagerView receives a one-item list and starts at index 0, under the
                    // extras "Image", "position" and "Title".
                    Intent intent = new Intent(context, ImagePagerView.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("Image", ImageArrayList);
                    intent.putExtra("Title", "Images");
                    context.startActivity(intent);
                }
            });


        }

        return convertView;
    }

    /**
     * Appends a single message without the duplicate-id check that add(List) performs.
     */
    public void add(MessageResponse.MessagesBean message) {
        chatMessages.add(message);
        notifyDataSetChanged(); // to render the list we need to notify
    }


    /**
     * Appends only the incoming messages whose id is not already shown, keeping their order.
     * Example: with shown ids 1 and 2 and incoming ids 2 and 3, only 3 is added. Repeats within
     * the incoming batch itself are not filtered, because message_ids is filled before the loop.
     */
    public void add(List<MessageResponse.MessagesBean> messages) {
        // Records the id of every message currently in the list, including those added by
        // add(MessagesBean) or addDataToTop.
        for (MessageResponse.MessagesBean bean : chatMessages) {
            message_ids.add(bean.getSI_messages_id());
        }
        for (MessageResponse.MessagesBean bean : messages) {
            if (message_ids.contains(bean.getSI_messages_id())) {
                Log.e("add", "Contains");
            } else {
                Log.e("add", "not Contains");
                chatMessages.add(bean);
            }
        }
        notifyDataSetChanged(); // to render the list we need to notify
    }

    /**
     * Inserting each bean at index 0 in turn reverses the batch, so incoming a, b, c ends up as c,
     * b, a above the existing rows. No duplicate check is made here.
     */
    public void addDataToTop(List<MessageResponse.MessagesBean> messages) {
        for (MessageResponse.MessagesBean bean : messages) {
            chatMessages.add(0, bean);
        }
        notifyDataSetChanged(); // to render the list we need to notify


        // Runs after the redraw request and passes the number of prepended rows, which is the
        // amount by which every earlier row's position has shifted.
        fragment_messages.scrollListView(messages.size());
    }


    /*
     * method to align the message according to sender and receiver
     */
    private void setAlignment(ViewHolder holder, boolean isAdmin, String image) {
        // User messages get the in_message background and right gravity; all others get
        // out_message and left gravity. The same gravity goes on the bubble, the text, the info
        // line and, for image messages, the image. The opposite RelativeLayout rule is removed
        // with addRule(verb, 0) before the new one is added, because a recycled row may still
        // carry it.
        if (!isAdmin) {
            holder.linearLayoutContentWithBackground.setBackgroundResource(R.drawable.in_message_bg);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.linearLayoutContentWithBackground.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            holder.linearLayoutContentWithBackground.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.linearLayoutContent.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.linearLayoutContent.setLayoutParams(lp);

            layoutParams = (LinearLayout.LayoutParams) holder.textViewMessage.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            holder.textViewMessage.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) holder.textViewInfo.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            holder.textViewInfo.setLayoutParams(layoutParams);

            // Image gravity is set only for image messages; for text rows the image view is hidden
            // by getView.
            if (!image.equals("")) {
                layoutParams = (LinearLayout.LayoutParams) holder.imageViewMessage.getLayoutParams();
                layoutParams.gravity = Gravity.RIGHT;
                holder.imageViewMessage.setLayoutParams(layoutParams);
            }


        } else {
            holder.linearLayoutContentWithBackground.setBackgroundResource(R.drawable.out_message_bg);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.linearLayoutContentWithBackground.getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            holder.linearLayoutContentWithBackground.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.linearLayoutContent.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.linearLayoutContent.setLayoutParams(lp);

            layoutParams = (LinearLayout.LayoutParams) holder.textViewMessage.getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            holder.textViewMessage.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) holder.textViewInfo.getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            holder.textViewInfo.setLayoutParams(layoutParams);

            if (!image.equals("")) {
                layoutParams = (LinearLayout.LayoutParams) holder.imageViewMessage.getLayoutParams();
                layoutParams.gravity = Gravity.LEFT;
                holder.imageViewMessage.setLayoutParams(layoutParams);
            }


        }
    }


    private ViewHolder createViewHolder(View v) {
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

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
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" timestamp in the default locale and time zone, then reformats
     * it with the given pattern in English. It returns null when parsing or formatting throws,
     * since str keeps its initial value.
     */
    public static String getUserFormatedDate(String dateFormat, String mdydate) {
        DateFormat formatter;
        Date date;
        String str = null;
        try {

            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = formatter.parse(mdydate);
            formatter = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            str = formatter.format(date).toString();
        } catch (Exception m) {
            m.printStackTrace();
        }
        return str;
    }


    /**
     * Picks a display format by age. A timestamp at least one full day old is shown as "dd-MM-yyyy
     * hh:mm a", and a newer one only as "hh:mm a". It returns an empty string if parsing fails. A
     * future timestamp gives a negative difference and so takes the time-only branch.
     */
    public static String getDifferenceInWords(String p_fromDate) {
        String time = "";
        try {
            SimpleDateFormat sdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date d = sdate.parse(p_fromDate);

            Calendar calendar = Calendar.getInstance();
            long diff = calendar.getTime().getTime() - d.getTime();

            // One day is 86,400,000 ms, and integer division truncates, so 47 hours gives 1 day
            // and 23 hours gives 0.
            long elapsedDays = diff / (24 * 60 * 60 * 1000);
            Log.e("elapsedDays", elapsedDays + "");

            if (elapsedDays >= 1) {
                time = getUserFormatedDate("dd-MM-yyyy hh:mm a", p_fromDate);
            } else {
                time = getUserFormatedDate("hh:mm a", p_fromDate);
            }
            Log.i("posted time:", time);
        } catch (Exception e) {
            Log.e("error on get post time", e + "");
            e.printStackTrace();
        }
        return time;
    }
}
