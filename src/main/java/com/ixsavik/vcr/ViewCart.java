/*
 * Shows the cart as fetched from the server in a RecyclerView, with header texts for the number of
 * lines and the total units, and offers public methods for quantity changes, detail pages and
 * checkout. onCreate binds the views and prepares the progress dialog and list layout, then calls
 * getAllCartProducts. Each server answer replaces mProductLists and installs a fresh
 * ViewCartItemAdapter over it. UpdateCart sends one product's new quantity and, when called with
 * CHECKOUT, passes the refreshed list and its price total on to SelectAddress. A 401 from either
 * request starts a token refresh whose callback only logs.
 */
package com.ixsavik.vcr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.modal.CartModel;
import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import retrofit.client.Response;

public class ViewCart extends AppCompatActivity {
    @BindView(R.id.recyclerViewCartItem)
    RecyclerView recyclerViewCartItem;
    @BindView(R.id.relativeLayoutButtonContinueShopping)
    RelativeLayout relativeLayoutButtonContinueShopping;
    @BindView(R.id.rl_main)
    LinearLayout rl_main;
    @BindView(R.id.cardViewOutOfStockMessage)
    CardView cardViewOutOfStockMessage;

    @BindView(R.id.textViewEmptyCart)
    TextViewPlus textViewEmptyCart;

    @BindView(R.id.textViewMyCart)
    TextViewPlus textViewMyCart;

    @BindView(R.id.textViewProduct)
    TextViewPlus textViewProduct;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private UserPreferenceData mStorePref;
    private ConnectionDetector mConnectionDetector;
    private ProgressDialog mProgressDialog;
    private VCRDatabase mVcrDatabase;
    /**
     * Each server response replaces this list wholesale; it stays empty until the first answer
     * arrives.
     */
    private ArrayList<CartModel.CartItemsBean> mProductLists;
    private RecyclerView.LayoutManager mLayoutManager;
    private String[] ProductId;

    private StringBuffer msgCartChangesFromServer = null;
    public static int selectedAddressID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cart);
        // This must follow setContentView, because the annotated ids are looked up in the inflated
        // layout, and a missing id fails here.
        ButterKnife.bind(this);

        setupToolbar();
        mStorePref = UserPreferenceData.getInstance();
        mConnectionDetector = ConnectionDetector.getInstance();
        mProductLists = new ArrayList<>();
        mVcrDatabase = VCRDatabase.getInstance(ViewCart.this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.dialog_message));
        mProgressDialog.setCancelable(false);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewCartItem.setLayoutManager(mLayoutManager);
        recyclerViewCartItem.setItemAnimator(new DefaultItemAnimator());
        // The RecyclerView's own size does not depend on its contents, so item changes do not
        // force a relayout of the list view itself.
        recyclerViewCartItem.setHasFixedSize(true);
        getAllCartProducts();
    }

    private void getAllCartProducts() {
        // The dialog is shown before the connection check, so every branch, and onDestroy, has to
        // dismiss it. It is not cancelable, so leaving it up would block the screen.
        mProgressDialog.show();
        if (ConnectionDetector.isConnectingToInternet()) {

            // The request runs asynchronously and failure or success is called back later, so
            // nothing after this call sees the result.
            SingletonRestClient.get().getProductInCart(new com.ixsavik.vcr.net.Callback<CartModel>() {
                @Override
                public void failure(RestError restError) {
                    // The dialog is dismissed on every error. Only a 401 goes further, asking for
                    // a new token; the cart is not requested again here.
                    Log.e("syncCartFromServerForNotLoggedInUser API Call Error Response", restError.getstrMessage() + "ViewCart");
                    mProgressDialog.dismiss();
                    if (restError.getcode() == 401) {
                        refreshToken();
                    }
                }

                @Override
                public void success(CartModel cartModel, Response response) {
                    // A response can arrive after the activity is gone. Returning early keeps the
                    // callback from touching views or the dialog, which onDestroy has already
                    // dismissed.
                    if (isDestroyed()) return;
                    mProgressDialog.dismiss();
                    mProductLists = cartModel.getCartItems();
                    // An unsuccessful response and an empty cart end in the same empty state with
                    // the continue-shopping button. Only a successful non-empty list is shown.
                    if (cartModel.isSuccess()) {
                        if (mProductLists.size() > 0) {
                            recyclerViewCartItem.setVisibility(View.VISIBLE);
                            textViewEmptyCart.setVisibility(View.GONE);
                            textViewMyCart.setVisibility(View.VISIBLE);
                            textViewProduct.setVisibility(View.VISIBLE);
                            // Both header texts are recomputed from the new list: first the line
                            // count, then the summed quantities.
                            getTotalCartProduct(mProductLists);
                            setTotalQuantity(mProductLists);

                            setupToolbar();
                            // A new adapter is built for each response rather than updating the
                            // previous one.
                            viewCartItemAdapter = new ViewCartItemAdapter(ViewCart.this, mProductLists);
                            recyclerViewCartItem.setAdapter(viewCartItemAdapter);

                            if (msgCartChangesFromServer != null && msgCartChangesFromServer.equals("")) {
                                Snackbar.make(rl_main, msgCartChangesFromServer, Snackbar.LENGTH_SHORT).show();
                            }

                        } else {
                            recyclerViewCartItem.setVisibility(View.GONE);
                            textViewEmptyCart.setVisibility(View.VISIBLE);
                            textViewMyCart.setVisibility(View.GONE);
                            textViewProduct.setVisibility(View.GONE);
                            relativeLayoutButtonContinueShopping.setVisibility(View.VISIBLE);
                        }

                    } else {
                        recyclerViewCartItem.setVisibility(View.GONE);
                        textViewEmptyCart.setVisibility(View.VISIBLE);
                        textViewMyCart.setVisibility(View.GONE);
                        textViewProduct.setVisibility(View.GONE);
                        relativeLayoutButtonContinueShopping.setVisibility(View.VISIBLE);
                    }
                }
            });


        } else {
            mProgressDialog.dismiss();
            Toast.makeText(this, getString(R.string.nointernetconnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Continue shopping simply closes this activity.
     */
    @OnClick(R.id.relativeLayoutButtonContinueShopping)
    public void relativeLayoutButtonContinueShoppingOnClick() {
        finish();
    }

    /**
     * Switches to the empty state without changing mProductLists or the two header texts, which
     * keep their last values.
     */
    public void refreshCart() {
        recyclerViewCartItem.setVisibility(View.GONE);
        textViewEmptyCart.setVisibility(View.VISIBLE);
        relativeLayoutButtonContinueShopping.setVisibility(View.VISIBLE);
    }
    public void gotoDetailPage(String productId) {
        Intent intent = new Intent(ViewCart.this, ProductDetailInfoActivity.class);
        // The product id is passed under the extra key productId.
        intent.putExtra("productId", productId);
        startActivity(intent);
    }
    /**
     * These two methods only toggle the out-of-stock card's visibility: addHeaderView shows it and
     * removeHeaderView hides it.
     */
    public  void addHeaderView() {
        cardViewOutOfStockMessage.setVisibility(View.VISIBLE);
    }
    public void removeHeaderView() {
        cardViewOutOfStockMessage.setVisibility(View.GONE);
    }

    /**
     * Finds the toolbar again on each call and returns early if the layout lacks it or no action
     * bar results, so it can be called again after each server response.
     */
    public void setupToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar == null) {
            return;
        }
        setSupportActionBar(mToolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return;
        }

        ab.setTitle("Your Shopping Cart");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like back and finishes the activity; the item is still passed to super, and
        // super's result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the database's product list string unchanged; nothing here parses it.
     */
    public String getDataFromLocalDB() {
        return mVcrDatabase.GetProductList();
    }

    /**
     * Counts cart lines, not units: three lines with any quantities show "Total Products : 3" and
     * return 3.
     */
    public int getTotalCartProduct(ArrayList<CartModel.CartItemsBean> cartdata) {
        textViewMyCart.setText("Total Products : " + cartdata.size());
        return cartdata.size();
    }

    /**
     * Adds each line's getPrice as given, with no quantity applied: prices 100.0 and 250.5 give
     * 350.5, and an empty list gives 0.0.
     */
    public double getTotalCartValue(ArrayList<CartModel.CartItemsBean> cartdata) {
        double totalPrice = 0.0;

        for (int i = 0; i < cartdata.size(); i++) {
            totalPrice = totalPrice + cartdata.get(i).getPrice();
        }
        return totalPrice;
    }
    /**
     * Shows the sum of quantities but returns the line count: quantities 2 and 3 show "Total
     * Quantity : 5" and return 2.
     */
    public int setTotalQuantity(ArrayList<CartModel.CartItemsBean> cartData) {
        int totalQuantity = 0;

        for (CartModel.CartItemsBean mProduct : cartData) {
            totalQuantity += mProduct.getCart_quantity();
        }
        textViewProduct.setText("Total Quantity : " + totalQuantity);
        return cartData.size();
    }

    ViewCartItemAdapter viewCartItemAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing if a request is pending; dismissing it here keeps its
        // window from outliving the activity.
        mProgressDialog.dismiss();
        mStorePref = null;
        mConnectionDetector = null;
        mVcrDatabase = null;
    }


    /**
     * Runs after a successful token refresh and only logs, so neither cart request is sent again.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = () -> {
        Log.i("afterRefreshToken - ViewCart", "Token Refreshed successfully");
    };

    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    /**
     * Sends one product's new quantity; no progress dialog is shown while this request runs.
     */
    public void UpdateCart(int qty, int ProductId, String calledFrom) {
        if (ConnectionDetector.isConnectingToInternet()) {

            SingletonRestClient.get().updateProductInCart(qty, ProductId, new com.ixsavik.vcr.net.Callback<CartModel>() {
                @Override
                public void failure(RestError restError) {
                    Log.e("syncCartFromServerForNotLoggedInUser API Call Error Response", restError.getstrMessage() + "ViewCart");
                    if (restError.getcode() == 401) {
                        refreshToken();
                    }
                }

                @Override
                public void success(CartModel cartModel, Response response) {
                    // With a successful non-empty list the screen is rebuilt as in
                    // getAllCartProducts, except that setTotalQuantity is not called.
                    mProductLists = cartModel.getCartItems();
                    if (cartModel.isSuccess()) {
                        Toast.makeText(ViewCart.this, "Cart Updated Successfully!", Toast.LENGTH_SHORT).show();

                        if (mProductLists.size() > 0) {
                            recyclerViewCartItem.setVisibility(View.VISIBLE);
                            textViewEmptyCart.setVisibility(View.GONE);
                            textViewMyCart.setVisibility(View.VISIBLE);
                            textViewProduct.setVisibility(View.VISIBLE);
                            getTotalCartProduct(mProductLists);

                            setupToolbar();
                            viewCartItemAdapter = new ViewCartItemAdapter(ViewCart.this, mProductLists);
                            recyclerViewCartItem.setAdapter(viewCartItemAdapter);
                            // The check handles null, and only a caller passing exactly CHECKOUT
                            // moves on to SelectAddress. That screen receives the refreshed list
                            // and the grand total as a string, so 350.5 becomes "350.5".
                            if (null != calledFrom && calledFrom.equals("CHECKOUT")) {
                                Intent intent = new Intent(ViewCart.this, SelectAddress.class);
                                intent.putExtra("CartItem", mProductLists);
                                intent.putExtra("grandTotal", String.valueOf(getTotalCartValue(mProductLists)));
                                startActivity(intent);
                            }
                            if (msgCartChangesFromServer != null && msgCartChangesFromServer.equals("")) {
                                Snackbar.make(rl_main, msgCartChangesFromServer, Snackbar.LENGTH_SHORT).show();
                            }

                        }
                    }
                }
            });
        } else

        {
            Toast.makeText(this, getString(R.string.nointernetconnection), Toast.LENGTH_SHORT).show();
        }
    }


    private void handleSyncCartToServerAPIResponse(ProductDataModel mListCategoryProductsModel, String callFrom) {

    }

}
