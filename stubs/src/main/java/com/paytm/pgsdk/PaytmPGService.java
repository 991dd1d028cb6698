// Stand-in for the Paytm payment gateway service (com.paytm.pgsdk), which no registry serves. There
// is no gateway to pay through, so every transaction is answered unpaid (STATUS TXN_FAILURE).
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    private PaytmOrder mOrder;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** certificate is not used; the app passes null. */
    public void initialize(PaytmOrder order, Object certificate) {
        mOrder = order;
    }

    /**
     * Reports the initialized order as not paid through onTransactionResponse, on the main thread
     * after this call returns.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader,
                                        boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("ORDERID", mOrder.get("ORDER_ID"));
        response.putString("TXNAMOUNT", mOrder.get("TXN_AMOUNT"));
        response.putString("RESPMSG", "No payment gateway is available; the order is not paid.");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
