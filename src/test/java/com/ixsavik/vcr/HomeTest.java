/*
 * Robolectric test of the main activity's home screen. It waits for the categories adapter to
 * signal that home data has loaded, then checks three categories and three banner pages. Next it
 * registers a fake mail app so the mailto intent resolves, and uses the floating action menu to
 * check the e-mail chooser and the dial intent. Last, a banner tap must bring fragment_product
 * with its first page of products. findPager and labelled search the view tree depth-first to
 * reach the slider's pager and menu entries by their text.
 */
package com.ixsavik.vcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsavik.vcr.util.fragment_home;
import com.ixsavik.vcr.util.fragment_product;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends ShopTestBase {

    /** J12: the main screen opens on home: banners and categories; contact by e-mail and call; banner tap to New Arrivals. */
    @Test
    public void homeShowsBannersCategoriesContactAndNewArrivals() {
        signIn("buyer@example.com");
        activity_side_menu main = launch(activity_side_menu.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof fragment_home);
        RecyclerView categories = view(main, R.id.recyclerViewCategoryList);
        // The categories adapter stays null until home data arrives, so its presence marks the
        // load.
        await("home data", () -> categories.getAdapter() != null);
        assertEquals(View.VISIBLE, view(main, R.id.relativeLayoutMain).getVisibility());
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals(java.util.List.of("Fabrics", "Yarns", "Trims"), Screens.column(categories, R.id.textViewCategoryName));
        // The slider holds a ViewPager somewhere inside it; findPager digs it out.
        ViewPager pager = findPager(view(main, R.id.slider));
        assertEquals(3, pager.getAdapter().getCount());

        // Contact: e-mail goes to the chooser with the shop's address, call to the dialer.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Gives the package manager an activity that resolves a mailto SENDTO intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        // Waits until about-us data is stored before the contact buttons are used.
        await("about us", () -> !com.ixsavik.vcr.util.UserPreferenceData.getInstance().get_aboutUs().isEmpty());
        // The floating menu is opened again before each of its entries is tapped.
        view(main, R.id.rapidFloatingActionButton).performClick();
        labelled(view(main, R.id.rapidFloatingActionLayout), "Email Us").performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the compose intent in EXTRA_INTENT, which holds the recipient.
        Intent compose = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("sales@shop.example", compose.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        view(main, R.id.rapidFloatingActionButton).performClick();
        labelled(view(main, R.id.rapidFloatingActionLayout), "Call Us").performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Uri.decode turns escaped characters in the tel URI, such as the spaces, back so the
        // number compares as written.
        assertEquals("tel:+91 90000 00000", Uri.decode(dial.getData().toString()));

        // A banner opens New Arrivals: every product, first page.
        pager.getChildAt(0).performClick();
        await("new arrivals", () -> main.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof fragment_product);
        RecyclerView products = view(main, R.id.recyclerViewProductList);
        await("products", () -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        // Ten items is the first page of New Arrivals.
        assertEquals(10, products.getAdapter().getItemCount());
        assertTrue(shows(main, "New Arrivals"));
    }

    /**
     * Depth-first, in child order; returns the first ViewPager met, or null if the tree has none.
     */
    static ViewPager findPager(View root) {
        if (root instanceof ViewPager) {
            return (ViewPager) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first TextView, in depth-first child order, whose text equals text exactly;
     * subclasses such as buttons match too. Null when none matches.
     */
    static View labelled(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = labelled(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
