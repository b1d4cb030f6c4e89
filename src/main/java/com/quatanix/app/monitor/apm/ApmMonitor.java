/*
 * Starts crash reporting and then performance monitoring through the APM Insight SDK, each given
 * the app channel, the advertising id and the current user id. init2 runs the two steps in order
 * inside one catch for any Throwable. As a result, a failure in crash setup also skips performance
 * setup, and neither failure reaches the caller. The crash monitor keeps the uid read at init
 * time, while the performance params call getUid each time the SDK asks for them.
 */
package com.quatanix.app.monitor.apm;

import com.apm.insight.AttachUserData;
import com.apm.insight.CrashType;
import com.apm.insight.MonitorCrash;
import com.baidu.homework.common.utils.ProcessUtil;
import com.bytedance.apm.insight.ApmInsight;
import com.bytedance.apm.insight.ApmInsightInitConfig;
import com.bytedance.apm.insight.IDynamicParams;
import com.quatanix.app.user.account.UserSessionManager;
import com.quatanix.app.util.ArchitectureUtil;
import com.syronix.appfactory.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class ApmMonitor {
    /**
     * Null until init2 runs, and it stays null if MonitorCrash.init returns null.
     */
    private static MonitorCrash crashMonitor;

    public static void init2() {
        try {
            initCrashMonitor(getUid());
            initApmInsight();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static String getUid() {
        long uid = UserSessionManager.getUid();
        // A uid of 0 maps to an empty string and any other uid to its decimal text; for example,
        // 12345 becomes "12345".
        return uid == 0 ? "" : String.valueOf(uid);
    }

    private static void initApmInsight() {
        ApmInsightInitConfig.Builder builder = ApmInsightInitConfig.builder();
        builder.aid("YOUR_APM_AID");
        // Turns on block, serious block, fps and memory monitoring, and leaves WebView monitoring
        // and debug mode off.
        builder.blockDetect(true);
        builder.seriousBlockDetect(true);
        builder.fpsMonitor(true);
        builder.enableWebViewMonitor(false);
        builder.memoryMonitor(true);
        builder.debugMode(false);
        builder.defaultReportDomain("apm.example");
        builder.channel(BaseApplication.getChannel());

        builder.setDynamicParams(new IDynamicParams() {
            @Override
            public String getUserUniqueID() {
                // Read again on each call, so a later change of uid shows up here but not in the
                // crash monitor.
                return getUid();
            }

            @Override
            public String getSsid() {
                // No session id or AB SDK version is supplied.
                return null;
            }

            @Override
            public String getDid() {
                return BaseApplication.getAdId();
            }

            @Override
            public String getUserId() {
                return getUid();
            }

            @Override
            public String getAbSdkVersion() {
                return null;
            }
        });
        ApmInsight.getInstance().init(BaseApplication.getApplication(), builder.build());
    }

    private static void initCrashMonitor(String uid) {
        crashMonitor = MonitorCrash.init(BaseApplication.getApplication(),
                 "YOUR_APM_AID", BaseApplication.getVersionCode(),
                BaseApplication.getVersionName());
        // Without a monitor, the custom data, config and tags are all skipped.
        if (crashMonitor == null) {
            return;
        }
        crashMonitor.setCustomDataCallback(new AttachUserData() {
            @Override
            public Map<? extends String, ? extends String> getUserData(CrashType crashType) {
                // A new map is built for each crash, pairing the advertising id with the uid
                // captured when init2 ran.
                Map<String, String> customDataMap = new HashMap<>();
                customDataMap.put("CUID", BaseApplication.getAdId());
                customDataMap.put("UID", uid);
                return customDataMap;
            }
        });

        crashMonitor.config().setChannel(BaseApplication.getChannel())
                .setDeviceId(BaseApplication.getAdId()).setUID(uid);
        crashMonitor.setReportUrl("apm.example");
        // Tags every report with the process name and the app's bitness.
        crashMonitor.addTags("PROCESS", ProcessUtil.getProcessName(BaseApplication.getApplication()));
        crashMonitor.addTags("appBit", ArchitectureUtil.Companion.getBitness());
    }
}
