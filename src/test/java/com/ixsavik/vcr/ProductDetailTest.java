/*
 * Tests ProductDetailInfoActivity and the product pager activity_detail_product against the stub
 * store. detail builds the intent with the product id as a string extra, open launches it and
 * waits until the product name shows, and the private inCart checks the store's cart lines for a
 * customer. For the share tests, the public storage folder is moved and FileProvider's cached
 * roots are cleared, and awaitAction picks out the chooser intent. The tests cover images,
 * wishlist, share and cart; stock and price branches; the sample request form; unusual detail
 * answers; offline and empty screens; and a pager acting on its current page.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.modal.details.ProductDetailsPass;

import apistub.Store;

public class ProductDetailTest extends ShopTestBase {

    private static Intent detail(int productId) {
        // The id goes in as a string extra, the same form in which the notification intent carries
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailInfoActivity.class);
        intent.putExtra("productId", String.valueOf(productId));
        return intent;
    }

    private static ProductDetailInfoActivity open(int productId, String name) {
        ProductDetailInfoActivity activity = launch(ProductDetailInfoActivity.class, detail(productId));
        // Waiting on the name means the details answer has arrived and been bound before any
        // assertion runs.
        await(name, () -> shows(activity, name));
        return activity;
    }

    private static boolean inCart(Store.Customer customer, int productId) {
        // Matches by product id only, whatever the quantity.
        return store().cartOf(customer.id).stream().anyMatch(l -> l.product == productId);
    }

    /**
     * FileProvider keeps the roots it read in a static map; an earlier test of this JVM made them
     * from its own temporary folders.
     */
    static void forgetFileProviderRoots() {
        try {
            // Reads FileProvider's private static sCache by reflection and empties it, so the
            // provider reads its roots again from the current storage paths. A missing field
            // surfaces as an AssertionError.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next started intent with this action (a chooser names no component). */
    static Intent awaitAction(String action) {
        // Intents with other actions are passed over on each poll; the array holds the match so
        // the lambda can return it.
        Intent[] started = new Intent[1];
        await(action, () -> {
            Intent next = nextStarted();
            if (next != null && action.equals(next.getAction())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** J18: the detail of a product, its images full screen, wishlist, share, add to cart and go to cart. */
    @Test
    public void productDetailToImagesWishlistShareAndCart() {
        signIn("demo@example.com");
        Store.Customer demo = store().customerByEmail("demo@example.com");
        ProductDetailInfoActivity activity = open(3, "Red Poplin 3");
        // 108 is product 3's price at 10 % off 120.
        assertTrue(shows(activity, "₹ 108"));
        assertTrue(shows(activity, "(10% off)"));

        view(activity, R.id.imageViewProductBannerImage).performClick();
        // The banner click starts ImagePagerView. The test launches it from that intent to check
        // that it received both images and the product name.
        Intent images = awaitStarted(ImagePagerView.class);
        ImagePagerView pager = launch(ImagePagerView.class, images);
        assertEquals(2, ((ViewPager) view(pager, R.id.viewPagerImages)).getAdapter().getCount());
        assertEquals("Red Poplin 3", pager.getSupportActionBar().getTitle().toString());

        view(activity, R.id.imgaddtowishlist).performClick();
        await("wishlist", () -> "Product added to your wishlist".equals(latestToast()));
        // The wishlist tap is checked both by its toast and by product 3 in the customer's stored
        // wishlist.
        assertTrue(store().wishlist(demo.id).contains(3));

        Application app = RuntimeEnvironment.getApplication();
        // Sharing needs write permission. The cache is cleared only after the public folder is
        // moved, so the roots read match this test's storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the public folders lie in external storage, where the FileProvider looks.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        forgetFileProviderRoots();
        activity.getSupportActionBar().getCustomView().findViewById(R.id.imageViewShare).performClick();
        Intent chooser = awaitAction(Intent.ACTION_CHOOSER);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The wrapped share intent's text ends with the product_id query for product 3.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("product_id=3"));

        view(activity, R.id.buttonAddToCart).performClick();
        // Adding swaps the buttons: Go to Cart becomes visible and Add to Cart is gone.
        await("go to cart", () -> view(activity, R.id.buttonGoToCart).getVisibility() == View.VISIBLE);
        assertTrue(inCart(demo, 3));
        assertEquals(View.GONE, view(activity, R.id.buttonAddToCart).getVisibility());
        view(activity, R.id.buttonGoToCart).performClick();
        awaitStarted(ViewCart.class);
    }

    /** Add to cart and out of stock: which button shows, notify me, a product without price, a refusal. */
    @Test
    public void addToCartAndOutOfStockBranches() {
        signIn("demo@example.com");
        Store.Customer demo = store().customerByEmail("demo@example.com");

        // Stock 3 below the minimum 5: out of stock, only Notify Me, which the server records.
        ProductDetailInfoActivity outOfStock = open(4, "Black Poplin 4");
        assertEquals(View.VISIBLE, view(outOfStock, R.id.textViewOutofStock).getVisibility());
        assertEquals(View.GONE, view(outOfStock, R.id.buttonAddToCart).getVisibility());
        assertEquals(View.VISIBLE, view(outOfStock, R.id.buttonNotifyMe).getVisibility());
        view(outOfStock, R.id.buttonNotifyMe).performClick();
        await("notify me", () -> "We will notify you when this product is back in stock".equals(latestToast()));
        // notifyMe holds pairs of customer id and product id. The pair for the demo customer and
        // product 4 shows the request reached the server.
        assertTrue(store().notifyMe.stream().anyMatch(n -> n[0] == demo.id && n[1] == 4));

        // No price: Add to Cart shows disabled, the price reads "price on request".
        ProductDetailInfoActivity noPrice = open(5, "Green Poplin 5");
        assertFalse(view(noPrice, R.id.buttonAddToCart).isEnabled());
        assertEquals(View.VISIBLE, view(noPrice, R.id.buttonAddToCart).getVisibility());
        assertTrue(shows(noPrice, noPrice.getString(R.string.price_on_request)));

        // Already in the cart: Go to Cart instead of Add to Cart.
        Store.CartLine line = new Store.CartLine();
        // The cart line is put straight into the store, so the screen learns of it only from the
        // details answer.
        line.customer = demo.id;
        line.product = 1;
        line.quantity = 5;
        store().cart.add(line);
        ProductDetailInfoActivity inCart = open(1, "White Poplin 1");
        assertEquals(View.VISIBLE, view(inCart, R.id.buttonGoToCart).getVisibility());
        assertEquals(View.GONE, view(inCart, R.id.buttonAddToCart).getVisibility());

        // Sold out after the screen loaded: the server refuses, the screen keeps Add to Cart.
        ProductDetailInfoActivity soldOut = open(8, "Red Poplin 8");
        // Stock drops to 0 after the screen has loaded, so the screen still offers Add to Cart and
        // only the server's refusal stops the add.
        store().products.get(8).stock = 0;
        view(soldOut, R.id.buttonAddToCart).performClick();
        await("refusal", () -> "This product is out of stock".equals(latestToast()));
        assertEquals(View.VISIBLE, view(soldOut, R.id.buttonAddToCart).getVisibility());
        assertFalse(inCart(demo, 8));
    }

    /** J22: a sample request from the detail screen's menu, past its checks. */
    @Test
    public void sampleRequestFromTheDetailMenu() throws Exception {
        signIn("demo@example.com");
        ProductDetailInfoActivity activity = open(3, "Red Poplin 3");
        assertEquals("Request Sample",
                ((Toolbar) view(activity, R.id.toolbarProductDetails)).getMenu().findItem(R.id.action_sample_request).getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.action_sample_request);
        // Idling the main looper runs the pending fragment transaction, so the form can then be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment form = (DialogFragment) activity.getFragmentManager().findFragmentByTag("fragment_SampleFabric");
        View dialog = form.getView();
        View submit = dialog.findViewById(R.id.relativeLayoutButtonSubmit);
        // Existing requests are counted so that the new one is found at this index after a submit.
        int requests = store().sampleRequests.size();

        // A submit with every field empty flags the first name on its input layout.
        click(submit);
        assertEquals("Please Enter First Name",
                ((TextInputLayout) dialog.findViewById(R.id.textInputLayoutFirstName)).getError().toString());
        ((EditText) dialog.findViewById(R.id.editTextFirstName)).setText("Asha");
        ((EditText) dialog.findViewById(R.id.editTextLastName)).setText("Mehta");
        ((EditText) dialog.findViewById(R.id.editTextAddress)).setText("12 Ring Road, Surat");
        ((EditText) dialog.findViewById(R.id.editTextTelephone)).setText("987654321");
        ((EditText) dialog.findViewById(R.id.editTextEmail)).setText("asha@example");
        // With an email lacking a domain suffix and a nine-digit phone, the email is rejected
        // first. Once the email passes, the phone is rejected.
        click(submit);
        assertEquals("Please enter valid email address!", latestToast());
        ((EditText) dialog.findViewById(R.id.editTextEmail)).setText("asha@example.com");
        click(submit);
        assertEquals("Please enter valid contact number!", latestToast());
        // Nothing is stored while any check fails.
        assertEquals(requests, store().sampleRequests.size());

        ((EditText) dialog.findViewById(R.id.editTextTelephone)).setText("9876543210");
        click(submit);
        await("request", () -> "Request Submitted!".equals(latestToast()));
        // The stored map holds the first and last names joined by a space as name, and the
        // screen's product id.
        Map<String, String> sent = store().sampleRequests.get(requests);
        assertEquals("3", sent.get("productId"));
        assertEquals("Asha Mehta", sent.get("name"));
        assertEquals("asha@example.com", sent.get("email"));
        assertEquals("9876543210", sent.get("telephone"));
        // The form removes itself after a successful submit.
        assertFalse(form.isAdded());

        // The form closed while its request is out: the failure that follows finds no screen and
        // says nothing (an exception in it would end in the callback's "Server Error!" toast).
        shadowOf(activity).clickMenuItem(R.id.action_sample_request);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment again = (DialogFragment) activity.getFragmentManager().findFragmentByTag("fragment_SampleFabric");
        View fields = again.getView();
        ((EditText) fields.findViewById(R.id.editTextFirstName)).setText("Asha");
        ((EditText) fields.findViewById(R.id.editTextLastName)).setText("Mehta");
        ((EditText) fields.findViewById(R.id.editTextAddress)).setText("12 Ring Road, Surat");
        ((EditText) fields.findViewById(R.id.editTextTelephone)).setText("9876543210");
        ((EditText) fields.findViewById(R.id.editTextEmail)).setText("asha@example.com");
        // With the api stopped the request fails. The form is dismissed before that failure is
        // handled, so the callback must neither leave a dialog showing nor add a toast.
        api.stop();
        try {
            fields.findViewById(R.id.relativeLayoutButtonSubmit).performClick();
            again.dismiss();
            // Applies the dismiss at once, before the failure is delivered.
            activity.getFragmentManager().executePendingTransactions();
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            settle(1500);
            assertEquals(toasts, org.robolectric.shadows.ShadowToast.shownToastCount());
        } finally {
            startApi();
        }
    }

    /** A details answer without images and with % and # in its HTML: the screen loads it whole. */
    @Test
    public void detailWithoutImagesAndWithPercentInHtml() {
        signIn("demo@example.com");
        Store.Product p = store().products.get(6);
        // Null images and an HTML description containing % and # must load whole. The data passed
        // to loadDataWithBaseURL must equal the description unchanged.
        p.images = null;
        p.description = "<p>100% cotton, shade #12</p>";
        ProductDetailInfoActivity activity = open(6, "White Poplin 6");
        assertEquals(p.description, shadowOf((WebView) view(activity, R.id.textViewDescription)).getLastLoadDataWithBaseURL().data);
        click(activity, R.id.imageViewProductBannerImage);
        // With no images, the banner tap starts no image pager.
        assertNull(nextStarted());
    }

    /** Offline, Add to Cart hides its dialog again; taps before any details arrive do nothing. */
    @Test
    public void offlineTapsOnTheDetailScreen() {
        signIn("demo@example.com");
        ProductDetailInfoActivity loaded = open(12, "Blue Poplin 12");
        ConnectivityManager connectivity = loaded.getSystemService(ConnectivityManager.class);
        // Keeps the current network so the finally block can restore it for later tests.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            // Offline, Add to Cart must not leave its progress dialog showing.
            click(loaded, R.id.buttonAddToCart);
            assertFalse(dialogShows("Please Wait, Adding product to cart!"));

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // This second screen is launched while offline, so no details arrive. Every tap below
            // runs on an empty screen and must start nothing and show no progress dialog.
            ProductDetailInfoActivity empty = launch(ProductDetailInfoActivity.class, detail(12));
            RecyclerView thumbnails = view(empty, R.id.recyclerViewImages);
            // The thumbnail list is expected to hold a holder at position 0 even without details;
            // otherwise this line fails.
            click(thumbnails.findViewHolderForAdapterPosition(0).itemView);
            click(empty, R.id.buttonAddToCart);
            click(empty, R.id.imgaddtowishlist);
            click(empty, R.id.buttonSendEnquiry);
            click(empty.getSupportActionBar().getCustomView().findViewById(R.id.imageViewShare));
            assertNull(nextStarted());
            assertFalse(dialogShows("Please Wait"));
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }

    /** The product pager opened by id: add to cart, share and thumbnails act on the page shown; paging appends. */
    @Test
    public void productPagerActsOnThePageShown() {
        signIn("demo@example.com");
        Store.Customer demo = store().customerByEmail("demo@example.com");
        // Only ids are set on the stub beans, so each page's details must come from the stub by
        // id.
        ArrayList<ProductDataModel.ProductsBean> stubs = new ArrayList<>();
        for (int id : new int[]{10, 11, 13}) {
            ProductDataModel.ProductsBean stub = new ProductDataModel.ProductsBean();
            stub.setProduct_id(id);
            stubs.add(stub);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", "Poplin");
        // The extras give the pager its starting list and position, the id to show, and the search
        // type and keyword it pages by.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity_detail_product.class)
                .putExtra("array", new ProductDetailsPass(stubs, 0)).putExtra("productId", "10")
                .putExtra("type", "search").putExtra("params", params);
        activity_detail_product activity = launch(activity_detail_product.class, intent);
        ViewPager pager = view(activity, R.id.viewPagerProductDetails);
        ProductDetailsPagerAdapter adapter = (ProductDetailsPagerAdapter) pager.getAdapter();
        // Pages carry the tag "myview" plus their index; page 1 is product 11.
        pager.setCurrentItem(1);
        await("page 2", () -> shows(activity, "White Poplin 11") && pager.findViewWithTag("myview1") != null);
        View page = pager.findViewWithTag("myview1");
        // The thumbnail tap happens on page 1; the add and share below must still act on product
        // 11.
        click(page.findViewById(R.id.imageViewGridProductTwo));

        page.findViewById(R.id.buttonAddToCart).performClick();
        // Only the shown page's model is marked as in the cart; page 0 stays at 0.
        await("added", () -> inCart(demo, 11) && adapter.mProductDataModel.get(1).getIs_inCart() == 1);
        assertEquals(0, adapter.mProductDataModel.get(0).getIs_inCart());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        forgetFileProviderRoots();
        // The activity's share menu item must share the current page's product, which is checked
        // through the title and the product_id in the wrapped intent.
        shadowOf(activity).clickMenuItem(R.id.action_share_catalogue);
        Intent share = awaitAction(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("White Poplin 11", share.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("product_id=11"));

        // Moving to the last loaded page is expected to fetch the next search page and append it
        // after the three starting products, keeping their order.
        pager.setCurrentItem(2);
        await("next products", () -> adapter.getCount() > 3);
        assertEquals(10, adapter.mProductDataModel.get(0).getProduct_id());
        assertEquals(13, adapter.mProductDataModel.get(2).getProduct_id());
    }
}
