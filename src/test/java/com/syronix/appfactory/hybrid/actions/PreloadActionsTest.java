/*
 * Tests two preload paths against a local server. preloadResourceAndProxy fetches a list of files
 * or zip archives into WebCacheManager, and checkPreloadResourceAndProxy checks the result.
 * preloadResources stores single files in ResourceCache. check sends one list query and reads its
 * single reply, while preload keeps reading replies from one call until it gets the one whose
 * action_type is result.
 */
package com.syronix.appfactory.hybrid.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.common.net.NetDownloader;
import com.dradenor.cache.ResourceCache;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.cache.WebCacheManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.BackendStandIn;

/** The page preloads module files from the back end and finds them cached afterwards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PreloadActionsTest {
    private BackendStandIn server;
    private PageBridge page;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        page = new PageBridge(RuntimeEnvironment.getApplication());
        NetDownloader.init(RuntimeEnvironment.getApplication(), Collections.<String, String>emptyMap());
    }

    @After
    public void tearDown() {
        server.close();
    }

    private JSONObject check(String... urls) throws Exception {
        JSONArray list = new JSONArray();
        for (String url : urls) {
            list.put(new JSONObject().put("url", url));
        }
        page.call("checkPreloadResourceAndProxy", new JSONObject().put("resourceList", list).toString());
        return page.awaitReply();
    }

    /** Sends preloadResourceAndProxy and gives the final result (0 = all fetched). */
    private int preload(JSONArray list) throws Exception {
        page.call("preloadResourceAndProxy", new JSONObject().put("resourceList", list).toString());
        // The action sends several replies per call, and the ones that are not the result are
        // skipped. A null from awaitReply, meaning five seconds without a reply, ends the loop.
        for (JSONObject reply = page.awaitReply(); reply != null; reply = page.awaitReply()) {
            if ("result".equals(reply.getString("action_type"))) {
                return reply.getJSONObject("data").getInt("result");
            }
        }
        throw new AssertionError("no result");
    }

    @Test
    public void zipAndFileArePreloadedIntoTheWebCache() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("js/app.js"));
            out.write("app()".getBytes("UTF-8"));
        }
        // The prefix is where the archive's entries are mapped: js/app.js in the zip becomes the
        // prefix plus /js/app.js.
        String prefix = server.baseUrl() + "/static/hy/polyspeak";
        String zipUrl = server.publishResource("/static/hy/polyspeak/pack.zip", zip.toByteArray());
        String logoUrl = server.publishResource("/static/hy/polyspeak/logo.png", new byte[]{1, 2, 3});
        // Before any preload both URLs come back in list, which holds the entries not yet cached.
        assertEquals(2, check(zipUrl, logoUrl).getJSONArray("list").length());

        // Only the zip entry carries a prefix. The plain file is cached under its own URL.
        JSONArray list = new JSONArray().put(new JSONObject().put("url", zipUrl).put("prefix", prefix))
                .put(new JSONObject().put("url", logoUrl));
        assertEquals(0, preload(list));
        // the archive's files are cached and recorded under the prefix, as the page asks for them
        JSONObject reply = check(zipUrl, logoUrl, prefix + "/js/app.js");
        // isCached is true here for all three URLs asked for, the unpacked entry included.
        assertTrue(reply.getBoolean("isCached"));
        assertArrayEquals("app()".getBytes("UTF-8"), WebCacheManager.getInstance()
                .getResource(prefix + "/js/app.js", WebCacheManager.CacheStrategy.NORMAL, false).getData().readAllBytes());

        // a failed download ends the batch with result 1 and is not recorded
        String missing = server.baseUrl() + "/static/hy/polyspeak/missing.js";
        assertEquals(1, preload(new JSONArray().put(new JSONObject().put("url", missing))));
        // The failed URL still shows in list, so the failure left no cache record.
        assertEquals(missing, check(missing).getJSONArray("list").getJSONObject(0).getString("url"));
    }

    @Test
    public void preloadedFileIsFoundWithoutTheServerAndAFailedOneAnswersZero() throws Exception {
        byte[] audio = "mp3-bytes".getBytes("UTF-8");
        String url = server.publishResource("/static/hy/polyspeak/hello.mp3", audio);
        page.call("preloadResources", new JSONObject().put("url", url).toString());
        // For preloadResources, result 1 means the file is present. It is stored under its last
        // path segment, hello.mp3.
        assertEquals(1, page.awaitReply().getInt("result"));
        assertArrayEquals(audio, Files.readAllBytes(ResourceCache.instance.getFile("hello.mp3").toPath()));

        // With the server closed the next call still answers 1, so a file already stored is found
        // without a new download.
        server.close();
        page.call("preloadResources", new JSONObject().put("url", url).toString());
        assertEquals(1, page.awaitReply().getInt("result"));
        page.call("preloadResources", new JSONObject().put("url", url.replace("hello", "other")).toString());
        // A URL never fetched before fails once the server is gone: it answers 0 and leaves no
        // file behind.
        assertEquals(0, page.awaitReply().getInt("result"));
        assertFalse(ResourceCache.instance.getFile("other.mp3").exists());
    }
}
