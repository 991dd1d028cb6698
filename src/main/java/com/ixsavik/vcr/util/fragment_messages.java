/*
 * Shows a chat between the user and an admin, keeps it current through polling and broadcasts, and
 * sends text or uploaded images. onViewCreated builds the adapter and loads the newest page with
 * LoadData(0). It then starts a Handler loop that fetches messages after lastId every 5000 ms,
 * unless a send is in progress. firstId and lastId bound the loaded range: scrolling to the top
 * fetches messages older than firstId, while polls, broadcasts and sends move lastId forward.
 * Images pass from ImageFileSelector to UploadPhoto and then to sendMessageReplyToAdmin, which
 * sends the stored image name; a 401 from any request starts a token refresh.
 */
package com.ixsavik.vcr.util;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.ChatAdapter;
import com.ixsavik.vcr.R;
import com.ixsavik.vcr.VCRApplication;
import com.ixsavik.vcr.VCRDatabase;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.ImageUploadModel;
import com.ixsavik.vcr.modal.MessageResponse;
import com.ixsavik.vcr.modal.message.Conversation;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.sw926.imagefileselector.ErrorResult;
import com.sw926.imagefileselector.ImageFileSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Must be hosted by activity_side_menu, because onViewCreated casts getActivity() to it to set the
 * title and the checked menu item.
 */
public class fragment_messages extends Fragment {

    /**
     * Values passed as message_type to sendMessage: TYPE_TEXT for typed messages, TYPE_IMAGE for a
     * message that carries only an uploaded image name.
     */
    public static final String TYPE_TEXT = "TEXT";
    public static final String TYPE_IMAGE = "IMAGE";

    private ArrayList<Conversation> chatHistory;
    private ConnectionDetector mConnectionDetector;
    private ChatAdapter adapter;
    private UserPreferenceData mUserPreferenceData;
    private View parentViewFromActivity;
    private VCRDatabase mVcrDatabase;
    private ProgressDialog dialog;
    private Handler delayHandler;
    /**
     * Set on a 401 response and cleared one at a time by afterRefreshToken. They are boxed
     * Booleans, so the compiler unboxes them in the checks.
     */
    Boolean getUpdatedConversationAccessDenied = false,
            sendMessageReplyToAdminAccessDenied = false;
    String messageText = "";
    String picturePath;
    File photoFile = null;
    private static final int REQUEST_CODE = 102;
    private static final int REQUEST_CAMERO = 103;
    String filename;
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
    String lastInsertId = "";
    /**
     * firstId is the oldest loaded message id and the cursor for loading older pages. lastId is
     * the newest and the cursor for newer ones. The current* values are the latest scroll
     * positions, written by onScroll and read by onScrollStateChanged.
     */
    int firstId, lastId, currentFirstVisibleItem, currentVisibleItemCount, currentTotalItemCount, currentScrollState;
    String type;
    /**
     * True from the start of a send until either of its callbacks runs. The poll skips its fetch
     * while it is true.
     */
    boolean isSendMessageRunning = false;
    /**
     * Static, true between onResume and onPause, so other code can check whether this screen is in
     * front.
     */
    public static boolean isMessageScreenOpened = false;
    /**
     * Poll interval in milliseconds, used both for the first delay and for every repost.
     */
    private static final long REFRESH_LIST = 5000;
    private ImageFileSelector mImageFileSelector;
    public fragment_messages() {
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes have no parent to
        // apply to.
        View view = inflater.inflate(R.layout.fragment_message, null);
        // Fills the @BindView fields and wires the two @OnClick methods. It must run before
        // onViewCreated touches any bound view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Called first so the selector and its callback exist before any picker or permission
        // result can arrive.
        initImage();
        mVcrDatabase = VCRDatabase.getInstance(getActivity());
        mUserPreferenceData = UserPreferenceData.getInstance();
        mConnectionDetector = ConnectionDetector.getInstance();
        chatHistory = new ArrayList<Conversation>();
        // One dialog is shared by loading and sending. Making it non-cancelable keeps the user
        // from dismissing it while a request is running.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Processing...");
        dialog.setCancelable(false);
        ((activity_side_menu) getActivity()).setActionBarTitle(getActivity().getResources().getString(R.string.Messages));
        ((activity_side_menu) getActivity()).navigationView.getMenu().getItem(7).setChecked(true);


        parentViewFromActivity = getActivity().findViewById(R.id.frameContainer);
        // Local broadcasts with the action custom-event-name reach mMessageReceiver, which then
        // fetches newer messages.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-event-name"));


        adapter = new ChatAdapter(getActivity(), this);
        listViewMessages.setAdapter(adapter);

        // last_id 0 requests the latest page, and it is the only value that lets LoadData set
        // firstId.
        LoadData(0);
        textViewUserLabel.setText(mUserPreferenceData.get_firstname());
        textViewAdminLabel.setText("Admin");
        hideKeyboard(getActivity());
        // Opening the screen resets the static unread count to 0 and cancels every notification
        // this app has posted.
        activity_side_menu.sCountNotification = 0;
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // onScroll only records positions; onScrollStateChanged acts on them once the state
        // changes.
        listViewMessages.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                currentScrollState = scrollState;
                // Older messages load only once scrolling stops with row 0 visible and the list
                // not empty.
                if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE && currentFirstVisibleItem == 0) {
                    LoadMoreDataOnTop();
                    Toast.makeText(getActivity(), "Reached at Top", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                currentTotalItemCount = totalItemCount;
            }
        });

        delayHandler = new Handler();
        // The first poll runs 5000 ms after the view is created; the runnable then keeps itself
        // going.
        delayHandler.postDelayed(runnable, REFRESH_LIST);
    }

    /**
     * Each run reposts itself, so the loop lasts until onDestroy removes it. If nothing is loaded
     * yet, lastId is still 0 and the poll asks for the latest page again.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            Log.e("refresh", "yes");
            if (!isSendMessageRunning)
                LoadData(lastId);
            // The repost runs even when the fetch was skipped for a send, so a send never stops
            // the loop.
            delayHandler.postDelayed(runnable, REFRESH_LIST);
        }
    };

    /**
     * Both picture sources use REQUEST_CODE. Their result comes back through onActivityResult,
     * which hands it to the selector, and the selector then calls onSuccess or onError.
     */
    public void PickerDialog() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Choices are matched by their label text, so any label change must be made in
                // both the array and these checks.
                if (items[item].equals("Take Photo")) {
                    mImageFileSelector.takePhoto(getActivity(), REQUEST_CODE);
                    return;

                } else if (items[item].equals("Choose from Library")) {
                    mImageFileSelector.selectImage(getActivity(), REQUEST_CODE);
                    return;
                } else if (items[item].equals("Cancel")) {
                    // Take Photo and Choose from Library return without calling dismiss, because a
                    // dialog built with setItems closes itself after a choice.
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    private void initImage() {
        // getContext() is non-null only while the fragment is attached; this runs from
        // onViewCreated, when it is.
        mImageFileSelector = new ImageFileSelector(getContext());
        mImageFileSelector.setCallback(new ImageFileSelector.Callback() {
            @Override
            public void onSuccess(String file) {
                // An empty path counts as a failed pick and shows the error toast instead of
                // uploading.
                if (!TextUtils.isEmpty(file)) {
                    UploadPhoto(file);
                } else {
                    Toast.makeText(getActivity(), "select image file error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(ErrorResult error) {
                switch (error) {
                    case permissionDenied:
                        Toast.makeText(getActivity(), "Your have permission Denied.", Toast.LENGTH_LONG).show();
                        break;
                    case canceled:
                        Toast.makeText(getActivity(), "Your have cancel image selection..", Toast.LENGTH_LONG).show();
                        break;
                    case error:
                        Toast.makeText(getActivity(), "select image file error", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        });
        // Picked images are limited to 500 by 500 before UploadPhoto sends them.
        mImageFileSelector.setOutPutImageSize(500, 500);
    }


    /**
     * Fetches messages older than firstId and puts them at the top of the adapter. The last
     * element of the response becomes the new firstId, so a page ending with id 37 sets firstId to
     * 37. An empty page leaves firstId unchanged, so the next scroll to the top asks for the same
     * range again.
     */
    private void LoadMoreDataOnTop() {
        if (mConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().loadFirstMessages(firstId, new Callback<MessageResponse>() {
                @Override
                public void failure(RestError restError) {
                    dialog.dismiss();
                    Log.e("API Error Response", restError.getstrMessage() + "fragment_messages");
                    // Only a 401 starts a token refresh. Other errors are just logged, and the
                    // user has to scroll again to retry.
                    if (restError.getcode() == 401) {
                        refreshToken();
                        sendMessageReplyToAdminAccessDenied = true;
                    }
                }

                @Override
                public void success(MessageResponse messagesResponse, Response response) {
                    try {
                        dialog.dismiss();
                        // If the activity is not visible, the page is dropped and firstId stays
                        // put, so nothing is lost from the cursor.
                        if (messagesResponse.isSuccess() && VCRApplication.getInstance().isInterestingActivityVisible()) {
                            try {
                                List<MessageResponse.MessagesBean> conversation_list = messagesResponse.getMessages();
                                textViewNoMessage.setVisibility(View.GONE);

                                if (conversation_list.size() > 0) {
                                    firstId = conversation_list.get(conversation_list.size()-1).getSI_messages_id();
                                    Log.e("first Id =====", firstId + "");
                                    adapter.addDataToTop(conversation_list);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("Messages", "NO MORE MESSAGES FOUND");
                        }
                    } catch (Exception e) {
                        Log.e("Send message", "" + e);
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ConnectionDetector.show_alert(getActivity());
        }
    }

    private void LoadData(int last_id) {
        // The poll also calls this method, so while offline the alert comes up on every tick.
        if (mConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().loadLastMessages(last_id, new Callback<MessageResponse>() {
                @Override
                public void failure(RestError restError) {
                    Log.e("API Error Response", restError.getstrMessage() + "fragment_messages");
                    if (restError.getcode() == 401) {
                        refreshToken();
                        sendMessageReplyToAdminAccessDenied = true;
                    }
                }

                @Override
                public void success(MessageResponse messagesResponse, Response response) {
                    try {
                        if (messagesResponse.isSuccess()) {
                            if (VCRApplication.getInstance().isInterestingActivityVisible()) {
                                try {
                                    List<MessageResponse.MessagesBean> conversation_list = messagesResponse.getMessages();
                                    // Hidden on any successful, visible response, even when it
                                    // holds no messages.
                                    textViewNoMessage.setVisibility(View.GONE);
                                    if (conversation_list.size() > 0) {
                                        // The response comes newest first. For ids [42, 41, 40],
                                        // lastId becomes 42 and, on the first load, firstId 40
                                        // (later polls bring only newer ones). The list is then
                                        // reversed to [40, 41, 42] before the adapter adds it.
                                        lastId = conversation_list.get(0).getSI_messages_id();
                                        if (last_id == 0)
                                            firstId = conversation_list.get(conversation_list.size() - 1).getSI_messages_id();
                                        Log.e("Last Id =====", lastId + "");
                                        Log.e("first Id =====", firstId + "");
                                        Collections.reverse(conversation_list);
                                        adapter.add(conversation_list);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Send message", "" + e);
                        e.printStackTrace();
                    }

                }
            });
        } else {
            ConnectionDetector.show_alert(getActivity());
        }
    }

    /**
     * Reads the box, sends it, and clears the box. Nothing happens if the text is empty.
     */
    @OnClick(R.id.buttonSendMessage)
    public void buttonSendMessageOnClick() {
        if (mConnectionDetector.isConnectingToInternet()) {
            messageText = editTextMessage.getText().toString();
            // isEmpty checks only the length, so a message made of spaces is still sent.
            if (TextUtils.isEmpty(messageText)) {
                return;
            } else {
                // Passes lastId, the newest id shown. success then moves lastId to the last
                // message in the reply.
                sendMessageReplyToAdmin(lastId, messageText, TYPE_TEXT, "");
                // The box is cleared as soon as the request starts, before its result is known.
                editTextMessage.setText("");
            }


        } else {
            ConnectionDetector.show_alert(getActivity());
        }
    }

    @OnClick(R.id.buttonSelectionImageOption)
    public void buttonSelectionImageOptionOnClick() {
        PickerDialog();
    }

    // common function for send message to admin
    private void sendMessageReplyToAdmin(int last_id, String messageText, String message_type, String imageName) {
        // Set before the request so the poll cannot fetch the same new message while the send is
        // in flight. Both callbacks reset it.
        isSendMessageRunning = true;
        dialog.setMessage("Message Sending...");
        dialog.setCancelable(false);
        dialog.show();
        SingletonRestClient.get().sendMessage(messageText, message_type, last_id, imageName, new Callback<MessageResponse>() {

            @Override
            public void failure(RestError restError) {
                dialog.dismiss();
                Log.e("API Error Response", restError.getstrMessage() + "fragment_messages");
                if (restError.getcode() == 401) {
                    refreshToken();
                    sendMessageReplyToAdminAccessDenied = true;
                }
                isSendMessageRunning = false;
            }

            @Override
            public void success(MessageResponse messagesResponse, Response response) {
                try {
                    dialog.dismiss();
                    if (messagesResponse.isSuccess()) {
                        if (VCRApplication.getInstance().isInterestingActivityVisible()) {
                            // Unlike LoadData, the newest id here is the last element, so a reply
                            // of [41, 42] sets lastId to 42. An empty list makes get(size-1)
                            // throw, and the catch below shows the error alert.
                            lastId = messagesResponse.getMessages().get(messagesResponse.getMessages().size()-1).getSI_messages_id();
                            textViewNoMessage.setVisibility(View.GONE);
                            adapter.add(messagesResponse.getMessages());
                        }
                    }
                    // If the activity was not visible, lastId was not advanced, so the next poll
                    // brings the sent message in.
                    isSendMessageRunning = false;
                } catch (Exception e) {
                    Log.e("Send message", "" + e);
                    e.printStackTrace();
                    isSendMessageRunning = false;
                    mConnectionDetector.show_alert("Something Wrong!", "Server Error.try again!", getActivity());
                }

            }
        });

    }


    // this function is for the hide keyboard when we open the this fragment
    public void hideKeyboard(Activity activity) {
        // Two steps: the window mode keeps the keyboard hidden when the window gets focus, and
        // hideSoftInputFromWindow closes a keyboard that is already shown.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onResume() {
        // The receiver is registered here and unregistered in onPause, so the two calls must stay
        // paired. unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        isMessageScreenOpened = true;
        super.onResume();
        // The same receiver object also listens to the local broadcasts. An updateList broadcast
        // and a custom-event-name broadcast both lead to LoadData.
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter("updateList"));
        Log.e("register receiver", "true");
    }

    @Override
    public void onPause() {
        isMessageScreenOpened = false;
        super.onPause();
        getActivity().unregisterReceiver(mMessageReceiver);
        Log.e("unregister receiver", "true");
    }

    /**
     * The view's push receiver goes with the view; onViewCreated registers it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mConnectionDetector = null;
        mUserPreferenceData = null;
        mVcrDatabase = null;
        // Stops the poll loop. delayHandler is assigned in onViewCreated, so this call depends on
        // the view having been created.
        delayHandler.removeCallbacks(runnable);
        activity_side_menu.send_image = "";
    }

    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }


    // clears the access-denied flag once the token has been refreshed
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            // If both flags are set, one refresh clears only getUpdatedConversationAccessDenied; a
            // second refresh is needed for the other.
            if (getUpdatedConversationAccessDenied)
                getUpdatedConversationAccessDenied = false;
            else if (sendMessageReplyToAdminAccessDenied)
                sendMessageReplyToAdminAccessDenied = false;


        }
    };


    /**
     * Posting defers setSelection until the work already queued on the view has run, such as a
     * layout after the adapter changed.
     */
    public void scrollListView(final int lastPosition) {
        listViewMessages.post(new Runnable() {

            @Override
            public void run() {
                listViewMessages.setSelection(lastPosition);
            }
        });
    }


    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A push carries no last_id, so the chat asks for what is newer than its own lastId.
            intent.getStringExtra("message");
            // The default argument means a broadcast without last_id fetches from the current
            // lastId.
            LoadData(intent.getIntExtra("last_id", lastId));
        }

    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector needs every result so it can finish a camera or gallery pick and call back
        // onSuccess or onError.
        mImageFileSelector.onActivityResult(getContext(), requestCode, resultCode, data);
    }


    private void UploadPhoto(String filePath) {
        // The picked file is sent as a multipart body under the multipart/form-data type.
        TypedFile typedFile = new TypedFile("multipart/form-data", new File(filePath));
        SingletonRestClient.get().upload(typedFile, new Callback<ImageUploadModel>() {
            @Override
            public void failure(RestError error) {
                // The failure toast is skipped once the fragment is detached, because
                // getActivity() would return null then.
                if (!isAdded()) return;
                Log.e("Upload", "error");
                Toast.makeText(getActivity(), "Failed to send image", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(ImageUploadModel imageUploadModel, Response response) {
                Log.e("Upload", "success");
                if (imageUploadModel.isSuccess()) {
                    // The image goes out as a message with empty text, TYPE_IMAGE, and the name
                    // the server returned, so it uses the same sending dialog and flag as text.
                    sendMessageReplyToAdmin(lastId, "", TYPE_IMAGE, imageUploadModel.getImage_name());
                } else {
                    Toast.makeText(getActivity(), "Failed to send image", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Nothing extra is saved here. A recreated view starts again with LoadData(0).
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so the selector can continue a pick that was waiting on a
        // permission prompt.
        mImageFileSelector.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
