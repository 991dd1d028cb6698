/*
 * Handles Firebase Cloud Messaging events: it stores each new registration token, and turns a data
 * message carrying type, notification_type, notification_id, image and object into a system
 * notification plus an in-app broadcast. onMessageReceived parses the JSON in "object" into a bean
 * and fills the fields type, object, title and message. notification then picks the screen to
 * open, and either posts at once or first fetches the image through Fresco and posts a picture
 * notification from that callback. These fields, with intent, are state shared by the later steps,
 * so they must be set before notification runs. Notifications are held back while the messages
 * screen is open, but the local broadcast is sent either way.
 */
package com.ixsavik.vcr.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsavik.vcr.ProductDetailInfoActivity;
import com.ixsavik.vcr.R;
import com.ixsavik.vcr.VCRApplication;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.NotificationList;
import com.ixsavik.vcr.promotionalImageFullScreen;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.util.fragment_messages;
import com.ixsavik.vcr.utility.Constants;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * Passed to the builder on every Android version, and registered as a channel on Android 8 and
     * later.
     */
    private static final String CHANNEL_ID = "notifications";

    /**
     * Target of the notification tap. notification builds it, and it is read when the notification
     * is posted, which for image notifications happens later, in the Fresco callback.
     */
    Intent intent;

    /**
     * Taken from the last message parsed; a later message overwrites them.
     */
    String type;
    String object;
    String title;
    String message;

    @Override
    public void onNewToken(String registrationId) {
        // Replaces the stored token each time Firebase issues a new one; nothing is sent to a
        // server from here.
        UserPreferenceData.getInstance().set_GCM_RegistrationID(registrationId);
    }

    /**
     * The bean of the message being handled; each message gets a new one.
     */
    NotificationList.MessagesBean notificationMessagesBean = new NotificationList.MessagesBean();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() != null) {
            Log.e("click_action", " N " + remoteMessage.getNotification().getClickAction());
            Log.e("sound", " N " + remoteMessage.getNotification().getSound());
            Log.e("title", " N " + remoteMessage.getNotification().getTitle());
            Log.e("body", " N " + remoteMessage.getNotification().getBody());
        }
        Log.e("data", " N " + remoteMessage.getData());

        // A message missing any of these five keys is only logged and gets no notification or
        // broadcast.
        if (remoteMessage.getData().containsKey("type") &&
                remoteMessage.getData().containsKey("notification_type") &&
                remoteMessage.getData().containsKey("notification_id") &&
                remoteMessage.getData().containsKey("image") &&
                remoteMessage.getData().containsKey("object")) {
            try {
                // The "object" value is a JSON string. A missing key leaves its field unset, as
                // each message starts with a new bean; a parse failure drops the message.
                notificationMessagesBean = new NotificationList.MessagesBean();
                JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("object"));

                // opt returns null only for an absent key, so a key present with a JSON null
                // passes this check; getInt then throws and the message is dropped.
                if (jsonObject.opt("SI_notifications_id") != null) {
                    notificationMessagesBean.setSI_notifications_id(jsonObject.getInt("SI_notifications_id"));
                }
                if (jsonObject.opt("SI_notifications_title") != null) {
                    notificationMessagesBean.setSI_notifications_title(jsonObject.getString("SI_notifications_title"));
                }
                if (jsonObject.opt("SI_notifications_image") != null) {
                    notificationMessagesBean.setSI_notifications_image(jsonObject.getString("SI_notifications_image"));
                }
                if (jsonObject.opt("SI_notifications_message") != null) {
                    notificationMessagesBean.setSI_notifications_message(jsonObject.getString("SI_notifications_message"));
                }
                if (jsonObject.opt("SI_notifications_type") != null) {
                    notificationMessagesBean.setSI_notifications_type(jsonObject.getInt("SI_notifications_type"));
                }
                if (jsonObject.opt("SI_notifications_for_type") != null) {
                    notificationMessagesBean.setSI_notifications_for_type(jsonObject.getInt("SI_notifications_for_type"));
                }
                if (jsonObject.opt("SI_notifications_for_type_item") != null) {
                    notificationMessagesBean.setSI_notifications_for_type_item(jsonObject.getString("SI_notifications_for_type_item"));
                }
                if (jsonObject.opt("SI_notifications_admin_id") != null) {
                    notificationMessagesBean.setSI_notifications_admin_id(jsonObject.getInt("SI_notifications_admin_id"));
                }
                if (jsonObject.opt("SI_notifications_update") != null) {
                    notificationMessagesBean.setSI_notifications_update(jsonObject.getString("SI_notifications_update"));
                }
                if (jsonObject.opt("SI_notifications_datetime") != null) {
                    notificationMessagesBean.setSI_notifications_datetime(jsonObject.getString("SI_notifications_datetime"));
                }

                // type and object are the raw data values; title and message come from the bean
                // and stay unset if their keys were absent.
                type = remoteMessage.getData().get("type");
                object = remoteMessage.getData().get("object");
                title = notificationMessagesBean.getSI_notifications_title();
                message = notificationMessagesBean.getSI_notifications_message();

                Log.d("Notification type", type);

                // Called only after every field above is set, because notification and the methods
                // it calls read them.
                notification(remoteMessage);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The target screen comes from for_type matched against ids held by VCRApplication. If none
     * match, the side menu opens the screen of the message's type, as SplashActivity routes it.
     */
    private void notification(RemoteMessage remoteMessage) {
        // Default target: the side menu, with the raw type and the object JSON as extras.
        intent = new Intent(this, activity_side_menu.class);
        intent.putExtra("From", type);
        intent.putExtra("object", object);
        if (notificationMessagesBean.getSI_notifications_for_type() == VCRApplication.getInstance().getNotificationTypeID("product_detail")) {
            // Each matching branch replaces the default intent, so the From and object extras
            // survive only when no for_type matches.
            intent = new Intent(this, ProductDetailInfoActivity.class);
            intent.putExtra("productId", notificationMessagesBean.getSI_notifications_for_type_item());
        } else if (notificationMessagesBean.getSI_notifications_for_type() == VCRApplication.getInstance().getNotificationTypeID("advertisement")) {
            intent = new Intent(this, promotionalImageFullScreen.class);
            intent.putExtra("Title", notificationMessagesBean.getSI_notifications_title());
            intent.putExtra("image", notificationMessagesBean.getSI_notifications_image());
        } else if (notificationMessagesBean.getSI_notifications_for_type() == VCRApplication.getInstance().getNotificationTypeID("category")) {
            intent = new Intent(this, activity_side_menu.class);
            intent.putExtra("notificationCategoryID", notificationMessagesBean.getSI_notifications_for_type_item());
        }

        // The image comes from the data key "image", not from the bean's image field; a missing or
        // empty value posts a plain text notification instead.
        if (remoteMessage.getData().get("image") != null && remoteMessage.getData().get("image").length() > 0) {
            String imagePath = Constants.NEW_IMAGE_URL_ORIGINAL + remoteMessage.getData().get("image");
            bitmap(imagePath);
        } else {
            showNotification();
        }
        // Sent right after the image fetch starts, so for image messages the broadcast may go out
        // before the notification is posted.
        sendMessage();
    }

    /**
     * Fetches and decodes the image through Fresco's pipeline with EXIF auto-rotation. Nothing is
     * posted until decoding finishes, and then the callback posts the picture notification.
     */
    private void bitmap(String imagePath) {

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imagePath))
                .setAutoRotateEnabled(true)
                .build();


        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

        BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                // Acts only on the final, non-null result; intermediate results are ignored.
                if (dataSource.isFinished() && bitmap != null) {
                    Log.d("Bitmap", "has come");
                    // Copied because Fresco may release the decoded bitmap once the data source
                    // closes, while the notification keeps using it after this callback returns.
                    Bitmap bmp = Bitmap.createBitmap(bitmap);
                    showNotification(bmp);
                    dataSource.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        };

        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result, with no
        // switch to the main thread.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    /**
     * Counter shared by the whole process. Ids start at 1 and begin again at 1 when the process
     * restarts, so they are distinct only within one run.
     */
    public static class NotificationID {
        private final static AtomicInteger c = new AtomicInteger(0);

        /**
         * incrementAndGet returns distinct values even when messages are handled on several
         * threads.
         */
        public static int getID() {
            return c.incrementAndGet();
        }
    }

    /**
     * Android 8 and later drop notifications posted without a channel; this one is created once
     * and kept by the system.
     */
    private String channel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is named after the notification-list title string; IMPORTANCE_HIGH lets
            // its notifications appear as heads-up alerts.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.title_activity_notification_list), NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return CHANNEL_ID;
    }

    private void showNotification() {

        // isMessageScreenOpened is a static flag on fragment_messages; while it is true the
        // notification is dropped.
        if (!fragment_messages.isMessageScreenOpened) {
            // The notification id is the request code, so each notification keeps its own target.
            int id = FirebaseMessagingService.NotificationID.getID();
            // FLAG_IMMUTABLE is required from Android 12 on; FLAG_UPDATE_CURRENT replaces the
            // extras if a request code is ever reused.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // BigTextStyle shows the whole message when expanded; collapsed, the same text is
            // shown cut to one line.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel())
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message))
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.list_background_pressed))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.ic_notify_bar)
                    .setSound(defaultSoundUri)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(id, notificationBuilder.build());
        }

    }

    /**
     * Posts the picture notification from the Fresco callback. Apart from its style and fixed
     * content text it matches showNotification(), and it reads intent, title and message now, not
     * when the fetch began.
     */
    private void showNotification(Bitmap bitmap) {

        if (!fragment_messages.isMessageScreenOpened) {
            int id = FirebaseMessagingService.NotificationID.getID();
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(bitmap);
            style.setBigContentTitle(title);
            // Expanded, the message appears as the summary under the picture; collapsed, the fixed
            // content text set below is shown.
            style.setSummaryText(message);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel())
                    .setStyle(style)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.list_background_pressed))
                    .setContentTitle(title)
                    .setLargeIcon(bitmap)
                    .setContentText("New Notification from Sample Shop.")
                    .setSmallIcon(R.drawable.ic_notify_bar)
                    .setSound(defaultSoundUri)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(id, notificationBuilder.build());
        }

    }

    /**
     * Sends the raw object JSON under the extra "message" with the in-process action
     * "custom-event-name"; only receivers registered with LocalBroadcastManager receive it.
     */
    private void sendMessage() {
        Log.d("sender", "Broadcasting message");
        // This local intent hides the field of the same name and leaves the notification target
        // unchanged.
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("message", object);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
