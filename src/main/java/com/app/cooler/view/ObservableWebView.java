package com.app.cooler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that reports its scrolling to a {@link ScrollCallback}. The screen hosting it is the
 * callback when it implements the interface (the help page hides its action bar on UP).
 */
public class ObservableWebView extends WebView {

    private ScrollCallback callback;
    private boolean touching;
    private int downScrollY;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof ScrollCallback) {
            callback = (ScrollCallback) context;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callback != null) {
            callback.onScrollSettled(t, t < oldt, touching);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                downScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (callback != null) {
                    callback.onScrollEnded();
                    if (getScrollY() > downScrollY) {
                        callback.onScrollStateChanged(ScrollState.UP);
                    } else if (getScrollY() < downScrollY) {
                        callback.onScrollStateChanged(ScrollState.DOWN);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
