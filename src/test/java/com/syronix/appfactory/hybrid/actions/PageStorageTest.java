/*
 * Checks the dbStorage actions end to end through PageBridge: two saves and a get, then deleting
 * one key, then deleting all keys, with each state read back through dbStorageGet.
 */
package com.syronix.appfactory.hybrid.actions;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.syronix.export.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A page keeps values under its keys, reads them back, and removes one or all of them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageStorageTest {

    @Test
    public void savedValuesAreReadBackUntilDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app, false);
        PageBridge page = new PageBridge(app);
        page.call("dbStorageSave", "{\"saveKey\":\"a\",\"saveData\":\"1\"}");
        page.call("dbStorageSave", "{\"saveKey\":\"b\",\"saveData\":\"2\"}");
        // The test does not await the save calls, so a fixed 200 ms pause gives them time to
        // finish before the read.
        Thread.sleep(200);
        page.call("dbStorageGet", "{\"saveKey\":\"a\"}");
        assertEquals("1", page.awaitReply().getString("data"));

        page.call("dbStorageDelete", "{\"saveKey\":\"a\"}");
        Thread.sleep(200);
        page.call("dbStorageGet", "{\"saveKey\":\"a\"}");
        // A deleted key reads back as an empty string, not as a missing field. Key b is untouched
        // by the deletion of a.
        assertEquals("", page.awaitReply().getString("data"));
        page.call("dbStorageGet", "{\"saveKey\":\"b\"}");
        assertEquals("2", page.awaitReply().getString("data"));

        page.call("dbStorageDeleteAll", "{}");
        Thread.sleep(200);
        page.call("dbStorageGet", "{\"saveKey\":\"b\"}");
        assertEquals("", page.awaitReply().getString("data"));
    }
}
