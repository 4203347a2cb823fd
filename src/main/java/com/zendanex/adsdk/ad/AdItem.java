/*
 * Plain data holder for one ad as handed to app callbacks; each field has a getter and setter that
 * stores or returns the value with no checks or copying. ResponseHandler fills it from a parsed
 * ResponseAd and turns missing text into empty strings for most fields, and PreloadCallback later
 * overwrites adId.
 */
package com.zendanex.adsdk.ad;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

public class AdItem {
    /**
     * A separate field from extras; ResponseHandler fills only extras, so this stays null on ads
     * it builds.
     */
    private Map<String, String> extraMap;
    private String subtitle;
    /**
     * ResponseHandler sets this to an empty string when the response has no slot.
     */
    private String slot;
    private String appName;
    /**
     * ResponseHandler finishes by setting this to the response's cache key, or to PRELOAD_CACHE
     * when that key is empty. This replaces the response ad id it copied earlier, and
     * PreloadCallback then sets PRELOAD_CACHE on every preloaded item.
     */
    private String adId;
    private Bitmap icon;
    /**
     * Copied from the response without an empty-string default, so this can be null, unlike most
     * text fields.
     */
    private String cover;
    private String imageUrl;
    private List<String> imageUrls;
    private String downloadUrl;
    private String marketUrl;
    /**
     * Copied unchanged from the response's expire time.
     */
    private long expireTime;
    /**
     * Holds the builder's placement id, so every ad from one request carries the same value.
     */
    private String placementId;
    private String headline;
    private String description;
    private String landingUrl;
    /**
     * Copied unchanged from the response.
     */
    private int status;
    /**
     * ResponseHandler does not set width, so it stays 0 on ads it builds.
     */
    private int width;
    /**
     * Taken from the response-wide height, so all ads of one response share it.
     */
    private int height;
    private String buttonText;
    private String label;
    private String category;
    /**
     * Response-wide value shared by all ads of one response, and it may be null.
     */
    private String subCategory;
    /**
     * Copied by reference from the response and may be null.
     */
    private List<String> clickUrls;
    private Map<String, String> extras;
    /**
     * ResponseHandler builds a new map per ad; it holds the slot under key ext when the slot is
     * non-empty, and is empty otherwise.
     */
    private Map<String, String> headers;
    private String sourceName;

    /**
     * All fields start as null, 0 or false until set.
     */
    public AdItem() {
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAdId() {
        return this.adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map<String, String> getExtras() {
        return this.extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public String getHeadline() {
        return this.headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getImageUrls() {
        return this.imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getClickUrls() {
        return this.clickUrls;
    }

    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getMarketUrl() {
        return this.marketUrl;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return this.subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSlot() {
        return this.slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public Map<String, String> getExtraMap() {
        return this.extraMap;
    }

    public void setExtraMap(Map<String, String> extraMap) {
        this.extraMap = extraMap;
    }
}
