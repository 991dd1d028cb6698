// Stand-in for the Paytm payment SDK's order (com.paytm.pgsdk), which no registry serves: holds the
// request parameters the app sets (MID, ORDER_ID, TXN_AMOUNT, ...).
package com.paytm.pgsdk;

import java.util.HashMap;

public class PaytmOrder {

    private final HashMap<String, String> mParams;

    public PaytmOrder(HashMap<String, String> params) {
        mParams = params;
    }

    String get(String key) {
        return mParams.get(key);
    }
}
