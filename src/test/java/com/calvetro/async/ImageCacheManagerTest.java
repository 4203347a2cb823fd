/*
 * Serves a 200x100 PNG from a local HttpServer and loads it through ImageCacheManager backed by a
 * DiskCache in the app's storage. The test checks the result is decoded to the asked 80x40. The
 * file from getFile must hold exactly the served bytes, and no key is left pending. The result
 * comes through a callback, so a one-slot queue hands it back to the test thread.
 */
package com.calvetro.async;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheManagerTest {

    @Test
    public void anImageIsDownloadedToItsCacheFileAndDecodedToTheSizeAsked() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, which is read back into the url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cover.png", exchange -> {
            // The declared length equals the body length, so the client reads the whole PNG.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            DiskCache disk = new DiskCache(RuntimeEnvironment.getApplication());
            // The cache directory is set up before the manager uses it.
            disk.initDir();
            ImageCacheManager images = new ImageCacheManager(8 * 1024 * 1024, disk);
            images.open();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cover.png";
            // Capacity one: a second result would make add throw IllegalStateException inside the
            // callback.
            BlockingQueue<ImageResult> results = new ArrayBlockingQueue<ImageResult>(1);

            images.load(url, 80, 40, (sender, result) -> results.add(result));

            // poll waits up to 20 s and returns null on timeout, so a missing result fails at the
            // next line with NullPointerException.
            ImageResult result = results.poll(20, TimeUnit.SECONDS);
            assertEquals(80, result.bitmap.getWidth());
            assertEquals(40, result.bitmap.getHeight());
            File file = images.getFile(url);
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            assertTrue(images.pendingKeys.isEmpty());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
