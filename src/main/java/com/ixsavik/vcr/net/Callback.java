package com.ixsavik.vcr.net;

import android.widget.Toast;

import com.ixsavik.vcr.VCRApplication;

import retrofit.RetrofitError;

/**
 * This abstract class is for error handling
 */

public abstract class Callback<T> implements retrofit.Callback<T> {

    /**
     * A null error is ignored. Otherwise the HTTP status and Retrofit message are wrapped in a
     * RestError and passed to failure(RestError).
     */
    @Override
    public void failure(RetrofitError error) {
        // this class only handling the failure not the success
        // create the Error model class and fill the error  code and message and send it to the appropriate modul

        if (error != null) {
            try {

                // A network failure has no HTTP response: it is passed on with code 0.
                int code = error.getResponse() != null ? error.getResponse().getStatus() : 0;
                String message = error.getMessage();

                RestError restError = new RestError();


                restError.setcode(code);
                restError.setstrMessage(message);

                failure(restError);
            }catch (NullPointerException e){
                Toast.makeText(VCRApplication.getApplicationContext,
                        "Server Error!Please try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public abstract void failure(RestError error);
}
