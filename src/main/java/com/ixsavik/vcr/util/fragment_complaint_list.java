/*
 * Shows the user's complaints in a list inside activity_side_menu and lets the user file a new
 * one. onCreateView binds the views, marks a side menu item and sets the title. onActivityCreated
 * then fetches the list through getComplain when the device is online. The floating button opens
 * an input dialog whose OK handler checks the text and posts it with sendComplain, and a
 * successful answer fetches the list again. Views are unbound in onDestroyView, so the send
 * callbacks and the list's failure callback check getView() before touching them.
 */
package com.ixsavik.vcr.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixsavik.vcr.ComplainListAdapter;
import com.ixsavik.vcr.R;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.ComplainModel;
import com.ixsavik.vcr.modal.ComplainResponse;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import retrofit.client.Response;

public class fragment_complaint_list extends Fragment {


    @BindView(R.id.listViewComplainList)
    ListView listViewComplainList;
    @BindView(R.id.fabAddComplain)
    FloatingActionButton fabAddComplain;
    @BindView(R.id.mProgressBarLoadMore)
    ProgressBar mProgressBarLoadMore;
    @BindView(R.id.textViewErrorMessage)
    TextView textViewErrorMessage;

    ComplainListAdapter adapter;
    private Unbinder unbinder;

    private ConnectionDetector mConnectionDetector;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.complaint_list, container, false);
        // The Unbinder is kept so onDestroyView can release the views. The host activity is cast
        // to activity_side_menu below, so hosting this fragment in another activity throws
        // ClassCastException.
        unbinder = ButterKnife.bind(this, rootView);

        ((activity_side_menu)getActivity()).navigationView.getMenu().getItem(12).setChecked(true);

        mConnectionDetector = ConnectionDetector.getInstance();

        ((activity_side_menu)getActivity()).setActionBarTitle("Complain List");

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        Log.e("call complain","Dorian");
        // Loading starts here, once the host activity exists. When offline, only an alert is shown
        // and the list keeps the state the layout gives it.
        if(mConnectionDetector.isConnectingToInternet()){
            getComplainList();
        }else{
            mConnectionDetector.show_alert(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are cleared, and the getView() checks in the callbacks below
        // depend on that.
        unbinder.unbind();
    }
    private void getComplainList(){
        // The progress bar stays visible until a callback hides it; the failure path and every
        // branch of success do so.
        mProgressBarLoadMore.setVisibility(View.VISIBLE);

        Log.e("call complain","Dorian");

        SingletonRestClient.get().getComplain(new com.ixsavik.vcr.net.Callback<ComplainModel>()
        {
            @Override
            public void failure(RestError error) {
                // getView() is null after onDestroyView, so a late answer returns here without
                // touching views.
                if (getView() == null) return;
                Log.i("ComplainList List API Call Error Response", error.getstrMessage() + "fragment_complaint_list");

                mProgressBarLoadMore.setVisibility(View.GONE);
                mConnectionDetector.show_alert(getActivity());
            }

            @Override
            public void success(ComplainModel complainModel, Response response) {
                try {
                        // There are three outcomes. A successful response with at least one
                        // enquiry shows the list. A successful response with an empty list, or an
                        // unsuccessful response, shows the error text instead.
                        if(complainModel.isSuccess()){
                            if(complainModel.getEnquiry().size()>0)
                            {
                                listViewComplainList.setVisibility(View.VISIBLE);
                                textViewErrorMessage.setVisibility(View.GONE);

                                // A new adapter is built on every load, which is also how the list
                                // refreshes after a new complaint. The adapter receives this
                                // fragment as its third argument.
                                adapter = new ComplainListAdapter(getActivity(),
                                        complainModel.getEnquiry(),
                                        fragment_complaint_list.this);
                                listViewComplainList.setAdapter(adapter);
                            }
                            else
                            {
                                listViewComplainList.setVisibility(View.GONE);
                                textViewErrorMessage.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            listViewComplainList.setVisibility(View.GONE);
                            textViewErrorMessage.setVisibility(View.VISIBLE);
                        }

                        mProgressBarLoadMore.setVisibility(View.GONE);
                } catch (Exception e) {

                    // Any exception from the branches above, for example from a null enquiry list,
                    // ends up here. The alert is shown only while the fragment is visible.
                    if (isVisible()) {
                        mProgressBarLoadMore.setVisibility(View.GONE);
                        e.printStackTrace();
                        mConnectionDetector.show_alert("Something wrong!", "Server Error.try again!", getActivity());
                    }
                }
            }
        });
    }

    @OnClick(R.id.fabAddComplain)
    public void onViewClicked() {
        showComplainDialog();
    }

    public  void showComplainDialog() {
        final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);

        alertDialogBuilderUserInput.setTitle("Request Complain");

        final View complainDialogView = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.complainlayout,null);
        final EditText editTextComplain = complainDialogView.findViewById(R.id.editTextComplain);
        alertDialogBuilderUserInput.setView(complainDialogView);

        alertDialogBuilderUserInput.setPositiveButton("Ok", null);
        alertDialogBuilderUserInput.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so the back key and taps outside do not close it. Only Cancel or a
        // successful OK does.
        alertDialogBuilderUserInput.setCancelable(false);

        final AlertDialog alertDialogComplain = alertDialogBuilderUserInput.create();

        // Positive button is wired after show so an empty complaint keeps the dialog open
        alertDialogComplain.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                alertDialogComplain.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Non-empty text clears the error, starts the send and closes the dialog.
                        // Empty text shows an error and leaves the dialog open. Text of only
                        // spaces counts as non-empty.
                        if(complainIsEmptyFieldValidation(editTextComplain.getText().toString())){
                            editTextComplain.setError(null);
                            complainSendAPICall(editTextComplain.getText().toString());
                            alertDialogComplain.dismiss();
                        }else {
                            editTextComplain.setError("Please Enter Complain");
                        }
                    }
                });
            }
        });

        alertDialogComplain.show();

    }

    public void complainSendAPICall(String complainText)  {
        if(mConnectionDetector.isConnectingToInternet()) {
            mProgressBarLoadMore.setVisibility(View.VISIBLE);

            // The first argument is always 0 here, and the text is sent as typed, without
            // trimming.
            SingletonRestClient.get().sendComplain(0, complainText, new com.ixsavik.vcr.net.Callback<ComplainResponse>() {
                @Override
                public void failure(RestError error) {
                    if (getView() == null) return;
                    mProgressBarLoadMore.setVisibility(View.GONE);
                    Log.i("Complain API Call Error Response", error.getstrMessage() + "OrderDetail");

                    int errorCode = error.getcode();

                    // A 401 gets no alert and no retry here, so the progress bar is simply hidden
                    // and the complaint is not resent.
                    if (errorCode != 401)
                        mConnectionDetector.show_alert("Failure", "Server Error. Please Try again.", getActivity());

                }

                @Override
                public void success(ComplainResponse complainResponse, Response response) {
                    // Returning when the view is gone stops sendComplainAPIResponse from touching
                    // a cleared progress bar.
                    if (getView() == null) return;
                    //Handle response
                    sendComplainAPIResponse(complainResponse);
                }
            });
        }else {
            mConnectionDetector.show_alert(getActivity());
        }
    }

    public void sendComplainAPIResponse(ComplainResponse complainResponse)
    {

        mProgressBarLoadMore.setVisibility(View.GONE);
        Log.i("Complain API Call Success Response", String.valueOf(complainResponse.isSuccess()));

        try {

            if (complainResponse.isSuccess()) {

                Toast.makeText(getActivity(), "Complain submitted successfully.",
                        Toast.LENGTH_LONG).show();

                // The list reloads only while the fragment is visible, so a complaint accepted
                // while it is hidden leaves the old list on screen.
                if (isVisible()) {
                    getComplainList();//get again complain list
                }
            } else {
                Toast.makeText(getActivity(), "Complain submitted failed.",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * check local validation Complain edittext field is empty or fill.
     */
    private Boolean complainIsEmptyFieldValidation(String complainText){

        // Returns true for any non-empty text and false only for "". For example, "" gives false
        // and " " gives true.
        Boolean validate_status = false;
        Boolean localCheck = false;

        if (complainText.equals("")) {
            localCheck = false;
        } else {
            localCheck = true;
        }


        if (localCheck) {
            validate_status = true;
        } else {
            validate_status = false;
        }

        return validate_status;
    }

    /**
     * Shows the empty-list message in place of the list. Both views are null after onDestroyView,
     * so a call at that point does nothing.
     */
    public  void setEmptyLayout(){
        if(listViewComplainList!=null && textViewErrorMessage!=null)
        {
            listViewComplainList.setVisibility(View.GONE);
            textViewErrorMessage.setVisibility(View.VISIBLE);
        }
    }
}
