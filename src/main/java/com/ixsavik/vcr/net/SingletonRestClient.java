/*
 * Builds one Retrofit client for VCRAPIInterface when the class is first loaded, and get() returns
 * that same instance to every caller. Setup sets Gson to the API date format and builds an OkHttp
 * client with Stetho and longer timeouts. It adds a request interceptor that attaches the stored
 * X-Authorization header, and a client wrapper that reads each response body fully into memory.
 */
package com.ixsavik.vcr.net;

import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.utility.Constants;
import com.facebook.stetho.okhttp.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class SingletonRestClient {

    private static String ROOT = Constants.API_ENDPOINT;

    private static VCRAPIInterface REST_CLIENT;

    private static final String API_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    static {
        // Runs once at class load, so REST_CLIENT is set before get() can return it; an exception
        // here surfaces as a class initialization error.
        setupRestClient();
    }

    private SingletonRestClient() {
    }

    public static VCRAPIInterface get() {
        return REST_CLIENT;
    }

    /**
     * Setup retro-fit API
     */
    private static void setupRestClient() {
        Gson gson = new GsonBuilder()
                .setDateFormat(API_DATE_FORMAT)
                .serializeNulls()
                .create();

        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {

                // The header is read on every request rather than once, so a value stored after
                // login applies to later calls; a null or empty value sends no header.
                String header = UserPreferenceData.getInstance().get_Header();
                if (header != null && header.length() > 0) {
                    request.addHeader("X-Authorization", header);
                }

            }
        };

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.networkInterceptors().add(new StethoInterceptor());
        // A connect may take up to 60 seconds and a read up to 100 seconds before OkHttp fails the
        // call, which then reaches the callback's failure path.
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(100, TimeUnit.SECONDS);
        // Basic level only, so auth headers and passwords in bodies stay out of the log
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ROOT)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new AndroidLog("VCR API CALL"))
                .setClient(new OkClient(okHttpClient) {
                    // Each body is read into a TypedByteArray, which screens cast the raw
                    // response's body to when they keep the JSON text of a typed answer.
                    @Override
                    public Response execute(Request request) throws IOException {
                        Response response = super.execute(request);
                        TypedInput body = response.getBody();
                        // A response with no body is returned as it is, since there is nothing to
                        // buffer.
                        if (body == null) {
                            return response;
                        }
                        // The try-with-resources closes the original stream once the bytes are
                        // copied. The new response keeps the URL, status, reason, headers and MIME
                        // type, so only the body's source changes.
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        try (InputStream in = body.in()) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                bytes.write(buffer, 0, n);
                            }
                        }
                        return new Response(response.getUrl(), response.getStatus(), response.getReason(),
                                response.getHeaders(), new TypedByteArray(body.mimeType(), bytes.toByteArray()));
                    }
                })
                .setRequestInterceptor(requestInterceptor)
                .setConverter(new GsonConverter(gson))
                .build();

        REST_CLIENT = restAdapter.create(VCRAPIInterface.class);
    }
}
