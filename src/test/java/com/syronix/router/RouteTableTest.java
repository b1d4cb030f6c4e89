package com.syronix.router;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.baidu.homework.framework.TestHost;
import com.syronix.appfactory.base.AppWebViewDelegate;
import com.syronix.export.BaseHybridConfig;
import com.syronix.export.HybridManager;
import com.syronix.export.RouteConfig;
import com.syronix.hybrid.HybridWebViewSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.BackendStandIn;

/** zyb:// page keys resolve through the module list the back end serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteTableTest {

    private BackendStandIn server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void pageKeysResolveThroughTheModuleList() throws Exception {
        server = BackendStandIn.start();
        server.publishModule("polyspeak", 1, "/static/hy/polyspeak",
                Collections.singletonMap("page/home/index", "home/index.html"));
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
        assertEquals(server.baseUrl() + "/static/hy/polyspeak/home/index.html?tab=1",
                router.queryRouteBy("zyb://polyspeak/page/home/index?tab=1"));
        assertEquals(server.baseUrl() + "/static/hy/polyspeak/page/me/index.html",
                router.queryRouteBy("zyb://polyspeak/page/me/index"));
        assertEquals(server.baseUrl() + "/static/hy/other/page/a.html", router.queryRouteBy("zyb://other/page/a"));
        assertEquals("https://page.example/x", router.queryRouteBy("https://page.example/x"));
    }
}
