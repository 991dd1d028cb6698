/*
 * Shows the server's notifications in a list, falling back to a no-notifications message when the
 * request reports failure or returns none. onCreate sets up the action bar, resets the stored
 * notification counter to "0" and fetches once. A settings row sends the user back to the side
 * menu with a "From" extra naming this screen.
 */
package com.ixsavik.vcr;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.modal.NotificationList;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;

import java.util.List;

import retrofit.client.Response;

public class activity_NotificationList extends AppCompatActivity
{
    @BindView(R.id.textViewNoNotificationAvailableMessage)
    TextView textViewNoNotificationAvailableMessage;
    @BindView(R.id.listViewNotificationList)
    ListView listViewNotificationList;
    @BindView(R.id.toolbarProductDetails)
    Toolbar toolbarProductDetails;
    public String TABLE_NAME_Notification = "Notification";
    UserPreferenceData mStorePref;
    VCRDatabase mVcrDatabase;
    NotificationListAdapter adapter;
    ConnectionDetector mConnectionDetector ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        ButterKnife.bind(this);
        mConnectionDetector = ConnectionDetector.getInstance();
        // Looked up again after binding. If the layout lacks this toolbar, onCreate stops here,
        // leaving no action bar, no counter reset and no fetch.
        toolbarProductDetails = findViewById(R.id.toolbarProductDetails);
        if (toolbarProductDetails == null)
        {
            return;
        }

        setSupportActionBar(toolbarProductDetails);

        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources()
                        .getColor(R.color.list_background_pressed)));
        getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_notification_list));

        mStorePref = UserPreferenceData.getInstance();
        // Reset as soon as the screen opens, whether or not the fetch below succeeds.
        mStorePref.set_Notification_counter_prefrence("0");
        getNotification();
    }

    private void getNotification()
    {
        // Offline, only the connection alert is shown and no view is changed.
        if(mConnectionDetector.isConnectingToInternet()){
            SingletonRestClient.get().getNotifications(new com.ixsavik.vcr.net.Callback<NotificationList>()
            {
                @Override
                public void failure(RestError error)
                {
                    // Failures are only logged; neither the list nor the message view is touched.
                    Log.e("API Error Response", error.getstrMessage() + "fragment_messages" );
                }

                @Override
                public void success(NotificationList notificationList, Response response)
                {
                    try
                    {
                        if (notificationList.isSuccess())
                        {
                            try
                            {
                                // The list is shown before its size is checked. An empty result
                                // then gives way to the no-notifications message.
                                listViewNotificationList.setVisibility(View.VISIBLE);
                                textViewNoNotificationAvailableMessage.setVisibility(View.GONE);
                                List<NotificationList.MessagesBean> messagesBeans = notificationList.getMessages();
                                // A null message list throws here and is caught by the inner
                                // handler, which shows the server-error alert.
                                if (messagesBeans.size() > 0)
                                {
                                    adapter = new NotificationListAdapter(activity_NotificationList.this, messagesBeans);
                                    listViewNotificationList.setAdapter(adapter);
                                }
                                else
                                {
                                    setEmptyView();
                                }
                            } catch (Exception e)
                            {
                                mConnectionDetector.show_alert("Something Wrong!", "Server Error.try again!", activity_NotificationList.this);
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            // A response flagged unsuccessful is treated like an empty list.
                            listViewNotificationList.setVisibility(View.GONE);
                            textViewNoNotificationAvailableMessage.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e)
                    {
                        // Reached when reading the response itself fails, such as a null body, and
                        // shows the same alert as the inner handler.
                        Log.e("Send message", "" + e);
                        e.printStackTrace();
                        mConnectionDetector.show_alert("Something Wrong!", "Server Error.try again!", activity_NotificationList.this);
                    }
                }
            });
        }else{
            mConnectionDetector.show_alert(this);
        }

    }

    @OnClick(R.id.relativeLayoutNotificationSettings)
    public void relativeLayoutNotificationSettingsOnClick()
    {
        Intent intent = new Intent(this, activity_side_menu.class);
        intent.putExtra("From", "activity_NotificationList");
        // With FLAG_ACTIVITY_CLEAR_TOP, if a side menu activity is already in the task, every
        // activity above it, this screen included, is closed instead of a new copy being stacked
        // on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_product_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow just closes this screen rather than navigating to a parent.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only swaps the list for the empty message; it does not request notifications again.
     */
    public void refreshNotificationList() {
        listViewNotificationList.setVisibility(View.GONE);
        textViewNoNotificationAvailableMessage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mStorePref = null;
        mVcrDatabase = null;

    }

    public void setEmptyView()
    {
        // Same effect as refreshNotificationList, but does nothing unless both views are bound.
        if (listViewNotificationList != null && textViewNoNotificationAvailableMessage != null)
        {
            listViewNotificationList.setVisibility(View.GONE);
            textViewNoNotificationAvailableMessage.setVisibility(View.VISIBLE);
        }
    }
}
