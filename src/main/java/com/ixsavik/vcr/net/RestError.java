/*
 * Holds an API error as a status code and message; Gson fills them from the JSON keys status and
 * error_message, and Callback fills them by hand from a RetrofitError.
 */
package com.ixsavik.vcr.net;

import com.google.gson.annotations.SerializedName;

/**
 * Error handle
 */
public class RestError {

    @SerializedName("status")
    private Integer status;
    @SerializedName("error_message")
    private String reason;

    public RestError() {

    }

    public RestError(String message, int code) {
        this.reason = message;
        this.status = code;
    }

    public Integer getcode() {
        return status;
    }

    public void setcode(Integer status) {
        this.status = status;
    }

    public String getstrMessage() {
        return reason;
    }

    public void setstrMessage(String message) {
        this.reason = message;
    }
}
