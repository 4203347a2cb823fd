/*
 * Each fetch starts its own thread, so answers can arrive in any order, and any failure to read or
 * parse, not only a missing file, gives null.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Client side of the stand-in ad server (AdServer) for the SDK stand-ins: reads a file of the run's
 * ad data from the server at the setting "ad.server.url". A file the server doesn't have is no fill.
 */
public final class AdFetch {
    public interface Answer {
        /**
         * On the main thread; ad is null for no fill.
         */
        void onAnswer(JSONObject ad);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdFetch() {
    }

    public static void fetch(String name, Answer answer) {
        new Thread(() -> {
            JSONObject ad = json(name);
            onMain(() -> answer.onAnswer(ad));
        }).start();
    }

    /**
     * Blocking: the data file NAME as JSON, or null.
     */
    public static JSONObject json(String name) {
        try {
            return new JSONObject(new String(read(System.getProperty("ad.server.url", "") + name), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Blocking: the image at URL, or null.
     */
    public static Bitmap bitmap(String url) {
        try {
            byte[] bytes = read(url);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static void onMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    private static byte[] read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
