/*
 * Checks that a DataStore from create returns the same DataTable for repeated getTable calls with
 * one name. The first call must have created that table in the database, which is found by
 * querying sqlite_master.
 */
package com.calvetro.download;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqliteDataStoreTest {

    @Test
    public void aTableIsOpenedByNameOnceAndCreatedInTheDatabase() {
        DataStore store = DataStore.create(RuntimeEnvironment.getApplication(), "store.db");

        DataTable table = store.getTable("events");

        assertSame(table, store.getTable("events"));
        Cursor c = store.getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] { "events" });
        // moveToFirst is true only when the query matched a row, that is, when the table exists.
        assertTrue(c.moveToFirst());
        c.close();
    }
}
