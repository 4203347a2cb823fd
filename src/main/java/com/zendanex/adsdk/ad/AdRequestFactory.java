/*
 * Entry point for describing an ad request. Static factories return a fluent AdRequestBuilder
 * whose setters store a value and return the same builder. The builder only holds values:
 * AdFetchTask passes it to AdManager.buildRequest with a page size, and reads placementId and
 * preload from it directly.
 */
package com.zendanex.adsdk.ad;

import java.util.Map;

public class AdRequestFactory {
    public AdRequestFactory() {
    }

    public static AdRequestFactory.AdRequestBuilder newBuilder() {
        return new AdRequestFactory.AdRequestBuilder();
    }

    /**
     * Same as newBuilder followed by setPlacementId.
     */
    public static AdRequestFactory.AdRequestBuilder newBuilderForPlacement(String placementId) {
        return (new AdRequestFactory.AdRequestBuilder()).setPlacementId(placementId);
    }

    /**
     * The builder is mutable and shared by reference. AdFetchTask keeps the builder itself, so
     * edits made before the task runs are seen by that fetch.
     */
    public static class AdRequestBuilder {
        private String placementId;
        private int count;
        private String category;
        private String channel;
        private String source;
        private String format;
        /**
         * Defaults to false. AdFetchTask passes it to ResponseHandler, which hands it on to
         * NetworkUtils.filterAds.
         */
        private boolean preload = false;
        private String extra;
        /**
         * Held by reference; setExtraParams does not copy the map.
         */
        private Map<String, String> extraParams;
        private String keyword;
        private String tag;

        /**
         * The constructor is package-private, so outside code has to start from newBuilder or
         * newBuilderForPlacement.
         */
        AdRequestBuilder() {
        }

        public String getKeyword() {
            return this.keyword;
        }

        public String getTag() {
            return this.tag;
        }

        /**
         * AdFetchTask gives this to ResponseHandler, which stores it in each ad's placementId field.
         */
        public String getPlacementId() {
            return this.placementId;
        }

        public int getCount() {
            return this.count;
        }

        public String getCategory() {
            return this.category;
        }

        public String getChannel() {
            return this.channel;
        }

        public String getSource() {
            return this.source;
        }

        public String getFormat() {
            return this.format;
        }

        public boolean isPreload() {
            return this.preload;
        }

        public String getExtra() {
            return this.extra;
        }

        public Map<String, String> getExtraParams() {
            return this.extraParams;
        }

        /**
         * Setters return this so calls can chain, for example
         * newBuilder().setPlacementId(id).setCount(3).
         */
        public AdRequestFactory.AdRequestBuilder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public AdRequestFactory.AdRequestBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public AdRequestFactory.AdRequestBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public AdRequestFactory.AdRequestBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public AdRequestFactory.AdRequestBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public AdRequestFactory.AdRequestBuilder setFormat(String format) {
            this.format = format;
            return this;
        }

        public AdRequestFactory.AdRequestBuilder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public AdRequestFactory.AdRequestBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public AdRequestFactory.AdRequestBuilder setExtraParams(Map<String, String> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public AdRequestFactory.AdRequestBuilder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public AdRequestFactory.AdRequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }
}
