/*
 * Tracks whether a finger is down and the scroll offset at touch-down. It reports each scroll step
 * together with that touch flag, and on release reports the net direction of the gesture.
 */
package com.app.cooler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that reports its scrolling to the {@link ScrollCallback} set on it (the help page hides
 * its action bar on UP).
 */
public class ObservableWebView extends WebView {

    private ScrollCallback callback;
    private boolean touching;
    private int downScrollY;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callback != null) {
            // t is the new vertical offset, so t < oldt means this step moved toward the top.
            callback.onScrollSettled(t, t < oldt, touching);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Remembered so the release can compare the final offset against it.
                downScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_UP:
            // A cancel ends the gesture the same way a lift does.
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (callback != null) {
                    callback.onScrollEnded();
                    // If the offset did not change, there is no state callback, only
                    // onScrollEnded.
                    if (getScrollY() > downScrollY) {
                        callback.onScrollStateChanged(ScrollState.UP);
                    } else if (getScrollY() < downScrollY) {
                        callback.onScrollStateChanged(ScrollState.DOWN);
                    }
                }
                break;
        }
        // The WebView still receives every event, so scrolling and taps keep working.
        return super.onTouchEvent(event);
    }
}
