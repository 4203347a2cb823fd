/*
 * Gson target for the ad list answer: parse maps JSON keys onto the private fields by name, and
 * the getters return them unchanged.
 */
package com.zendanex.adsdk.ad.response;

import com.google.gson.Gson;

import java.util.List;

/**
 * The ad list answer: {"code":200,"ads":[...],"subCategory":"...","height":628}.
 */
public final class ApiResponse {
    private int code;
    private List<ResponseAd> ads;
    private String subCategory;
    private int height;

    /**
     * Throws on text that is not JSON of this shape; "null" gives null.
     */
    public static ApiResponse parse(String body) {
        // A new Gson each call; keys missing from the body leave code and height at 0 and ads and
        // subCategory null.
        return new Gson().fromJson(body, ApiResponse.class);
    }

    public int getCode() {
        return this.code;
    }

    public List<ResponseAd> getAds() {
        return this.ads;
    }

    public String getSubCategory() {
        return this.subCategory;
    }

    public int getHeight() {
        return this.height;
    }
}
