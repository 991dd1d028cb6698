/*
 * Shows and edits two server-side notification settings, on/off and sound, and shows the app
 * version. onCreateView binds the views, starts getSettings, then attaches a listener to each
 * switch. The getSettings reply stores notification_id and sets both switches from the server
 * values. Each later switch change sends 1 or 0 with that id through updateNotification or
 * updateSoundNotification. Replies to these updates are only logged when they fail.
 */
package com.ixsavik.vcr.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.SettingsModel;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;

import retrofit.client.Response;

public class fragment_setting extends Fragment {

    @BindView(R.id.textViewVersionNumber)
    TextView textViewVersionNumber;
    int status = 0;
    int sound = 0;
    /**
     * Stays 0 until getSettings succeeds. Both listeners check it, so toggles made before the
     * settings load are not sent.
     */
    int notification_id;
    private UserPreferenceData mUserPreferenceData;
    private ConnectionDetector mConnectionDetector;
    @BindView(R.id.switchForNotification)
    Switch switchForNotification;
    @BindView(R.id.switchForNotificationSound)
    Switch switchForNotificationSound;
    /**
     * The listener reads buttonView.isChecked(), which matches isChecked, and maps checked to
     * status 1 and unchecked to 0.
     */
    CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.isChecked()) {
                if (notification_id != 0) {
                    updateNotification(notification_id, 1);

                }
            } else {
                if (notification_id != 0) {
                    updateNotification(notification_id, 0);

                }


            }
        }
    };

    /**
     * Same mapping as mCheckedChangeListener, but for sound: checked sends 1 and unchecked sends 0
     * through updateSoundNotification.
     */
    CompoundButton.OnCheckedChangeListener mCheckedChangeListenerForSound = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.isChecked()) {
                if (notification_id != 0) {
                    updateSoundNotification(notification_id, 1);

                }
            } else {
                if (notification_id != 0) {
                    updateSoundNotification(notification_id, 0);

                }
            }
        }
    };

    /**
     * Sends one notification on/off change. The switch state is not rolled back when the request
     * fails. When offline, an alert is shown and nothing is sent.
     */
    private void updateNotification(final int notification_id, int status) {
        if (ConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().updateSettings(notification_id, status, new Callback<SettingsModel>() {
                @Override
                public void success(SettingsModel settings, Response response) {

                    try {
                        // The result is not used. The call only turns a null reply into a logged
                        // exception.
                        settings.isSuccess();
                    } catch (Exception e) {
                        Log.e("settigs", e + "");
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(RestError restError) {
                    Log.e("API Error Response", restError.getstrMessage() + "fragment_messages");
                }
            });
        } else {
            ConnectionDetector.show_alert(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.general_setting_fragment, container, false);
        ButterKnife.bind(this, rootView);
        mConnectionDetector = ConnectionDetector.getInstance();
        ((activity_side_menu) getActivity()).setActionBarTitle(getActivity().getResources().getString(R.string.settings));
        ((activity_side_menu) getActivity()).navigationView.getMenu().getItem(10).setChecked(true);
        // getSettings replies asynchronously, normally after the listeners below are attached.
        // When a loaded value differs from a switch's current state, setChecked fires that
        // listener, which sends the same value back with the new id.
        getSettings();
        mUserPreferenceData = UserPreferenceData.getInstance();
        switchForNotification.setOnCheckedChangeListener(mCheckedChangeListener);
        switchForNotificationSound.setOnCheckedChangeListener(mCheckedChangeListenerForSound);
        try {
            // Looks up this app's own package, so NameNotFoundException is not expected. If it
            // occurs, the version text is left unchanged.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            textViewVersionNumber.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void getSettings() {
        if (ConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().getSettings(new Callback<SettingsModel>() {

                @Override
                public void success(SettingsModel settings, Response response) {

                    try {
                        if (settings.isSuccess()) {
                            try {
                                // The server uses 1 for on. Any other value, such as 0 or 2,
                                // leaves the switch off.
                                notification_id = settings.getSettings().getSI_customer_notification_settings_id();
                                boolean is_Notify = settings.getSettings().getSI_cns_status() == 1;
                                boolean is_Sound = settings.getSettings().getSI_cns_sound() == 1;
                                switchForNotification.setChecked(is_Notify);
                                switchForNotificationSound.setChecked(is_Sound);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        Log.e("settigs", e + "");
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(RestError restError) {
                    Log.e("API Error Response", restError.getstrMessage() + "fragment_messages");
                }
            });
        } else {
            ConnectionDetector.show_alert(getActivity());
        }
    }

    /**
     * Works like updateNotification, but calls updateSoundSettings to change the sound setting.
     */
    private void updateSoundNotification(final int notification_id, int status) {
        if (ConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().updateSoundSettings(notification_id, status, new Callback<SettingsModel>() {
                @Override
                public void success(SettingsModel settings, Response response) {

                    try {
                        settings.isSuccess();
                    } catch (Exception e) {
                        Log.e("settigs", e + "");
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(RestError restError) {
                    Log.e("API Error Response", restError.getstrMessage() + "fragment_messages");
                }
            });
        } else {
            ConnectionDetector.show_alert(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the singleton reference when the fragment is destroyed. mConnectionDetector is
        // left set.
        mUserPreferenceData = null;
    }
}
