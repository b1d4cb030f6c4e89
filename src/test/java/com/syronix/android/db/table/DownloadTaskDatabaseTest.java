/*
 * Registers SystemDownloadTaskModel with DatabaseManager and checks the table built from it. The
 * MasterTable row records version 1 for it, replace inserts or overwrites by id, and a delete with
 * an age cutoff removes stale rows. All timestamps come from one now value, so the cutoff
 * comparisons are exact.
 */
package com.syronix.android.db.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.android.db.core.TableSchema;
import com.syronix.android.db.model.SystemDownloadTaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The database initializer's model list builds the download-task table, which DownloadHelper fills and prunes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadTaskDatabaseTest {

    /**
     * Builds a row whose url is derived from its id. type and extra are fixed, so the read-back
     * can check that every column is stored.
     */
    private static SystemDownloadTaskModel task(long id, long time) {
        SystemDownloadTaskModel m = new SystemDownloadTaskModel();
        m.id = id;
        m.type = 2;
        m.url = "http://127.0.0.1/file" + id + ".apk";
        m.extra = "{\"from\":\"test\"}";
        m.time = time;
        return m;
    }

    @Test
    public void tableIsCreatedRecordedAndPruned() {
        ArrayList<Class<? extends TableSchema>> tables = new ArrayList<>();
        tables.add(SystemDownloadTaskModel.class);
        // init creates a table for each model in the list and records it in MasterTable.
        DatabaseManager.init(RuntimeEnvironment.getApplication(), tables);
        SQLiteDatabase db = DatabaseManager.getDatabase();

        try (Cursor c = db.query("MasterTable", new String[]{"version"}, "tableName=?",
                new String[]{"SystemDownloadTaskModel"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }

        long now = System.currentTimeMillis();
        // Task 7 is eight days old and task 8 is current. Writing task 8 again with a new url must
        // overwrite it, which the read-back confirms with one row and the renamed url.
        SystemDownloadTaskTable.replace(task(7, now - 8 * 24 * 3600000L));
        SystemDownloadTaskTable.replace(task(8, now));
        SystemDownloadTaskModel again = task(8, now);
        again.url = "http://127.0.0.1/renamed.apk";
        SystemDownloadTaskTable.replace(again);

        // As DownloadHelper prunes after each enqueue: records older than seven days go.
        assertEquals(1, SystemDownloadTaskTable.delete("time<?", now - 7 * 24 * 3600000L));
        try (Cursor c = db.query("SystemDownloadTaskModel", new String[]{"id", "type", "url", "extra", "time"},
                null, null, null, null, null)) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            assertEquals(8, c.getLong(0));
            assertEquals(2, c.getInt(1));
            assertEquals("http://127.0.0.1/renamed.apk", c.getString(2));
            assertEquals("{\"from\":\"test\"}", c.getString(3));
            assertEquals(now, c.getLong(4));
        }
    }
}
