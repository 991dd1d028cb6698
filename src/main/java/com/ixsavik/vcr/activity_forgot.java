/*
 * Asks for an e-mail address and checks it against EMAIL_PATTERN. If the device reports a
 * connection, it sends the address through the REST client's forgotPassword call behind a progress
 * dialog that cannot be cancelled. A failure dismisses the progress dialog and shows a fixed
 * server-error alert. A success shows the server's message, and OK closes the screen only when the
 * response reports success.
 */
package com.ixsavik.vcr;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.ixsavik.vcr.modal.ComplainResponse;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;

import java.util.regex.Pattern;

import retrofit.client.Response;

/**
 * Forgot password: sends the e-mail address to POST /forgotPassword and shows the server's
 * message. A success closes the screen once the message is dismissed.
 */
public class activity_forgot extends AppCompatActivity {
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private TextInputLayout textInputLayoutEmail;
    private EditText editTextEmail;
    private ProgressDialog mProgressDialog;
    private ConnectionDetector mConnectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        setTitle(R.string.forgot_password_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mConnectionDetector = ConnectionDetector.getInstance();
        textInputLayoutEmail = findViewById(R.id.textInputLayoutEmail);
        editTextEmail = findViewById(R.id.editTextEmail);
        Button buttonSubmit = findViewById(R.id.buttonSubmit);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading...");
        // Back cannot close the progress dialog; only the request callbacks dismiss it.
        mProgressDialog.setCancelable(false);

        buttonSubmit.setOnClickListener(v -> {
            // Trimmed before matching, so leading or trailing spaces do not fail an otherwise
            // valid address.
            String email = editTextEmail.getText().toString().trim();
            if (!Pattern.compile(EMAIL_PATTERN).matcher(email).matches()) {
                textInputLayoutEmail.setErrorEnabled(true);
                textInputLayoutEmail.setError("Enter Valid Email id");
                // An invalid address stops here, before the connection check, so no request is
                // sent.
                return;
            }
            // Clears any error left from an earlier invalid attempt.
            textInputLayoutEmail.setErrorEnabled(false);
            if (mConnectionDetector.isConnectingToInternet()) {
                forgotPasswordAPICall(email);
            } else {
                // With no connection, the request is not sent and only an alert is shown.
                mConnectionDetector.show_alert(this);
            }
        });
    }

    private void forgotPasswordAPICall(String email) {
        // Shown before the call; each callback dismisses it first.
        mProgressDialog.show();
        SingletonRestClient.get().forgotPassword(email, new Callback<ComplainResponse>() {
            @Override
            public void failure(RestError restError) {
                mProgressDialog.dismiss();
                Log.e("forgotPassword API Call Error Response", restError.getstrMessage() + "activity_forgot");
                // The user sees a fixed message; the server's error text goes only to the log.
                ConnectionDetector.show_alert("Failure", "Server Error! Please try again.", activity_forgot.this);
            }

            @Override
            public void success(ComplainResponse complainResponse, Response response) {
                mProgressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity_forgot.this, R.style.AppCompatAlertDialogStyle);
                builder.setMessage(complainResponse.getMessage());
                builder.setCancelable(false);
                // OK closes the screen only on success, so after a refusal the user stays and can
                // try again.
                builder.setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    if (complainResponse.isSuccess()) {
                        finish();
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
