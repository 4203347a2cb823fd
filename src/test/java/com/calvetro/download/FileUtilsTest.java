/*
 * Checks FileUtils.getCacheFile against a context whose external cache directory the test
 * controls. With storage mounted but no directory, it gives null. Once a directory exists, the url
 * maps to a file inside it. The one-element array lets the anonymous ContextWrapper see the
 * directory change after it is built.
 */
package com.calvetro.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void withoutAnExternalCacheDirectoryThereIsNoCacheFileUntilOneComes() {
        // Storage is reported as mounted, so only the missing directory explains the null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File[] external = {null};
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getExternalCacheDir() {
                return external[0];
            }
        };
        assertNull(FileUtils.getCacheFile(context, null, "http://ads.example/cover.png"));

        external[0] = RuntimeEnvironment.getApplication().getCacheDir();
        assertEquals(new File(external[0], "ads.example_cover.png"), FileUtils.getCacheFile(context, null, "http://ads.example/cover.png"));
    }
}
