package com.ixsavik.vcr.utility;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.activity_order_success;
import com.ixsavik.vcr.activity_side_menu;

/**
 * Web payment of a placed order. Loads the gateway page API_ENDPOINT + "/payment" with the
 * caller's extras (access_code, merchant_id, order_id, currency, amount, redirect_url,
 * cancel_url, rsa_key_url) as query parameters. The gateway ends by opening redirect_url or
 * cancel_url with order_id and order_status; that page is not loaded, its order_status decides:
 * "Success" opens the order success screen, anything else (or Back) reports the payment failed
 * and returns to the main screen.
 */
public class WebActivity extends AppCompatActivity {
    private String redirectUrl;
    private String cancelUrl;
    private boolean reported = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        setTitle(R.string.web_payment_title);
        redirectUrl = getIntent().getStringExtra("redirect_url");
        cancelUrl = getIntent().getStringExtra("cancel_url");

        Uri.Builder gateway = Uri.parse(Constants.API_ENDPOINT + "/payment").buildUpon();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                gateway.appendQueryParameter(key, extras.getString(key));
            }
        }

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if ((redirectUrl != null && url.startsWith(redirectUrl)) || (cancelUrl != null && url.startsWith(cancelUrl))) {
                    view.stopLoading();
                    reportOutcome(Uri.parse(url).getQueryParameter("order_status"));
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }
        });
        webView.loadUrl(gateway.build().toString());
    }

    /**
     * Leaving the page before the gateway answers counts as a failed payment.
     */
    @Override
    public void onBackPressed() {
        reportOutcome(null);
    }

    private void reportOutcome(String orderStatus) {
        if (reported) {
            return;
        }
        reported = true;
        if ("Success".equalsIgnoreCase(orderStatus)) {
            Toast.makeText(getApplicationContext(), "Payment Transaction successful", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, activity_order_success.class));
        } else {
            Toast.makeText(getApplicationContext(), "Payment Transaction failed", Toast.LENGTH_LONG).show();
            Intent i = new Intent(this, activity_side_menu.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        finish();
    }
}
