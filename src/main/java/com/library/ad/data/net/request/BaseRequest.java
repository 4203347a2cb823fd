/*
 * Base for request bodies: path and action locate the endpoint, while subclass fields make up the
 * JSON body.
 */
package com.library.ad.data.net.request;

import com.google.gson.annotations.Until;

public class BaseRequest {

    /**
     * With NetworkManager's Gson version 1.0 this annotation keeps the field out of the JSON.
     */
    @Until(1.0)
    protected String action;

    @Until(1.0)
    protected String path;

    public BaseRequest(String path, String action) {
        this.action = action;
        this.path = path;
    }

    private String getDefaultValue() {

        return "";
    }

    public String getPath() {
        return path;
    }

    public String getAction() {
        return action;
    }

    /**
     * Equality looks only at the runtime class: two LogReportReq objects with different logs are
     * equal, while a BaseRequest and a subclass instance are not.
     */
    @Override
    public boolean equals(Object o) {

        if ((o != null) && o instanceof BaseRequest) {

            return getClass().getName().equals(o.getClass().getName());
        } else {

            return false;
        }
    }

    @Override
    public int hashCode() {

        // Equal requests share their class, so the class name gives them one hash.
        return getClass().getName().hashCode();
    }

    @Override
    public String toString() {

        return getClass().getSimpleName() + '@' + Integer.toHexString(hashCode());
    }
}
