/*
 * Gson fills the private fields by name; fields absent from the JSON keep Java defaults, so a
 * missing result reads as false. toString names the subclass, for logs.
 */
package com.library.ad.data.net.response;

/**
 * The fields every server answer carries: {"result": true, "errorCode": 0, "errorMsg": ""}.
 */
public class BaseResponse {
    private boolean result;
    private int errorCode;
    private String errorMsg;

    public boolean getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " result=" + result + " errorCode=" + errorCode + " errorMsg=" + errorMsg;
    }
}
