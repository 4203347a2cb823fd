/*
 * A ScrollView whose touch scrolling can be switched off. It records whether its child is at the
 * top, and passes each new vertical offset to an optional listener.
 */
package com.app.cooler.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {
	private OnScrollListener onScrollListener;
	private boolean scrollingEnabled = true;
	private boolean atTop = true;

	public LockableScrollView(Context context) {
		super(context);
	}

	public LockableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollingEnabled(boolean enabled) {
		scrollingEnabled = enabled;
	}

	public boolean isScrollingEnabled() {
		return scrollingEnabled;
	}

	public boolean isAtTop() {
		return atTop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (scrollingEnabled) {
				return super.onTouchEvent(ev);
			}
			// While disabled, the view returns false for ACTION_DOWN, so it declines the gesture
			// and the rest of that gesture is not delivered here.
			return scrollingEnabled;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Don't do anything with intercepted touch events if
		// we are not scrolling
		if (!scrollingEnabled) {
			// Returning false leaves touches with the child views instead of taking them for
			// scrolling.
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		View view = getChildAt(0);
		// The child's top minus the scroll offset is 0 only when nothing is scrolled off, for
		// example with top 0 and scrollY 0.
		int pad = view.getTop() - getScrollY();

		if (pad == 0) {
			atTop = true;
		} else {
			atTop = false;
		}

		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			// The listener receives the new vertical offset t.
			onScrollListener.onScrolled(t);
		}
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public interface OnScrollListener {
		void onScrolled(int scrollY);
	}
}
