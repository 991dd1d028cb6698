/*
 * Checks reviews end to end against the stub store: listing all reviews of a product, posting a
 * review from a delivered order, the rating and text checks, and the loading dialog of the
 * all-reviews screen. deliveredOrder writes an address, one order line and a Delivered order
 * straight into the store. rateFromOrder opens that order's detail, switches to the ordered-items
 * tab and taps the rating link of its first row to reach the review screen. After each tap the
 * tests assert on the store's reviews, the latest toast and the screen started next.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.ixsavik.vcr.modal.OrderDetails;

import apistub.Store;

public class ReviewTest extends ShopTestBase {

    /** A delivered order of the customer holding one line of the product. */
    private static Store.Order deliveredOrder(Store.Customer customer, int productId) {
        // The product's first image, minimum quantity and price shape the single order line.
        Store.Product p = store().products.get(productId);
        Store.Address a = new Store.Address();
        a.id = store().id();
        a.customer = customer.id;
        a.fname = customer.fname;
        a.address1 = "1 Mill Road";
        a.city = "Surat";
        a.postcode = "395003";
        a.telephone = "9876543210";
        store().addresses.add(a);
        Store.OrderLine line = new Store.OrderLine();
        line.product = p.id;
        line.name = p.name;
        line.image = p.images.get(0);
        // Quantity is the product's minimum and the total follows from it: a minimum of 10 at
        // price 50 gives 500.
        line.quantity = p.minimum;
        line.price = p.price;
        line.total = p.price * p.minimum;
        Store.Order o = new Store.Order();
        o.id = store().id();
        // uniqId is the id prefixed with ORD, e.g. id 42 gives ORD42.
        o.uniqId = "ORD" + o.id;
        o.customer = customer.id;
        // The Delivered status is what the server checks before accepting a review, as
        // reviewInputChecks shows by switching it to Pending.
        o.status = "Delivered";
        o.paymentMethod = "COD";
        o.date = o.updated = Store.now();
        o.address = a;
        o.lines.add(line);
        o.totalItems = 1;
        // With a single line, subtotal and total both equal its total.
        o.subtotal = o.total = line.total;
        store().orders.add(o);
        return o;
    }

    /** The review screen as the ordered items of an order open it for its one line, which may have no picture. */
    private static RateAndReviewActivity rateFromOrder(Store.Order order, boolean noPicture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        // order_id is the numeric id, not the uniqId.
        intent.putExtra("order_id", order.id);
        OrderDetailActivity detail = launch(OrderDetailActivity.class, intent);
        ((TabHost) view(detail, android.R.id.tabhost)).setCurrentTab(1);
        // The ordered items load asynchronously, so the adapter is polled until it holds a row.
        await("ordered items", () -> {
            ListView items = detail.findViewById(R.id.listViewOrderFulfillmentList);
            return items != null && items.getAdapter() != null && items.getAdapter().getCount() > 0;
        });
        ListView items = detail.findViewById(R.id.listViewOrderFulfillmentList);
        // Clearing the bean's image list in place takes the no-picture path before the row view is
        // built from it.
        if (noPicture) {
            ((OrderDetails.ProductsBean) items.getAdapter().getItem(0)).getImage().clear();
        }
        // The row is built through the adapter's getView rather than found on screen, and its
        // rating layout is clicked to start the review screen.
        items.getAdapter().getView(0, null, items).findViewById(R.id.relativeLayoutRating).performClick();
        return launch(RateAndReviewActivity.class, awaitStarted(RateAndReviewActivity.class));
    }

    /** J19: all reviews of a product from its detail screen; rating a delivered item. */
    @Test
    public void allReviewsThenRateAPurchasedItem() {
        signIn("demo@example.com");
        Store.Customer demo = store().customerByEmail("demo@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailInfoActivity.class);
        intent.putExtra("productId", "1");
        ProductDetailInfoActivity product = launch(ProductDetailInfoActivity.class, intent);
        // The link text carries the review count from the store: product 1 has 2.
        await("reviews link", () -> shows(product, "All 2 reviews"));
        view(product, R.id.relativeSeeAllReview).performClick();
        activity_all_review all = launch(activity_all_review.class, awaitStarted(activity_all_review.class));
        RecyclerView list = view(all, R.id.recyclerViewReview);
        // Waits for a known review text, then checks the adapter holds both reviews.
        await("reviews", () -> shows(all, "Even weave, colour held after washing."));
        assertEquals(2, list.getAdapter().getItemCount());

        Store.Order order = deliveredOrder(demo, 3);
        RateAndReviewActivity rate = rateFromOrder(order, false);
        assertTrue(shows(rate, "Red Poplin 3"));
        ((RatingBar) view(rate, R.id.rating)).setRating(4);
        // Four stars shows the label Very Good.
        assertTrue(shows(rate, "Very Good"));
        ((EditText) view(rate, R.id.editTextReview)).setText("Crisp and true to colour.");
        click(view(rate, R.id.relativeLayoutButtonContinue));
        activity_review_success success = launch(activity_review_success.class, awaitStarted(activity_review_success.class));
        assertTrue(shows(success, "Thank you! Your review has been posted."));
        // The review screen finishes once the success screen has started.
        assertTrue(rate.isFinishing());
        // The stored review points back to the order and takes the customer's first name.
        Store.Review review = store().reviewsOf(3).get(0);
        assertEquals(order.id, review.order);
        assertEquals(4, review.rating);
        assertEquals("Crisp and true to colour.", review.text);
        assertEquals(demo.fname, review.name);
    }

    /**
     * The review's checks, for a product with no picture: a rating first, then a text; the server
     * takes only delivered orders.
     */
    @Test
    public void reviewInputChecks() {
        signIn("demo@example.com");
        Store.Customer demo = store().customerByEmail("demo@example.com");
        Store.Order order = deliveredOrder(demo, 9);
        RateAndReviewActivity rate = rateFromOrder(order, true);
        // Review count before any attempt, so the checks below can show that no refused attempt
        // adds a review.
        int reviews = store().reviews.size();

        // Continue with no rating is refused first; with a rating but no text, the text is refused
        // next.
        click(view(rate, R.id.relativeLayoutButtonContinue));
        assertEquals("Please select some rating.", latestToast());
        ((RatingBar) view(rate, R.id.rating)).setRating(2);
        click(view(rate, R.id.relativeLayoutButtonContinue));
        assertEquals("Please write some thing in review.", latestToast());
        assertEquals(reviews, store().reviews.size());

        // Not delivered yet: the server refuses, the screen stays with the server's message.
        order.status = "Pending";
        ((EditText) view(rate, R.id.editTextReview)).setText("Too early");
        // The order is set to Pending in the store after the screen has opened, so only the
        // server's check refuses it.
        click(view(rate, R.id.relativeLayoutButtonContinue));
        // The server's message arrives after the call returns, so the toast is awaited.
        await("refusal", () -> "You can review only products of your delivered orders".equals(latestToast()));
        assertEquals(reviews, store().reviews.size());
        // No success screen is started.
        assertNull(nextStarted());
    }

    /** Leaving all reviews while they load closes their dialog. */
    @Test
    public void allReviewsLeftWhileLoading() {
        signIn("demo@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity_all_review.class).putExtra("ProductID", 1);
        // Only create runs, so the loading dialog is up while the request is pending; destroy must
        // dismiss it.
        ActivityController<activity_all_review> controller = Robolectric.buildActivity(activity_all_review.class, intent).create();
        assertTrue(dialogShows("loading..."));
        controller.destroy();
        assertFalse(dialogShows("loading..."));
    }
}
