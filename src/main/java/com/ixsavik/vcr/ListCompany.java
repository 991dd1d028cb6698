/*
 * Shows the signed-in customer's companies and records the chosen one in UserPreferenceData before
 * moving on to activity_side_menu. If a company name is already saved, onCreate skips the list and
 * goes straight on. Otherwise CompanyListAPICall fetches the list. A single company is chosen
 * automatically, several fill the ListView, and an unsuccessful status shows the error panel,
 * whose refresh button fetches again. A 401 error refreshes the token, and
 * iRefreshAuthenticationToken then repeats the fetch. Each asynchronous callback returns early if
 * the activity is already destroyed.
 */
package com.ixsavik.vcr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.modal.CompanyListData;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.widget.TextViewPlus;

import java.util.ArrayList;

import retrofit.client.Response;

public class ListCompany extends AppCompatActivity {

    /**
     * Non-cancelable progress dialog shown at the start of each fetch and dismissed on every
     * outcome branch and again in onDestroy.
     */
    private ProgressDialog Dialog;
    private UserPreferenceData mUserPreferenceData;
    private ConnectionDetector mConnectionDetector;
    @BindView(R.id.listViewCompanyList)
    ListView listViewCompanyList;
    CompanyListAdapter mCompanyListAdapter;
    /**
     * Filled from the same response list that is handed to the adapter, so the click handler's
     * position index points at the row the user tapped.
     */
    private ArrayList<CompanyListData.data.companyList> companyListArrayList;
    private View alertView;
    @BindView(R.id.relativeLayoutNoInterNetConnection)
    RelativeLayout relativeLayoutNoInterNetConnection;
    @BindView(R.id.textViewErrorMessage)
    TextViewPlus textViewErrorMessage;
    @BindView(R.id.textViewNoCompanyAvailableMessage)
    TextView textViewNoCompanyAvailableMessage;
    /**
     * Holds the most recent dialog built by AlertDialog so that its ok button can dismiss it; each
     * call replaces the previous one.
     */
    private AlertDialog myDialog;
    /**
     * The token refresh can finish after the user has left, so the retry runs only while the
     * activity is still alive.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            if (isDestroyed()) return;
            CompanyListAPICall();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        ButterKnife.bind(this);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.list_background_pressed)));
        mConnectionDetector = ConnectionDetector.getInstance();
        mUserPreferenceData = UserPreferenceData.getInstance();
        Dialog = new ProgressDialog(this);
        Dialog.setMessage("Loading...");
        Dialog.setCancelable(false);
        // A non-empty saved name means a company was already chosen. finish() removes this screen
        // so Back does not return to it. This relies on getCompanyName returning a non-null value.
        if (!mUserPreferenceData.getCompanyName().equals("")) {
            Intent intent = new Intent(ListCompany.this, activity_side_menu.class);
            startActivity(intent);
            finish();
        } else {
            CompanyListAPICall();
            // Reached only when the user picks from a list, so multiStore is set to true here,
            // while the single-company path sets it to false.
            listViewCompanyList.setOnItemClickListener((parent, view, position, id) -> {
                mUserPreferenceData.setMultiStore(true);
                mUserPreferenceData.setCompanyName(companyListArrayList.get(position).companyName);
                mUserPreferenceData.setCompanyId(companyListArrayList.get(position).companyId);
                mUserPreferenceData.setCompanyName(companyListArrayList.get(position).companyName);
                mUserPreferenceData.setCompanyId(companyListArrayList.get(position).companyId);

                Intent intent = new Intent(ListCompany.this, activity_side_menu.class);
                startActivity(intent);
                finish();

            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @OnClick(R.id.buttonRefresh)
    public void refreshClick(){
        refreshOnClick();
    }
    /**
     * The error panel is hidden first so that only the result of the new fetch decides what is
     * shown.
     */
    public void refreshOnClick() {
        relativeLayoutNoInterNetConnection.setVisibility(View.GONE);
        CompanyListAPICall();
    }

    /**
     * Modal message in the nointernetconnection layout; it cannot be cancelled, so only ok closes
     * it.
     */
    public void AlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.nointernetconnection, null);
        TextViewPlus textViewPlus = alertView.findViewById(R.id.textViewNoInternetConnectionMessage);
        textViewPlus.setText(message);
        builder.setView(alertView);
        builder.setPositiveButton("ok", (arg0, arg1) -> {
            myDialog.dismiss();
        });
        builder.setCancelable(false);
        myDialog = builder.create();
        myDialog.show();
    }

    /**
     * The progress dialog is shown before the connectivity check, so the offline branch must
     * dismiss it as well.
     */
    private void CompanyListAPICall() {
        Dialog.show();
        if (ConnectionDetector.isConnectingToInternet()) {

            SingletonRestClient.get().getCompanyList(mUserPreferenceData.get_CustomerId(), new com.ixsavik.vcr.net.Callback<CompanyListData>() {
                @Override
                public void failure(RestError restError) {
                    // Guards against touching views or dialogs that belong to a destroyed
                    // activity.
                    if (isDestroyed()) return;
                    Log.i("CompanyListAPICall API Call Error Response", restError.getstrMessage() + " ");
                    Dialog.dismiss();
                    // A 401 leads to a token refresh whose callback calls this method again; any
                    // other error code only shows a generic alert.
                    if (restError.getcode() == 401) {
                        refreshToken();
                    } else {
                        AlertDialog("Server Error! Please try again.");
                    }
                }

                @Override
                public void success(CompanyListData mCompanyListData, Response response) {
                    if (isDestroyed()) return;
                    Dialog.dismiss();
                    Log.i("CompanyListAPICall API Call Response", mCompanyListData.responseStatus + response);
                    try {
                        // The status arrives as a string and is compared ignoring case. A null
                        // status throws and ends in the catch block's alert.
                        if (mCompanyListData.responseStatus.equalsIgnoreCase("true")) {
                            listViewCompanyList.setVisibility(View.VISIBLE);
                            companyListArrayList = new ArrayList<CompanyListData.data.companyList>();
                            companyListArrayList = mCompanyListData.data.companyList;
                            // Exactly one company is selected without asking. For example, a size
                            // of 1 stores index 0 and leaves; a size of 0 or 3 falls through to
                            // the adapter, which shows zero or three rows.
                            if (companyListArrayList.size() == 1) {
                                mUserPreferenceData.setMultiStore(false);
                                mUserPreferenceData.setCompanyName(companyListArrayList.get(0).companyName);
                                mUserPreferenceData.setCompanyId(companyListArrayList.get(0).companyId);

                                Intent intent = new Intent(ListCompany.this, activity_side_menu.class);
                                startActivity(intent);
                                finish();
                            } else {
                                mCompanyListAdapter = new CompanyListAdapter(ListCompany.this, mCompanyListData.data.companyList);
                                listViewCompanyList.setAdapter(mCompanyListAdapter);
                            }


                        } else {
                            // The server's own message goes into the error panel and the list is
                            // hidden; the panel's refresh button can try again.
                            textViewNoCompanyAvailableMessage.setVisibility(View.GONE);
                            relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
                            textViewErrorMessage.setText(mCompanyListData.responseMessage);
                            listViewCompanyList.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Log.e("parsing err", "" + e.getLocalizedMessage());
                        e.printStackTrace();
                        AlertDialog("Server Error! Please try again.");
                    }


                }
            });
        } else {
            // When offline no request is made and the no-internet text is shown instead.
            Dialog.dismiss();
            AlertDialog(getResources().getString(R.string.nointernetconnectionDescription));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog if it is still showing when the activity is destroyed.
        Dialog.dismiss();
        mUserPreferenceData = null;
        mConnectionDetector = null;
    }

    /**
     * The result comes back through iRefreshAuthenticationToken rather than as a return value.
     */
    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

}
