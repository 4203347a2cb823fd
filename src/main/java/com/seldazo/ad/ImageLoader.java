/*
 * A process-wide singleton that passes image URLs to the ad library's NetworkManager and receives
 * Volley image callbacks through the private Target. Target puts the bitmap into the ImageView and
 * then notifies the caller's Listener. blur is a static helper the listeners use to turn a loaded
 * bitmap into a soft background drawable.
 */
package com.seldazo.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.library.ad.data.net.NetworkManager;

/**
 * Loads the gift-box ad's pictures through the ad library's image queue and cache.
 */
public class ImageLoader {

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Puts the picture at url into view and hands it to listener. An empty url or a failed load
     * leaves the view's background showing.
     */
    public void load(String url, ImageView view, Listener listener) {
        if (!TextUtils.isEmpty(url)) {
            // Requests go through the view's application context; the view and listener are kept
            // by the Target until Volley answers.
            NetworkManager.getInstance(view.getContext().getApplicationContext()).loadImage(url, new Target(view, listener));
        }
    }

    /**
     * A blurred copy of bitmap: scaled down to a sixteenth and drawn back up with filtering.
     */
    public static Drawable blur(Context context, Bitmap bitmap) {
        // Example: a 1080×640 bitmap becomes 67×40 (integer division). max(1, …) stops a bitmap
        // under 16 px wide from becoming 0 wide, which createScaledBitmap rejects.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 16), Math.max(1, bitmap.getHeight() / 16), true);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), small);
        // Filtering smooths the small bitmap when it is stretched over the much larger view, which
        // gives the blur.
        drawable.setFilterBitmap(true);
        return drawable;
    }

    /**
     * Called only for a successful load, after the bitmap is already in the view.
     */
    public interface Listener {
        void onLoaded(Bitmap bitmap);
    }

    private static final class Target implements com.android.volley.toolbox.ImageLoader.ImageListener {
        private final ImageView view;
        private final Listener listener;

        Target(ImageView view, Listener listener) {
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
            // An immediate call without a bitmap only means the picture is not cached yet.
            Bitmap bitmap = response.getBitmap();
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                listener.onLoaded(bitmap);
            }
        }

        /**
         * Failures are dropped: the view keeps what it showed and the listener is never called.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
}
