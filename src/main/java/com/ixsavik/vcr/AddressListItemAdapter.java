/*
 * Shows addresses as selectable rows and keeps the choice in the static
 * Constants.SELECTED_ADDRESS. Each bound row compares its id against that value to set its radio
 * button. Click handlers are set once per ViewHolder and look up their address by adapter position
 * when the tap happens. Editing passes the address and cart to AddressAdd through extras. Deleting
 * calls the REST client and, on success, removes the address from the list and resets the
 * selection if that address was chosen.
 */
package com.ixsavik.vcr;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavik.vcr.modal.AddressListDataModel;
import com.ixsavik.vcr.modal.CartModel;
import com.ixsavik.vcr.modal.DeleteAdressResponse;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.utility.Constants;

import java.util.ArrayList;

import retrofit.client.Response;

/**
 * Address rows of SelectAddress. A tap chooses the row's address as Constants.SELECTED_ADDRESS;
 * edit opens AddressAdd with the address; delete asks, then removes it on the server.
 */
public class AddressListItemAdapter extends RecyclerView.Adapter<AddressListItemAdapter.ViewHolder> {

    /**
     * Used to inflate rows, build dialogs, show toasts and start AddressAdd.
     */
    private SelectAddress mActivity;
    /**
     * The caller's list itself, not a copy; a successful delete removes from it, so the caller
     * sees the removal too.
     */
    private ArrayList<AddressListDataModel.AddressBean> addressListArrayList;
    private ArrayList<CartModel.CartItemsBean> mProductListArrayList;
    private String grandTotal;

    /**
     * The cart and grand total are only passed on to AddressAdd, which forwards them to checkout.
     */
    public AddressListItemAdapter(SelectAddress activity, ArrayList<AddressListDataModel.AddressBean> addressListArrayList,
                                  ArrayList<CartModel.CartItemsBean> mProductListArrayList, String grandTotal) {
        this.mActivity = activity;
        this.addressListArrayList = addressListArrayList;
        this.mProductListArrayList = mProductListArrayList;
        this.grandTotal = grandTotal;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.row_address_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every row view is set on each bind, so a recycled row keeps nothing from the address it
        // showed before.
        AddressListDataModel.AddressBean address = addressListArrayList.get(position);
        // Only the row whose id equals the static selection is checked; after a delete resets the
        // selection to 0, no row is checked unless an address has id 0.
        holder.radioButtonSelect.setChecked(address.getAddress_id() == Constants.SELECTED_ADDRESS);
        holder.textViewName.setText(address.getAddress_firstname() + " " + address.getAddress_lastname());
        String lines = address.getAddress_address_1();
        // The second line is added only when it is non-null and non-empty: "12 Main St" with "Flat
        // 4" gives "12 Main St, Flat 4", and a null or "" second line leaves "12 Main St".
        if (address.getAddress_address_2() != null && !address.getAddress_address_2().equals("")) {
            lines = lines + ", " + address.getAddress_address_2();
        }
        // Example result: "12 Main St, Flat 4\nSpringfield, Ohio, USA - 45000".
        holder.textViewAddress.setText(lines + "\n" + address.getAddress_city() + ", " + address.getState_name()
                + ", " + address.getCountry_name() + " - " + address.getAddress_postcode());
        holder.textViewPhone.setText(address.getAddress_telephone());
    }

    @Override
    public int getItemCount() {
        return addressListArrayList.size();
    }

    /**
     * AddressAdd reads every extra as a String, ints included.
     */
    private void editAddress(AddressListDataModel.AddressBean address) {
        SelectAddress.sOnResume = true;
        Intent intent = new Intent(mActivity, AddressAdd.class);
        intent.putExtra("Where", "Edit");
        intent.putExtra("firstName", address.getAddress_firstname());
        intent.putExtra("lastName", address.getAddress_lastname());
        intent.putExtra("address", address.getAddress_address_1());
        intent.putExtra("address2", address.getAddress_address_2());
        // Numeric ids go through String.valueOf, so id 57 travels as "57".
        intent.putExtra("addressId", String.valueOf(address.getAddress_id()));
        intent.putExtra("city", address.getAddress_city());
        intent.putExtra("cityID", String.valueOf(address.getRef_city_id()));
        intent.putExtra("stateName", address.getState_name());
        intent.putExtra("stateID", String.valueOf(address.getRef_state_id()));
        intent.putExtra("countryName", address.getCountry_name());
        intent.putExtra("countryID", String.valueOf(address.getRef_country_id()));
        intent.putExtra("postCode", address.getAddress_postcode());
        intent.putExtra("phoneNumber", address.getAddress_telephone());
        intent.putExtra("addressActive", String.valueOf(address.getAddress_active()));
        // A plain ArrayList resolves to the Serializable overload of putExtra, so the cart item
        // objects must be serializable for the extra to be written.
        intent.putExtra("cartItem", mProductListArrayList);
        intent.putExtra("grandTotal", grandTotal);
        mActivity.startActivity(intent);
    }

    private void deleteAddress(AddressListDataModel.AddressBean address) {
        // The callback runs later and removes the captured address object, not a position, so rows
        // that shift before the reply do not change which entry is removed.
        SingletonRestClient.get().deleteAddress(String.valueOf(address.getAddress_id()), new Callback<DeleteAdressResponse>() {
            @Override
            public void failure(RestError restError) {
                // On failure the list and the selection stay unchanged; the error appears only in
                // the log.
                Log.e("deleteAddress API Call Error Response", restError.getstrMessage() + "AddressListItemAdapter");
            }

            @Override
            public void success(DeleteAdressResponse deleteAdressResponse, Response response) {
                // The server's message is shown whether or not the delete succeeded.
                Toast.makeText(mActivity, deleteAdressResponse.getMessage(), Toast.LENGTH_SHORT).show();
                if (deleteAdressResponse.isSuccess()) {
                    // Resets the selection when the chosen address is deleted, so the static value
                    // never points at a removed id.
                    if (Constants.SELECTED_ADDRESS == address.getAddress_id()) {
                        Constants.SELECTED_ADDRESS = 0;
                    }
                    // Removes by object rather than by index, so entries added or removed since
                    // the dialog opened do not shift what is deleted.
                    addressListArrayList.remove(address);
                    notifyDataSetChanged();
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButtonSelect;
        TextView textViewName;
        TextView textViewAddress;
        TextView textViewPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            radioButtonSelect = itemView.findViewById(R.id.radioButtonSelect);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewAddress = itemView.findViewById(R.id.textViewAddress);
            textViewPhone = itemView.findViewById(R.id.textViewPhone);
            ImageView imageViewEdit = itemView.findViewById(R.id.imageViewEdit);
            ImageView imageViewDelete = itemView.findViewById(R.id.imageViewDelete);

            // One listener serves both the row and its radio button. notifyDataSetChanged rebinds
            // every row, so the previously checked radio clears and only the tapped one shows as
            // checked.
            View.OnClickListener choose = v -> {
                // The position is read when the tap happens, because holders are reused for
                // different positions.
                Constants.SELECTED_ADDRESS = addressListArrayList.get(getAdapterPosition()).getAddress_id();
                notifyDataSetChanged();
            };
            itemView.setOnClickListener(choose);
            radioButtonSelect.setOnClickListener(choose);
            imageViewEdit.setOnClickListener(v -> editAddress(addressListArrayList.get(getAdapterPosition())));
            imageViewDelete.setOnClickListener(v -> {
                // The address is captured when the dialog opens, so Yes deletes that address even
                // if the rows move before it is pressed.
                AddressListDataModel.AddressBean address = addressListArrayList.get(getAdapterPosition());
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(mActivity.getString(R.string.Alert));
                // Back and outside taps cannot close the dialog; only Yes or No can.
                builder.setCancelable(false);
                builder.setMessage(mActivity.getString(R.string.delete));
                builder.setPositiveButton(mActivity.getString(R.string.yes), (dialog, which) -> {
                    deleteAddress(address);
                    dialog.dismiss();
                });
                builder.setNegativeButton(mActivity.getString(R.string.No), (dialog, which) -> dialog.dismiss());
                builder.create().show();
            });
        }
    }
}
