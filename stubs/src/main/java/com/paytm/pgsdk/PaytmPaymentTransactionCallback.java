// Stand-in for the Paytm payment SDK's transaction callback (com.paytm.pgsdk), which no registry
// serves: the outcomes a payment can end in.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {

    void someUIErrorOccurred(String inErrorMessage);

    /** inResponse carries STATUS ("TXN_SUCCESS" when paid), ORDERID, TXNAMOUNT and RESPMSG. */
    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
