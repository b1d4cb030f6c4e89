package com.syronix.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.framework.TestHost;
import com.partner.ai.R;
import com.quatanix.app.debug.DebugNewActivity;
import com.syronix.appfactory.base.AppWebViewDelegate;
import com.syronix.export.BaseHybridConfig;
import com.syronix.export.HybridManager;
import com.syronix.export.RouteConfig;
import com.syronix.hybrid.HybridWebViewSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import standin.BackendStandIn;

/** zyb:// page keys resolve through the module list the back end serves. */
@RunWith(RobolectricTestRunner.class)
public class RouteTableTest {

    /**
     * Started inside the test and closed after each test in tearDown.
     */
    private BackendStandIn server;

    static {
        // The debug panel sends a hand-entered host's route table to hub.appmaker.example
        // (Config.normalizeUrl); on this machine that name is this machine.
        try {
            File hosts = File.createTempFile("hosts", "");
            Files.write(hosts.toPath(), "127.0.0.1 hub.appmaker.example\n".getBytes());
            // jdk.net.hosts.file has to be set before the JDK first resolves a name, hence a
            // static initializer that runs when the class loads. A failure becomes
            // ExceptionInInitializerError, so the class fails to load instead of running against
            // real DNS.
            System.setProperty("jdk.net.hosts.file", hosts.getPath());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void pageKeysResolveThroughTheModuleList() throws Exception {
        server = BackendStandIn.start();
        // Version 1 maps the key page/home/index to home/index.html under /static/hy/polyspeak.
        server.publishModule("polyspeak", 1, "/static/hy/polyspeak",
                Collections.singletonMap("page/home/index", "home/index.html"));
        // The module list URL, with appId and osType as query parameters, is what getDefaultCookie
        // hands to HybridManager.
        final String routerUrl = server.baseUrl() + "/hub/module/list?appId=talkapp&osType=android";
        TestHost.start(RuntimeEnvironment.getApplication(), false);
        HybridWebViewSdk.init(new AppWebViewDelegate());
        HybridManager.getInstance().initWithConfig(new RouteConfig.Builder().build(), new BaseHybridConfig() {
            @Override
            public String getDefaultCookie() {
                return routerUrl;
            }
        });

        RouterManager router = RouterManager.instance();
        // Mapped key: page/home/index becomes the mapped file home/index.html under the module
        // path, with ?tab=1 kept.
        assertEquals(server.baseUrl() + "/static/hy/polyspeak/home/index.html?tab=1",
                router.queryRouteBy("zyb://polyspeak/page/home/index?tab=1"));
        // Unmapped key: page/me/index is appended to the module path with .html added.
        assertEquals(server.baseUrl() + "/static/hy/polyspeak/page/me/index.html",
                router.queryRouteBy("zyb://polyspeak/page/me/index"));
        assertEquals(server.baseUrl() + "/static/hy/other/page/a.html", router.queryRouteBy("zyb://other/page/a"));
        // A plain https URL is returned unchanged.
        assertEquals("https://page.example/x", router.queryRouteBy("https://page.example/x"));

        // The debug panel's hand-entered TEMP host: its route table loads at once.
        server.publishModule("polyspeak", 2, "/static/hy/polyspeak",
                Collections.singletonMap("page/chat/index", "chat/index.html"));
        // Version 2 maps only page/chat/index, to chat/index.html.
        DebugNewActivity panel = Robolectric.setupActivity(DebugNewActivity.class);
        RecyclerView items = panel.findViewById(R.id.debug_list_view);
        // Item 6 is scrolled into view and the looper idled so its view holder exists; otherwise
        // findViewHolderForAdapterPosition would give null.
        items.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idle();
        items.findViewHolderForAdapterPosition(6).itemView.performClick(); // "手动输入测试环境"
        View input = ShadowDialog.getLatestDialog().findViewById(R.id.iknow_alert_dialog_custom_content);
        ((EditText) input.findViewById(R.id.iknow_alert_dialog_content_message)).setText(server.baseUrl());
        // button2 confirms the address typed into the dialog's message field.
        input.findViewById(R.id.iknow_alert_dialog_button2).performClick();
        String chat = server.baseUrl() + "/static/hy/polyspeak/chat/index.html";
        // Polls every 10 ms for up to 500 tries, about 5 s, until the chat key resolves. The
        // assertion after the loop shows the last value if it never did.
        for (int i = 0; i < 500 && !chat.equals(router.queryRouteBy("zyb://polyspeak/page/chat/index")); i++) {
            Thread.sleep(10);
        }
        assertEquals(chat, router.queryRouteBy("zyb://polyspeak/page/chat/index"));
    }
}
