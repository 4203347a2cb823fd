/*
 * Base class for app dialogs. The constructor builds the subclass's content view, sets it, calls
 * onContentViewCreated, applies window settings read from overridable getters, and registers the
 * dialog as its own dismiss listener. Subclasses supply createContentView and may override
 * gravity, animation, dim amount, pixel format, horizontal margin, full height, cancel on outside
 * touch and back-press handling. show is final and calls onShown after the dialog is displayed.
 */
package com.app.cooler.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.phone.cooler.android.R;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {
    protected abstract View createContentView();

    public BaseDialog(Context context) {
        super(context, R.style.Custom_Dialog);
        // createContentView runs inside the superclass constructor, before subclass field
        // initializers, so subclass fields are still unset at that point.
        View contentView = createContentView();
        setContentView(contentView);
        onContentViewCreated(contentView);
        applyWindowParams();
        setOnDismissListener(this);
    }

    @Override
    public final void show() {
        super.show();
        onShown();
    }

    protected void onContentViewCreated(View contentView) {
    }

    protected void onShown() {
    }

    private void applyWindowParams() {
        Window window = getWindow();
        if (window != null) {
            // Width is the screen width minus the margin on both sides. Example: 1080 and a margin
            // of 40 give 1080 - 80 = 1000. Height is MATCH_PARENT only when isFullHeight returns
            // true.
            window.setLayout(CommonUtils.getScreenWidth() - (getHorizontalMargin() << 1),
                    isFullHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(getGravity());
            window.setFormat(getWindowFormat());
            window.setWindowAnimations(getAnimationStyle());
            window.setDimAmount(getDimAmount());
            setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        }
    }

    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    protected boolean canBackPress() {
        return true;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getAnimationStyle() {
        return android.R.style.Animation_Dialog;
    }

    protected float getDimAmount() {
        return 0.6f;
    }

    protected int getWindowFormat() {
        return PixelFormat.OPAQUE;
    }

    protected int getHorizontalMargin() {
        return 0;
    }

    protected boolean isFullHeight() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Returning false from canBackPress makes the back key do nothing while the dialog is
        // shown.
        if (canBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
