/*
 * Runs the page's upload actions against a local back end that is started before each test and
 * closed after it. One path starts the whole app through InitActivity, so the file-size limit
 * comes from the served config. It then opens a HyWebActivity page, lets the page call uploadFile,
 * answers the document picker with bytes behind a content URI, and checks the page's reply and the
 * stored files. The other path uses a PageBridge with the host prefix set by hand. It writes an
 * image into the cache file for a URL and asks hire_fileReupload to send it, first with the back
 * end up and then after closing it.
 */
package com.syronix.appfactory.hybrid.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.utils.PreferenceHelper;
import com.quatanix.app.HyWebActivity;
import com.quatanix.app.HyWebActivityTest;
import com.quatanix.app.InitActivity;
import com.quatanix.app.StartTest;
import com.quatanix.app.common.managers.CacheFileResolver;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.appfactory.common.CommonPreference;
import com.syronix.export.AppContextHolder;
import com.syronix.hybrid.HybridBridgeTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import standin.BackendStandIn;

/** Page uploads: a picked file (uploadFile) and a cached image (hire_fileReupload) reach the back end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadActionsTest {
    /**
     * Created fresh for each test; tests set fields such as fileSizeLimitKb on it and read back
     * the files it stored.
     */
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    /** A page in a plain activity, the back end's host set by hand. */
    private PageBridge plainPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The context holder, URL prefix provider and downloader are set up before the bridge is
        // built; the lambda answers every pid with the local back end's base URL.
        AppContextHolder.init(app, false);
        String prefix = server.baseUrl();
        com.baidu.homework.framework.UrlPrefixProvider.setProvider(pid -> prefix);
        NetDownloader.init(app, Collections.singletonMap("adid", "device-1"));
        return new PageBridge(app);
    }

    /** The app started through InitActivity against the stand-in, once its config arrived, and a page in HyWebActivity. */
    private HyWebActivity startAppAndOpenPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.pointAppAt(server);
        HyWebActivityTest.startApp();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, InitActivity.class);
        Robolectric.buildActivity(InitActivity.class, launcher).setup();
        // Polls for at most 500 rounds of 10 ms, draining the main looper each time, until the
        // upload limit from the config is stored; the loop treats 0 as not yet stored.
        for (int i = 0; i < 500 && PreferenceHelper.getInt(CommonPreference.COMMON_FILE_SIZE_UPLOAD_LIMIT) == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Drops the activities queued during start-up, so the next started activity that pick
        // reads is the page's file picker.
        shadowOf(app).clearNextStartedActivities(); // the start's screens
        return Robolectric.buildActivity(HyWebActivity.class, HyWebActivity.createIntent(app, server.baseUrl() + "/cv")).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Fetches a URL and returns all its bytes, for comparing what the back end serves with what
     * was picked.
     */
    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The page calls uploadFile and the user picks the document with these bytes. */
    private static void pick(HyWebActivity screen, Uri uri, byte[] file) {
        // The uploadFile call uses fileType 1; the assertion below expects the inner intent the
        // picker carries in EXTRA_INTENT to have the PDF MIME type.
        HybridBridgeTest.send(screen.getHybridWebView(), "uploadFile", "{\"fileType\":1,\"uploadTag\":7}");
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("application/pdf", ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Registering the bytes for the URI lets the page read the picked file through the content
        // resolver.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(file));
        // Returns RESULT_OK with the URI as data, as a document picker would.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    @Config(application = BaseApplication.class)
    public void pickedPdfIsCheckedAgainstTheConfigsLimitAndEachPickUploadedOnce() throws Exception {
        // A 20 KB limit: the 40,000-byte pick below is about 39 KB and over it, while the
        // 3000-byte pick fits.
        server.fileSizeLimitKb = 20;
        HyWebActivity screen = startAppAndOpenPage();
        // Granting the storage permissions keeps the pick from stopping at a permission request.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri uri = Uri.parse("content://docs.example/cv");
        // The cursor answers the display-name query, which supplies the file name the reply must
        // carry.
        shadowOf(screen.getContentResolver()).setCursor(uri, new NameCursor("cv.pdf"));

        // over the limit of the server's config (KB): a toast and no upload
        pick(screen, uri, new byte[40_000]);
        assertEquals("Upload failed. Maximum file size: 10 MB.", ShadowToast.getTextOfLatestToast());

        // the page's later calls: one upload for each pick
        byte[] pdf = new byte[3000];
        // Only the first byte is set, giving the picked bytes a leading '%'.
        pdf[0] = '%';
        // Picking twice checks that each pick adds exactly one stored file, with no repeat of an
        // earlier upload.
        for (int uploads = 1; uploads <= 2; uploads++) {
            pick(screen, uri, pdf);
            // Waits for the JSON the page receives as its uploadFile answer.
            JSONObject reply = PageBridge.awaitReply(screen.getHybridWebView());
            assertEquals("cv.pdf", reply.getString("name"));
            assertTrue(reply.getString("pid").length() > 0);
            assertArrayEquals(pdf, served(reply.getString("url")));
            assertEquals(uploads, server.storedFiles().size());
        }
        // the finished upload no longer counts as running
        assertNull(RequestState.getRequest());
    }

    @Test
    public void cachedImageIsUploadedAgainOrAnsweredEmpty() throws Exception {
        PageBridge page = plainPage();
        String local = "https://img.example/chat/pic.png?width=20";
        byte[] image = "cached-image-bytes".getBytes("UTF-8");
        // Writes the cache file for this URL directly, so the action finds the image without
        // downloading it.
        File cached = CacheFileResolver.INSTANCE.getCacheFile(local);
        Files.write(cached.toPath(), image);

        page.call("hire_fileReupload", new JSONObject().put("url", local).toString());
        JSONObject reply = page.awaitReply();
        // The reply echoes the requested URL as local, and its url array holds the address of the
        // uploaded copy first.
        assertEquals(local, reply.getString("local"));
        assertArrayEquals(image, served(reply.getJSONArray("url").getString(0)));

        // With the back end closed the upload fails, and the reply's url is expected to be an
        // empty string.
        server.close();
        page.call("hire_fileReupload", new JSONObject().put("url", local).toString());
        assertEquals("", page.awaitReply().getString("url"));
    }

    /** The provider's row for a picked document: its display name. */
    private static class NameCursor extends BaseCursor {
        private final String name;

        NameCursor(String name) {
            this.name = name;
        }

        @Override
        public boolean moveToFirst() {
            // Always reports that a row exists, so the reader goes on to read the name.
            return true;
        }

        @Override
        public int getColumnIndex(String column) {
            // Only DISPLAY_NAME maps to column 0; any other column is reported as missing with -1.
            return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1;
        }

        @Override
        public String getString(int column) {
            // Every column index yields the name.
            return name;
        }

        /**
         * Empty override; the cursor holds nothing to release.
         */
        @Override
        public void close() {
        }
    }
}
