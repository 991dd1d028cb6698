/*
 * Shows the splash layout, then after a fixed delay picks the next screen from the stored customer
 * id and the launch intent's extras. With an empty customer id the login screen opens. Otherwise
 * the "type" extra picks a route, and a "Notification" launch also parses the "object" extra as
 * JSON to choose between product detail, full-screen advertisement and category views. Each route
 * starts one activity and finishes the splash so Back does not return to it. Launches with no
 * extras or no type also go to login.
 */
package com.ixsavik.vcr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsavik.vcr.modal.NotificationList;
import com.ixsavik.vcr.util.UserPreferenceData;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before the routing runs; it is read when intent() posts the task, so
     * it must be set before onCreate.
     */
    protected int mSplashTime = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        intent();
    }

    private void intent() {
        // Posted to a Handler on the calling thread's looper, the main thread here, so the routing
        // runs there after mSplashTime ms.
        new Handler().postDelayed(() -> {
            // When get_CustomerId returns an empty string, the user goes to login whatever extras
            // the launch carries.
            if (UserPreferenceData.getInstance().get_CustomerId().equals("")) {
                startActivity(new Intent(SplashActivity.this, activity_Login.class));
                finish();
            } else {
                String type = null;
                Log.e("Splash", "Checking Extras");
                if (getIntent().getExtras() != null) {
                    Log.e("Splash", "getting Extras");
                    Bundle bundle = getIntent().getExtras();

                    // getExtras() returned non-null just above, so this holds; type stays null if
                    // the bundle has no "type" key.
                    if (bundle != null) {
                        Log.e("Splash", "Extras not null");
                        type = bundle.getString("type");
                        Log.e("Splash", type + "");
                        Log.e("Splash", bundle.toString() + "");
                    }

                    if (type != null) {
                        // Type names are matched ignoring case, so "MESSAGE" and "message" take
                        // the same route.
                        if (type.equalsIgnoreCase("message")) {
                            Intent intent = new Intent(SplashActivity.this, activity_side_menu.class);
                            intent.putExtra("From", "message");
                            startActivity(intent);
                            finish();
                        } else if (type.equalsIgnoreCase("Notification")) {
                            try {
                                NotificationList.MessagesBean notification = new NotificationList.MessagesBean();
                                // The "object" extra carries the notification as a JSON string. A
                                // missing key leaves its field unset; a parse failure opens the
                                // fallback screen from the catch below.
                                JSONObject jsonObject = new JSONObject(bundle.getString("object"));
                                // opt returns null only for an absent key, so each present key is
                                // read. A value that getInt cannot convert throws JSONException
                                // and falls to the catch.
                                if (jsonObject.opt("SI_notifications_id") != null)
                                    notification.setSI_notifications_id(jsonObject.getInt("SI_notifications_id"));
                                if (jsonObject.opt("SI_notifications_title") != null)
                                    notification.setSI_notifications_title(jsonObject.getString("SI_notifications_title"));
                                if (jsonObject.opt("SI_notifications_image") != null)
                                    notification.setSI_notifications_image(jsonObject.getString("SI_notifications_image"));
                                if (jsonObject.opt("SI_notifications_message") != null)
                                    notification.setSI_notifications_message(jsonObject.getString("SI_notifications_message"));
                                if (jsonObject.opt("SI_notifications_type") != null)
                                    notification.setSI_notifications_type(jsonObject.getInt("SI_notifications_type"));
                                if (jsonObject.opt("SI_notifications_for_type") != null)
                                    notification.setSI_notifications_for_type(jsonObject.getInt("SI_notifications_for_type"));
                                if (jsonObject.opt("SI_notifications_for_type_item") != null)
                                    notification.setSI_notifications_for_type_item(jsonObject.getString("SI_notifications_for_type_item"));
                                if (jsonObject.opt("SI_notifications_admin_id") != null)
                                    notification.setSI_notifications_admin_id(jsonObject.getInt("SI_notifications_admin_id"));
                                if (jsonObject.opt("SI_notifications_update") != null)
                                    notification.setSI_notifications_update(jsonObject.getString("SI_notifications_update"));
                                if (jsonObject.opt("SI_notifications_datetime") != null)
                                    notification.setSI_notifications_datetime(jsonObject.getString("SI_notifications_datetime"));

                                // This is the default route; the final else reuses it and adds
                                // From=Notification when for_type matches none of the three
                                // looked-up ids.
                                Intent intent = new Intent(SplashActivity.this, activity_side_menu.class);

                                // for_type is compared with ids looked up by name; for example, a
                                // for_type equal to the "advertisement" id opens the full-screen
                                // image with the title and image path.
                                if (notification.getSI_notifications_for_type() == VCRApplication.getInstance().getNotificationTypeID("product_detail")) {
                                    intent = new Intent(SplashActivity.this, ProductDetailInfoActivity.class);
                                    // The item field carries the product id here and the category
                                    // id in the category branch.
                                    intent.putExtra("productId", notification.getSI_notifications_for_type_item());
                                } else if (notification.getSI_notifications_for_type() == VCRApplication.getInstance().getNotificationTypeID("advertisement")) {
                                    intent = new Intent(SplashActivity.this, promotionalImageFullScreen.class);
                                    intent.putExtra("Title", notification.getSI_notifications_title());
                                    intent.putExtra("image", notification.getSI_notifications_image());
                                } else if (notification.getSI_notifications_for_type() == VCRApplication.getInstance().getNotificationTypeID("category")) {
                                    intent = new Intent(SplashActivity.this, activity_side_menu.class);
                                    intent.putExtra("notificationCategoryID", notification.getSI_notifications_for_type_item());
                                } else {
                                    intent.putExtra("From", "Notification");
                                }
                                startActivity(intent);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On a parse failure the side menu still opens with
                                // From=Notification, matching the no-match route above.
                                startActivity(new Intent(SplashActivity.this, activity_side_menu.class).putExtra("From", "Notification"));
                                finish();
                            }
                        } else if (type.equalsIgnoreCase("messageEnquiry")) {
                            Intent intent = new Intent(SplashActivity.this, activity_side_menu.class);
                            intent.putExtra("From", "messageEnquiry");
                            // The raw JSON string is passed on unparsed for the side menu to read.
                            intent.putExtra("object", bundle.getString("object"));
                            startActivity(intent);
                            finish();
                        } else if (type.equalsIgnoreCase("stausEnquiry")) {
                            Intent intent = new Intent(SplashActivity.this, activity_side_menu.class);
                            intent.putExtra("From", "stausEnquiry");
                            startActivity(intent);
                            finish();
                        } else if (type.equalsIgnoreCase("complain")) {
                            Intent intent = new Intent(SplashActivity.this, activity_side_menu.class);
                            intent.putExtra("From", "complain");
                            startActivity(intent);
                            finish();
                        } else {
                            // Any other type goes on as a launch without a type does.
                            startActivity(new Intent(SplashActivity.this, activity_Login.class));
                            finish();
                        }
                    } else {
                        // The extras are present but carry no "type" key, so the launch is treated
                        // as a plain start.
                        startActivity(new Intent(SplashActivity.this, activity_Login.class));
                        finish();
                    }
                } else {
                    // Having no extras at all also leads to login, even though a customer id is
                    // stored.
                    startActivity(new Intent(SplashActivity.this, activity_Login.class));
                    finish();
                }
            }
        }, mSplashTime);
    }
}
