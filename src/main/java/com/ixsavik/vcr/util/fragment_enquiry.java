/*
 * Shows a paged list of previous enquiries in a RecyclerView. Each fetch goes through
 * getPreviousEnquiryDataFromServer, which marks loading, advances page and calls the REST client.
 * A successful response goes to handlePreviousEnquiryResponse, which appends that page to a
 * running list and rebuilds the adapter; a 401 refreshes the token and fetches again. Calbedor
 * reads isLoading, page and totalPageCount to decide when scrolling asks for more. Depending on
 * connectivity and errors, the list layout and the no-connection layout are swapped by visibility.
 */
package com.ixsavik.vcr.util;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.PreviousInquiryListItemAdapter;
import com.ixsavik.vcr.R;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.PreviousEnquiry;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.snackbar.Snackbar;
import com.calbedor.Calbedor;
import com.calbedor.CalbedorCallbacks;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class fragment_enquiry extends Fragment {

	@BindView(R.id.progressBarPreviousEnquiry)
	ProgressBar progressBarPreviousEnquiry;
	@BindView(R.id.mainLayout)
	RelativeLayout mainLayout;
	@BindView(R.id.relativeLayoutPreviousEnquiry)
	RelativeLayout relativeLayoutPreviousEnquiry;
	@BindView(R.id.relativeLayoutNoInterNetConnection)
	RelativeLayout relativeLayoutNoInterNetConnection;
	@BindView(R.id.textViewPreviousEnquiryErrorMessage)
	TextViewPlus textViewPreviousEnquiryErrorMessage;
	@BindView(R.id.textViewNoInternetConnectionMessage)
	TextViewPlus textViewNoInternetConnectionMessage;
	@BindView(R.id.recyclerViewPreviousEnquiry)
	RecyclerView recyclerViewPreviousEnquiry;

	private RecyclerView.LayoutManager mLayoutManager;
	private ArrayList<PreviousEnquiry.EnquiryBean> mEnquiriesArrayList;
	private ConnectionDetector mConnectionDetector;
	private UserPreferenceData mUserPreferenceData;
	/**
	 * Number of the next page; getPreviousEnquiryDataFromServer increments it on every call, so
	 * after a first fetch starting from 1 it holds 2.
	 */
	private int page = 1;
	/**
	 * Limit for Calbedor: hasLoadedAllItems reports the end once page is greater than this.
	 */
	private int totalPageCount = 0;
	PreviousInquiryListItemAdapter mAdapter;
	/**
	 * Read by Calbedor through isLoading() to decide whether it may ask for another page.
	 */
	private Boolean isLoading =false;
	/**
	 * Accumulates every page received, in arrival order, and the adapter is built over this list,
	 * while mEnquiriesArrayList holds only the most recent page.
	 */
	private ArrayList<PreviousEnquiry.EnquiryBean> mEnquiriesDuplicateArrayList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View viewOfLayout = inflater.inflate(R.layout.previous_inquiry_fragment, container, false);
		ButterKnife.bind(this, viewOfLayout);
		// Arguments are required, since getString("title") on a null bundle throws. The host must
		// be activity_side_menu, and its drawer menu must have at least six items for getItem(5).
		Bundle bundle = getArguments();

		((activity_side_menu) getActivity()).setActionBarTitle(bundle.getString("title"));

		((activity_side_menu) getActivity()).navigationView.getMenu().getItem(5).setChecked(true);

		if (getArguments().containsKey("who")) {
			// The dialog appears only when who equals notificationClick, and its text comes from
			// the displayMessage argument; a who key that is present but null makes equals throw.
			if (getArguments().getString("who").equals("notificationClick")) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
				alertDialog.setMessage(getArguments().getString("displayMessage"))
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				AlertDialog alert = alertDialog.create();
				alert.show();
			}
		}

		// Both lists are created fresh each time the view is created, so rows from an earlier view
		// are not carried over.
		mEnquiriesArrayList = new ArrayList<>();
		mUserPreferenceData = UserPreferenceData.getInstance();
		mEnquiriesDuplicateArrayList = new ArrayList<>();
		mConnectionDetector = ConnectionDetector.getInstance();
		recyclerViewPreviousEnquiry.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.abc_list_divider_mtrl_alpha)));

		mLayoutManager = new LinearLayoutManager(getActivity());
		recyclerViewPreviousEnquiry.setLayoutManager(mLayoutManager);

		recyclerViewPreviousEnquiry.setItemAnimator(new DefaultItemAnimator());
		// Tells RecyclerView that adapter changes never change its own size, so it can skip
		// relayout of itself.
		recyclerViewPreviousEnquiry.setHasFixedSize(true);

		progressBarPreviousEnquiry.setVisibility(View.GONE);

		// Reset so that a recreated view starts paging from the first page again.
		page = 1;

        // Calbedor calls onLoadMore near the end of the list unless isLoading() or
        // hasLoadedAllItems() returns true. That keeps at most one page request in flight.
        Calbedor.with(recyclerViewPreviousEnquiry, new CalbedorCallbacks() {
			@Override
			public void onLoadMore() {
				// The fetch advances page before any response arrives, so the next onLoadMore asks
				// for the number after this one.
				getPreviousEnquiryDataFromServer(String.valueOf(page));
				progressBarPreviousEnquiry.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean isLoading() {
				return isLoading;
			}

			@Override
			public boolean hasLoadedAllItems() {
				// Both branches hide the progress bar and only the return value differs; for
				// example, page 3 with totalPageCount 2 returns true and stops further loading.
				if (page > totalPageCount) {
					progressBarPreviousEnquiry.setVisibility(View.GONE);
					return true;
				} else {
					progressBarPreviousEnquiry.setVisibility(View.GONE);
					return false;
				}
			}
		}).start();

		return viewOfLayout;
	}

	@Override
	public void onResume() {
		if (ConnectionDetector.isConnectingToInternet()) {
			// Clearing the adapter drops the rows already shown before the refetch; the request
			// then uses the current value of page.
			if(mAdapter !=null)
				mAdapter.clear();

			getPreviousEnquiryDataFromServer(String.valueOf(page));
		}
		else
		{
			// Offline, the list area is hidden and the no-connection layout with its refresh
			// button is shown instead.
			progressBarPreviousEnquiry.setVisibility(View.GONE);
			relativeLayoutPreviousEnquiry.setVisibility(View.GONE);
			relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@OnClick(R.id.buttonRefresh)
	public void buttonRefreshOnClick() {
		relativeLayoutNoInterNetConnection.setVisibility(View.GONE);
		relativeLayoutPreviousEnquiry.setVisibility(View.VISIBLE);
		// The list is fetched whole again, so what was loaded before goes first, as in onResume.
		if(mAdapter !=null)
			mAdapter.clear();
		getPreviousEnquiryDataFromServer(String.valueOf(1));
	}

	/**
	 * Every call, including the retry after a token refresh, increments page before connectivity
	 * is checked, so even an offline call advances it.
	 */
	public void getPreviousEnquiryDataFromServer(String page) {
		progressBarPreviousEnquiry.setVisibility(View.VISIBLE);
		// Set before the request so Calbedor cannot start another one. It is cleared on success or on
		// a failure other than 401. After a 401 it stays true through the retry.
		isLoading = true;
		++this.page;

		if (ConnectionDetector.isConnectingToInternet()) {

			SingletonRestClient.get().previousEnquiryList(new Callback<PreviousEnquiry>() {
				@Override
				public void failure(RestError restError) {
					System.out.println("previousEnquiryListForNotLoggedInUser API Success Response" + restError.getstrMessage() + "fragment_enquiry");
					// A 401 is treated as an expired token: the token is refreshed and
					// iRefreshAuthenticationToken restarts the fetch.
					if (restError.getcode() == 401) {
						refreshToken();
					} else {
						// Any other failure shows the server error text in the no-connection
						// layout, whose refresh button retries.
						progressBarPreviousEnquiry.setVisibility(View.GONE);
						isLoading = false;
						relativeLayoutPreviousEnquiry.setVisibility(View.GONE);
						relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
						textViewNoInternetConnectionMessage.setText("Server error.Please try again!");
					}
				}

				@Override
				public void success(PreviousEnquiry previousEnquiry, Response response) {
					// The cast requires the body to be a TypedByteArray, and any other body type
					// throws here. The bytes are decoded with the platform default charset and
					// read only when isSuccess is false.
					String body = new String(((TypedByteArray) response.getBody()).getBytes());
					handlePreviousEnquiryResponse(previousEnquiry, body);
				}
			});

		} else {
			relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
			relativeLayoutPreviousEnquiry.setVisibility(View.GONE);
			progressBarPreviousEnquiry.setVisibility(View.GONE);
		}
	}

	private void handlePreviousEnquiryResponse(PreviousEnquiry previousEnquiry, String body) {
		// Loading ends before parsing, so Calbedor may ask for the next page even when this
		// response turns out to be an error.
		progressBarPreviousEnquiry.setVisibility(View.GONE);
		isLoading = false;

		textViewPreviousEnquiryErrorMessage.setVisibility(View.GONE);
		try {
			if (previousEnquiry.isSuccess()) {
				recyclerViewPreviousEnquiry.setVisibility(View.VISIBLE);
				// getEnquiry holds only this page and its rows are appended to the running list,
				// so two pages of 10 put 20 rows in the adapter.
				this.mEnquiriesArrayList = previousEnquiry.getEnquiry();
				mEnquiriesDuplicateArrayList.addAll(mEnquiriesArrayList);
				Log.i(" Products_list size", mEnquiriesArrayList.size() + "==");
				// Each non-empty page installs a new adapter over the whole running list. An empty
				// page leaves the current adapter as it is and shows the message only when nothing
				// has been loaded at all.
				if(mEnquiriesArrayList.size()!=0){
					mAdapter = new PreviousInquiryListItemAdapter(getActivity(), mEnquiriesDuplicateArrayList, this);
					recyclerViewPreviousEnquiry.setAdapter(mAdapter);
				} else if(mEnquiriesDuplicateArrayList.size() == 0){
					textViewPreviousEnquiryErrorMessage.setVisibility(View.VISIBLE);
					textViewPreviousEnquiryErrorMessage.setText(getResources().getString(R.string.noEnquiriesFround));
				}
			}
			else {
				// The body is parsed as JSON, and the field named by response_message_key decides
				// between a session reset and the no-enquiries message; a missing field or a
				// non-JSON body throws into the catch.
				JSONObject jsonObject = new JSONObject(body);
				String status = jsonObject.getString(getActivity().getResources().getString(R.string.response_message_key));
				if (status.equalsIgnoreCase(getActivity().getResources().getString(R.string.invalid_api))) {
					// An invalid_api status clears the saved user data, shows the session message
					// and restarts the activity.
					mUserPreferenceData.Clear_data();
                    Snackbar.make(mainLayout,getActivity().getResources().getString(R.string.session_expire_message),Snackbar.LENGTH_SHORT).show();
					CommonUtils.restartActivity(getActivity());
				} else {
					if (mEnquiriesDuplicateArrayList.size() == 0) {
						textViewPreviousEnquiryErrorMessage.setVisibility(View.VISIBLE);
						textViewPreviousEnquiryErrorMessage.setText(getResources().getString(R.string.noEnquiriesFround));
					} else {
						textViewPreviousEnquiryErrorMessage.setVisibility(View.VISIBLE);
						textViewPreviousEnquiryErrorMessage.setText(getResources().getString(R.string.noEnquiriesFround));
					}
				}
			}
		} catch (Exception e) {
			// Catches anything thrown above, including a null result or a null enquiry list, and
			// shows the server error layout.
			e.printStackTrace();
			relativeLayoutPreviousEnquiry.setVisibility(View.GONE);
			relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
			textViewNoInternetConnectionMessage.setText("Server error.Please try again!");
		}

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the references to the shared instances; onCreateView fetches them again.
		mConnectionDetector = null;
		mUserPreferenceData = null;
	}

	public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
	}

	/**
	 * Restarts the fetch after a token refresh; the running list is not cleared, so rows from that
	 * response are appended to any already loaded.
	 */
	AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
		@Override
		public void afterRefreshToken() {
			getPreviousEnquiryDataFromServer(String.valueOf(1));
		}
	};

	public void setEmptyView() {
		// Does nothing unless all three views are bound.
		if (recyclerViewPreviousEnquiry!=null && textViewPreviousEnquiryErrorMessage !=null && progressBarPreviousEnquiry!=null) {
			progressBarPreviousEnquiry.setVisibility(View.GONE);
			recyclerViewPreviousEnquiry.setVisibility(View.GONE);
			textViewPreviousEnquiryErrorMessage.setVisibility(View.VISIBLE);
			textViewPreviousEnquiryErrorMessage.setText(getResources().getString(R.string.noEnquiriesFround));
		}
	}
}
