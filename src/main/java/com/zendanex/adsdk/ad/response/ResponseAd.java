/*
 * Plain data holder filled by Gson when ApiResponse is parsed, with getters only, so no shown code
 * changes an instance after parsing. Every field is null, 0 or empty when the answer omits its
 * key. equals and hashCode look at adId and landingUrl alone, so ads that differ only in other
 * fields collapse in sets and maps.
 */
package com.zendanex.adsdk.ad.response;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One ad of the list answer; JSON keys are the field names. Two ads with the same id and landing
 * URL are the same ad.
 */
public final class ResponseAd {
    private String appName;
    private String subtitle;
    private String adId;
    private String landingUrl;
    /**
     * Free-form string pairs from the answer; null when the key is absent.
     */
    private Map<String, String> extras;
    private String cover;
    private String imageUrl;
    private String downloadUrl;
    private String marketUrl;
    private String cacheKey;
    private String sourceName;
    /**
     * 0 when the answer has no value for it.
     */
    private long expireTime;
    private String headline;
    private String description;
    private String category;
    private String label;
    private String slot;
    /**
     * 0 when absent.
     */
    private int status;
    /**
     * null when absent, not an empty list.
     */
    private List<String> clickUrls;

    public String getAppName() {
        return this.appName;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getAdId() {
        return this.adId;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public Map<String, String> getExtras() {
        return this.extras;
    }

    public String getCover() {
        return this.cover;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getMarketUrl() {
        return this.marketUrl;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public String getHeadline() {
        return this.headline;
    }

    public String getDescription() {
        return this.description;
    }

    public String getCategory() {
        return this.category;
    }

    public String getLabel() {
        return this.label;
    }

    public String getSlot() {
        return this.slot;
    }

    public int getStatus() {
        return this.status;
    }

    public List<String> getClickUrls() {
        return this.clickUrls;
    }

    @Override
    public boolean equals(Object other) {
        // Null-tolerant: two ads that both lack an id and a landing URL are equal.
        return other instanceof ResponseAd && Objects.equals(this.adId, ((ResponseAd)other).adId)
                && Objects.equals(this.landingUrl, ((ResponseAd)other).landingUrl);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, keeping the contract that HashMap and HashSet
        // rely on.
        return Objects.hash(this.adId, this.landingUrl);
    }
}
