/*
 * Shows the message thread for one enquiry, whose id comes from the launching intent, and keeps it
 * current in three ways: a server poll every five seconds, broadcasts, and older pages loaded when
 * the list comes to rest at its top. Two cursor fields hold the paging state. lastId marks the
 * newest message seen and goes with every fetch for newer messages and every send; firstId marks
 * the oldest loaded and goes with each fetch for older ones. Text is sent directly, while an image
 * is first picked or photographed through the selector, uploaded, and then sent as an image
 * message naming the uploaded file. A 401 on any call starts a token refresh and raises a flag
 * that the refresh callback clears.
 */
package com.ixsavik.vcr.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.VCRDatabase;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.chat.apater.EnquiryChatAdapter;
import com.ixsavik.vcr.modal.EnQuiryMessageResponse;
import com.ixsavik.vcr.modal.ImageUploadModel;
import com.ixsavik.vcr.modal.message.Conversation;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.sw926.imagefileselector.ErrorResult;
import com.sw926.imagefileselector.ImageFileSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class EnquiryChatActivity extends AppCompatActivity {
    /**
     * Type tags sent with each message: a text send pairs TYPE_TEXT with an empty image name, and
     * an upload pairs TYPE_IMAGE with empty text.
     */
    public static final String TYPE_IMAGE = "IMAGE";
    public static final String TYPE_TEXT = "TEXT";
    /**
     * Poll interval in milliseconds, used for the first post in onCreate and for every repost from
     * the runnable.
     */
    private static final long REFRESH_LIST = 5000;
    /**
     * Request codes handed to the image selector for the gallery and the camera; onActivityResult
     * passes every result back so the selector can match them.
     */
    private static final int REQUEST_CODE = 102;
    private static final int REQUEST_CAMERO = 103;
    String filename;
    /**
     * Id of the oldest message shown and the cursor for fetching older ones; it stays 0 until the
     * first non-empty load, then changes only on that load and on top-page loads.
     */
    int firstId;
    /**
     * Latest values from the scroll listener; the idle check in onScrollStateChanged reads the
     * ones onScroll last stored.
     */
    int currentFirstVisibleItem;
    int currentVisibleItemCount;
    int currentScrollState;
    int currentTotalItemCount;
    /**
     * Static so other code can tell whether this screen is visible; true only between onResume and
     * onPause.
     */
    public static boolean isMessageScreenOpened;
    /**
     * Set when a call fails with 401; every 401 path here sets the send flag, and the refresh
     * callback clears whichever flag it finds set, checking this one first.
     */
    Boolean getUpdatedConversationAccessDenied = false;
    Boolean sendMessageReplyToAdminAccessDenied = false;
    @BindView(R.id.editTextMessage)
    EditText editTextMessage;
    @BindView(R.id.listViewMessages)
    ListView listViewMessages;
    @BindView(R.id.textViewUserLabel)
    TextView textViewUserLabel;
    @BindView(R.id.textViewAdminLabel)
    TextView textViewAdminLabel;
    @BindView(R.id.textViewNoMessage)
    TextView textViewNoMessage;
    String type;
    String messageText = "";
    String picturePath;
    File photoFile = null;
    String lastInsertId = "";
    private ProgressDialog dialog;
    private UserPreferenceData mUserPreferenceData;
    /**
     * Id of the newest message known and the cursor for polls and sends; 0 until data arrives,
     * then updated by each non-empty load and each successful send.
     */
    int lastId;
    private EnquiryChatAdapter adapter;
    private VCRDatabase mVcrDatabase;
    private ArrayList<Conversation> chatHistory;
    private ConnectionDetector mConnectionDetector;
    private Handler delayHandler;
    private int enquiryId;
    /**
     * True from the start of a send until its callback finishes, on success, failure or exception,
     * so the poll can skip its fetch meanwhile.
     */
    boolean isSendMessageRunning = false;
    /**
     * A push carries no last_id, so the chat asks for what is newer than its own lastId.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // The same receiver is registered with LocalBroadcastManager for custom-event-name and
        // globally for updateList, and both actions lead to this fetch.
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("message");
            LoadData(intent.getIntExtra("last_id", lastId));
        }
    };


    // Polls for new messages unless a send is in progress
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.e("refresh", "yes");
            if (!isSendMessageRunning)
                LoadData(lastId);
            // Reposts itself every time, so polling goes on until onDestroy removes the callback,
            // even while the activity is paused.
            delayHandler.postDelayed(runnable, REFRESH_LIST);

        }
    };
    private ImageFileSelector mImageFileSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_chat);
        ButterKnife.bind(this);
        // Defaults to 0 when the intent has no enquiryId; every request below sends this id.
        enquiryId = getIntent().getIntExtra("enquiryId", 0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The selector callback is set before any picker result can arrive, including results
        // delivered after the activity is recreated.
        initImage();



        mVcrDatabase = VCRDatabase.getInstance(this);
        mUserPreferenceData = UserPreferenceData.getInstance();
        mConnectionDetector = ConnectionDetector.getInstance();
        chatHistory = new ArrayList<>();
        dialog = new ProgressDialog(this);
        dialog.setMessage("Processing...");
        dialog.setCancelable(false);
        // This local registration lasts for the whole life of the activity; onResume adds a global
        // one on top of it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-event-name"));
        adapter = new EnquiryChatAdapter(this);
        listViewMessages.setAdapter(adapter);
        // 0 asks for the latest page; LoadData treats 0 as the first load and records firstId from
        // it.
        LoadData(0);

        textViewUserLabel.setText(mUserPreferenceData.get_firstname());
        textViewAdminLabel.setText("Admin");

        hideKeyboard(this);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, since the thread is now on screen.
        notificationManager.cancelAll();

        listViewMessages.setOnScrollListener(new AbsListView.OnScrollListener()

        {


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                currentScrollState = scrollState;

                // Load older messages once the list rests at the top
                if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE && currentFirstVisibleItem == 0) {
                    // The toast shows on every idle stop at the top, even when the server has
                    // nothing older to return.
                    LoadMoreDataOnTop();
                    Toast.makeText(EnquiryChatActivity.this, "Reached at Top", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stored so onScrollStateChanged can tell, once scrolling stops, whether row 0 is
                // the first one visible.
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                currentTotalItemCount = totalItemCount;
            }
        });

        delayHandler = new Handler();
        // The first poll runs REFRESH_LIST ms after creation; after that the runnable reschedules
        // itself.
        delayHandler.postDelayed(runnable, REFRESH_LIST);

    }


    /**
     * The choice is matched by label text, so the strings in items and those in the equals checks
     * must stay identical.
     */
    public void PickerDialog() {

        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(EnquiryChatActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {

                    mImageFileSelector.takePhoto(EnquiryChatActivity.this, REQUEST_CAMERO);

                } else if (items[item].equals("Choose from Library")) {

                    mImageFileSelector.selectImage(EnquiryChatActivity.this, REQUEST_CODE);


                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * A non-empty path from the selector is uploaded at once; an empty path or any selector error
     * only shows a toast.
     */
    private void initImage() {
        mImageFileSelector = new ImageFileSelector(this);
        mImageFileSelector.setCallback(new ImageFileSelector.Callback() {
            @Override
            public void onSuccess(final String file) {
                if (!TextUtils.isEmpty(file)) {
                    UploadPhoto(file);
                } else {
                    Toast.makeText(EnquiryChatActivity.this, "select image file error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(ErrorResult e) {
                switch (e) {
                    case permissionDenied:
                        Toast.makeText(EnquiryChatActivity.this, "Your have permission Denied.", Toast.LENGTH_LONG).show();
                        break;

                    case canceled:
                        Toast.makeText(EnquiryChatActivity.this, "Your have cancel image selection..", Toast.LENGTH_LONG).show();
                        break;

                    case error:

                        Toast.makeText(EnquiryChatActivity.this, "select image file error", Toast.LENGTH_LONG).show();

                        break;
                }


            }
        });
        // The selector scales its output to 500 by 500 before the success callback receives the
        // path.
        mImageFileSelector.setOutPutImageSize(500, 500);
    }

    /**
     * Fetches messages older than firstId and prepends them. The reply's last element becomes the
     * new firstId, so the server lists them newest first, as in LoadData. Example: with firstId
     * 10, a reply of ids [9, 8, 7] leaves firstId at 7.
     */
    private void LoadMoreDataOnTop() {
        if (mConnectionDetector.isConnectingToInternet()) {

            SingletonRestClient.get().loadFirstMessageEnquiry(firstId, enquiryId, new Callback<EnQuiryMessageResponse>() {
                @Override
                public void failure(RestError error) {
                    dialog.dismiss();
                    Log.e("API Error Response", error.getstrMessage() + "fragment_messages");
                    if (error.getcode() == 401) {
                        refreshToken();
                        sendMessageReplyToAdminAccessDenied = true;
                    }


                }

                @Override
                public void success(EnQuiryMessageResponse response, Response response2) {
                    try {
                        dialog.dismiss();
                        if (response.isSuccess()) {
                            try {
                                List<EnQuiryMessageResponse.MessagesEntity> messages = response.getMessages();
                                textViewNoMessage.setVisibility(View.GONE);


                                if (messages.size() > 0) {
                                    firstId = messages.get(messages.size() - 1).getSI_enquiryMessages_id();
                                    Log.e("first Id =====", firstId + "");
                                    // Passed without reversing, unlike LoadData, so addDataToTop
                                    // receives the older page newest first.
                                    adapter.addDataToTop(messages);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            // A response that is not successful counts as the end of the history,
                            // and firstId is left as it was.
                            Log.e("Messages", "NO MORE MESSAGES FOUND");
                        }


                    } catch (Exception e) {
                        Log.e("Send message", "" + e);
                        e.printStackTrace();
                    }

                }
            });

        } else {
            ConnectionDetector.show_alert(this);
        }
    }

    /**
     * Fetches messages newer than last_id and appends them. It is called with 0 for the first
     * page, with lastId by the poll, and with a broadcast's id or lastId.
     */
    private void LoadData(int last_id) {

        if (mConnectionDetector.isConnectingToInternet()) {

            SingletonRestClient.get().loadLastMessageEnquiry(last_id, enquiryId, new Callback<EnQuiryMessageResponse>() {
                @Override
                public void failure(RestError error) {
                    Log.e("API Error Response", error.getstrMessage() + "fragment_messages");
                    if (error.getcode() == 401) {
                        refreshToken();
                        sendMessageReplyToAdminAccessDenied = true;
                    }


                }

                @Override
                public void success(EnQuiryMessageResponse response, Response response2) {
                    try {
                        if (response.isSuccess()) {
                            try {
                                List<EnQuiryMessageResponse.MessagesEntity> messages = response.getMessages();
                                // Hidden on any successful response, even one with no messages.
                                textViewNoMessage.setVisibility(View.GONE);


                                if (messages.size() > 0) {
                                    // Element 0 sets lastId and, on the first load, the final
                                    // element sets firstId (later polls bring only newer ones);
                                    // reversing then hands the adapter the opposite order.
                                    // Example: ids [12, 11, 10] give lastId 12, firstId 10,
                                    // appended as 10, 11, 12.
                                    lastId = messages.get(0).getSI_enquiryMessages_id();
                                    if (last_id == 0)
                                        firstId = messages.get(messages.size() - 1).getSI_enquiryMessages_id();
                                    Log.e("Last Id =====", lastId + "");
                                    Log.e("first Id =====", firstId + "");
                                    Collections.reverse(messages);
                                    adapter.add(messages);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    } catch (Exception e) {
                        Log.e("Send message", "" + e);
                        e.printStackTrace();
                    }

                }
            });

        } else {
            // With no connection, each poll shows this alert again, once every REFRESH_LIST ms.
            ConnectionDetector.show_alert(this);
        }
    }

    @OnClick(R.id.buttonSendMessage)
    public void buttonSendMessageOnClick() {
        if (mConnectionDetector.isConnectingToInternet()) {
            messageText = editTextMessage.getText().toString();

            if (TextUtils.isEmpty(messageText)) {
                return;
            }


            sendMessageReplyToAdmin(lastId, messageText, TYPE_TEXT, "");
            editTextMessage.setText("");
        } else {
            ConnectionDetector.show_alert(this);
        }
    }

    @OnClick(R.id.buttonSelectionImageOption)
    public void buttonSelectionImageOptionOnClick() {
        PickerDialog();
    }

    private void scroll() {
        listViewMessages.setSelection(listViewMessages.getCount() - 1);
    }

    /**
     * Sends a text or image message. The reply lists the messages after last_id oldest first; they
     * are appended in that order and the last one becomes lastId. Example: with lastId 12, a reply
     * [13, 14] appends 13 then 14 and sets lastId to 14.
     */
    private void sendMessageReplyToAdmin(int last_id, String message, String type, String imageName) {
        isSendMessageRunning = true;
        dialog.setMessage("Message Sending...");
        dialog.setCancelable(false);
        // The non-cancelable dialog blocks further input until one of the callbacks dismisses it.
        dialog.show();


        SingletonRestClient.get().sendMessageEnquiry(message, enquiryId, type, last_id, imageName, new Callback<EnQuiryMessageResponse>() {
            @Override
            public void failure(RestError error) {
                dialog.dismiss();
                Log.e("API Error Response", error.getstrMessage() + "fragment_messages");
                if (error.getcode() == 401) {
                    refreshToken();
                    sendMessageReplyToAdminAccessDenied = true;
                }
                // The flag is cleared on every path so that polling fetches again.
                isSendMessageRunning = false;


            }

            @Override
            public void success(EnQuiryMessageResponse response, Response response2) {
                try {
                    dialog.dismiss();


                    if (response.isSuccess()) {
                        // An empty message list makes this get throw, and the catch below turns
                        // that into the server-error alert.
                        lastId = response.getMessages().get(response.getMessages().size() - 1).getSI_enquiryMessages_id();
                        textViewNoMessage.setVisibility(View.GONE);
                        adapter.add(response.getMessages());

                    }
                    isSendMessageRunning = false;

                } catch (Exception e) {
                    Log.e("Send message", "" + e);
                    e.printStackTrace();
                    isSendMessageRunning = false;
                    ConnectionDetector.show_alert("Something Wrong!", "Server Error.try again!", EnquiryChatActivity.this);
                }

            }
        });

    }

    /**
     * Sets the window to keep the soft keyboard hidden and also hides it from the focused view, if
     * there is one.
     */
    public void hideKeyboard(Activity act) {
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = act.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        isMessageScreenOpened = true;
        super.onResume();
        // Register mMessageReceiver to receive messages.
        registerReceiver(mMessageReceiver, new IntentFilter("updateList"));
        Log.e("register receiver", "true");
    }

    @Override
    public void onPause() {
        isMessageScreenOpened = false;
        super.onPause();
        // Only the global registration is removed here; the local one stays until onDestroy, so
        // local broadcasts still reach the chat while it is paused.
        unregisterReceiver(mMessageReceiver);
        // Unregister since the activity is not visible
        Log.e("unregister receiver", "true");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mConnectionDetector = null;
        mUserPreferenceData = null;
        mVcrDatabase = null;
        // Removing the pending runnable ends polling; otherwise the handler would keep calling
        // LoadData on a destroyed activity.
        delayHandler.removeCallbacks(runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        activity_side_menu.send_image = "";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so the selector can match REQUEST_CODE or REQUEST_CAMERO and
        // then call the callback set up in initImage.
        mImageFileSelector.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Uploads the file as multipart form data. On success, the image name the server assigns is
     * sent as an image message with empty text and the current lastId. Unlike a text send, there
     * is no connectivity check and no progress dialog during the upload.
     */
    private void UploadPhoto(String path) {
        TypedFile filePart = new TypedFile("multipart/form-data", new File(path));
        SingletonRestClient.get().upload(filePart, new Callback<ImageUploadModel>() {
            @Override
            public void failure(RestError error) {
                Log.e("Upload", "error");
                Toast.makeText(EnquiryChatActivity.this, "Failed to send image", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(ImageUploadModel imageUploadModel, Response response) {
                Log.e("Upload", "success");
                if (imageUploadModel.isSuccess()) {
                    sendMessageReplyToAdmin(lastId, "", TYPE_IMAGE, imageUploadModel.getImage_name());
                } else {
                    Toast.makeText(EnquiryChatActivity.this, "Failed to send image", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selector saves and restores its own state together with the activity, so a selection
        // in progress survives recreation.
        mImageFileSelector.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageFileSelector.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers go to the selector, which may need them before it can take or pick an
        // image.
        mImageFileSelector.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posting the selection lets it run after the list's pending layout, so a row that was just
     * added can be selected.
     */
    public void scrollListView(final int scroll) {

        listViewMessages.post(new Runnable() {
            @Override
            public void run() {
                // Select the given row so it will scroll into view...
                listViewMessages.setSelection(scroll);
            }
        });
    }

    /**
     * Called from each 401 failure; the callback below only clears a flag and does not send the
     * failed request again.
     */
    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            // Only one flag is cleared per refresh, with the conversation flag taking precedence
            // over the send flag.
            if (getUpdatedConversationAccessDenied) {
                getUpdatedConversationAccessDenied = false;
            } else if (sendMessageReplyToAdminAccessDenied) {
                sendMessageReplyToAdminAccessDenied = false;
            }
        }
    };

}
