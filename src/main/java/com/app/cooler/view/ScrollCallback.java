package com.app.cooler.view;

/** Scroll events of an {@link ObservableWebView}. */
public interface ScrollCallback {

    /** The page moved to totalDy pixels from its top; toTop tells the direction of this step. */
    void onScrollSettled(int totalDy, boolean toTop, boolean isTouching);

    /** The finger left the page. */
    void onScrollEnded();

    /** The gesture that just ended moved the page in this direction. */
    void onScrollStateChanged(ScrollState scrollState);
}
