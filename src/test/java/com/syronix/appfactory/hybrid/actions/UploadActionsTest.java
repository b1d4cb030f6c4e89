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
import android.provider.OpenableColumns;

import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.utils.PreferenceHelper;
import com.quatanix.app.common.managers.CacheFileResolver;
import com.syronix.appfactory.common.CommonPreference;
import com.syronix.export.AppContextHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    private BackendStandIn server;
    private PageBridge page;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = BackendStandIn.start();
        page = new PageBridge(app);
        AppContextHolder.init(app, false);
        String prefix = server.baseUrl();
        com.baidu.homework.framework.UrlPrefixProvider.setProvider(pid -> prefix);
        NetDownloader.init(app, Collections.singletonMap("adid", "device-1"));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void pickedPdfIsCheckedAgainstTheLimitAndUploaded() throws Exception {
        shadowOf(page.activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.call("uploadFile", "{\"fileType\":1,\"uploadTag\":7}");
        ShadowActivity.IntentForResult picker = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals("application/pdf", ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        Uri uri = Uri.parse("content://docs.example/cv");
        shadowOf(page.activity.getContentResolver()).setCursor(uri, new NameCursor("cv.pdf"));
        byte[] pdf = new byte[3000];
        pdf[0] = '%';

        // over the server-set limit (KB): a toast and no upload
        PreferenceHelper.putInt(CommonPreference.COMMON_FILE_SIZE_UPLOAD_LIMIT, 2);
        shadowOf(page.activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(pdf));
        page.webView.onActivityResult(page.activity, picker.requestCode, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("Upload failed. Maximum file size: 10 MB.", ShadowToast.getTextOfLatestToast());

        PreferenceHelper.putInt(CommonPreference.COMMON_FILE_SIZE_UPLOAD_LIMIT, 0);
        shadowOf(page.activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(pdf));
        page.webView.onActivityResult(page.activity, picker.requestCode, Activity.RESULT_OK, new Intent().setData(uri));
        JSONObject reply = page.awaitReply();
        assertEquals("cv.pdf", reply.getString("name"));
        assertTrue(reply.getString("pid").length() > 0);
        assertArrayEquals(pdf, served(reply.getString("url")));
        // the finished upload no longer counts as running
        assertNull(RequestState.getRequest());
    }

    @Test
    public void cachedImageIsUploadedAgainOrAnsweredEmpty() throws Exception {
        String local = "https://img.example/chat/pic.png?width=20";
        byte[] image = "cached-image-bytes".getBytes("UTF-8");
        File cached = CacheFileResolver.INSTANCE.getCacheFile(local);
        Files.write(cached.toPath(), image);

        page.call("hire_fileReupload", new JSONObject().put("url", local).toString());
        JSONObject reply = page.awaitReply();
        assertEquals(local, reply.getString("local"));
        assertArrayEquals(image, served(reply.getJSONArray("url").getString(0)));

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
            return true;
        }

        @Override
        public int getColumnIndex(String column) {
            return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1;
        }

        @Override
        public String getString(int column) {
            return name;
        }

        @Override
        public void close() {
        }
    }
}
