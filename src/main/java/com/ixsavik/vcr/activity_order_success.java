package com.ixsavik.vcr;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown after an order is placed. Continue, Up and Back all return to the main screen, closing
 * the checkout screens, so the same order cannot be placed twice by going back.
 */
public class activity_order_success extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        setTitle(R.string.order_success_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.buttonContinueShopping).setOnClickListener(v -> continueShopping());
    }

    private void continueShopping() {
        Intent intent = new Intent(this, activity_side_menu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        continueShopping();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            continueShopping();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
