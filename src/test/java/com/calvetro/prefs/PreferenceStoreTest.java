/*
 * Writes one value of each supported type through PreferenceStore into the "Reach" preferences. It
 * reads them back through the store and through SharedPreferences itself, to see how each type is
 * kept. It also checks that putting null deletes a key.
 */
package com.calvetro.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void eachValueTypeIsKeptAndNullRemovesTheKey() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(context, "Reach");
        store.putValue("name", "cooler");
        store.putValue("on", true);
        // A double is kept as a float; 0.5 is exact in float, so a zero tolerance holds.
        store.putValue("ratio", 0.5d);
        store.putValue("count", 7);
        store.putValue("time", 1234567890123L);
        // A short is kept as its string form, so it reads back as "5" rather than as a number.
        store.putValue("small", (short) 5);
        store.putValue("gone", "x");
        // Writing null after "x" removes the key instead of storing a null value.
        store.putValue("gone", null);

        SharedPreferences prefs = context.getSharedPreferences("Reach", Context.MODE_PRIVATE);
        assertEquals("cooler", store.getString("name", null));
        assertTrue(store.getBoolean("on", false));
        assertEquals(0.5f, prefs.getFloat("ratio", 0f), 0f);
        assertEquals(7, prefs.getInt("count", 0));
        assertEquals(1234567890123L, prefs.getLong("time", 0L));
        assertEquals("5", store.getString("small", null));
        assertFalse(prefs.contains("gone"));
    }
}
