/*
 * Runs the SDK's account initialization: it fetches credential pairs (cmcc, cucc, ctcc, wo) and
 * tuning flags from a remote init endpoint, stores them through SpHelper, and reports the outcome
 * through a DurationEventReporter. A caller first passes a context, appId and executor to init3,
 * which sets up the other managers and wipes cached init state when the stored SDK version
 * differs. initAsync then queues startInit on that executor, guarded by SdkConfig.initState so
 * overlapping calls are dropped. startInit either reuses the cached result, refreshing it once it
 * has expired, or calls requestInitConfig and sendInitRequest, whose callback parses the response.
 * initCtAuth later reads the stored ctcc values to initialize CtAuth.
 */
package com.tencent.tendinsv.info;

import android.content.Context;
import android.os.SystemClock;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.TraceLogger;

import com.sdk.base.api.ToolUtils;
import com.tencent.tendinsv.SdkConfig;
import com.tencent.tendinsv.core.CoreDispatcher;
import com.tencent.tendinsv.callback.DurationEventReporter;
import com.tencent.tendinsv.utils.CryptoUtils;
import com.tencent.tendinsv.utils.InitTracker;
import com.tencent.tendinsv.utils.LogUtils;
import com.tencent.tendinsv.utils.SpHelper;
import com.tencent.tendinsv.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AccountInitManager {

    /**
     * Set by init3. Every other method reads SharedPreferences through it, so init3 must run
     * before startInit, initAsync or initCtAuth.
     */
    private Context context;
    /**
     * Created lazily inside initAsync's runnable and recreated if it was shut down. It only runs
     * the task from InitTaskFactory.
     */
    private ExecutorService threadPool;
    /**
     * Executor supplied by init3. initAsync runs the whole init runnable on it, so a null executor
     * makes initAsync throw.
     */
    private ExecutorService workExecutor;
    /**
     * App identifier passed to init3. It is sent to the server and compared with the stored
     * clientAppId to decide whether a fresh request is needed.
     */
    private String appId;
    /**
     * Marked volatile so the double-checked lock in getInstance never hands out a partly
     * constructed object.
     */
    private static volatile AccountInitManager instance = null;

    private AccountInitManager() {
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids locking once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * creating one.
     */
    public static AccountInitManager getInstance() {
        if (instance == null) {
            synchronized (AccountInitManager.class) {
                if (instance == null) {
                    instance = new AccountInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaced with a new ResultReporter on every startInit. The network callbacks read this field
     * when they fire, so they use whichever reporter the latest startInit created.
     */
    private DurationEventReporter reporter;

    /**
     * 请求各运营商秘钥信息
     */
    private void requestInitConfig(final int processName, final long currentTimeMillis, final long elapsedRealtime, long initstart) {
        // Builds the parameters for one init request, signs them only for API type 0, resolves the
        // host, and then hands off to sendInitRequest.
        String randoms = com.tencent.tendinsv.utils.RandomUtils.createRandom();
        String packageName = AppInfoUtils.getPackageName(context);
        String packageSign = AppInfoUtils.getPackageSign(context);
        // Device string in the form brand|osVersion|model, for example "Brand|11|ModelX".
        String device = DeviceInfo.getInstance().getBrand() + "|" + DeviceInfo.getInstance().getOsVersion() + "|" + DeviceInfo.getInstance().getModel();
        String mySign;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId);
        map.put("client", "2");
        map.put("bundleld", "");
        map.put("packageName", packageName);
        map.put("randoms", randoms);
        map.put("device", device);
        map.put("version", "2.4.4.1");
        map.put("packageSign", packageSign);
        // With initApiType 0 the map is signed using the MD5 of appId as the key, and
        // sendInitRequest then uses the signed v3 endpoint. For any other type the signature stays
        // empty and is not passed on, because the v4 branch builds unsigned parameters.
        if (SdkConfig.initApiType == 0) {
            mySign = CryptoUtils.signParams(map, CryptoUtils.md5(appId));
        } else {
            mySign = "";
        }
        // The host lookup is timed and the elapsed milliseconds are stored in
        // SdkConfig.hostResolveTime.
        long start = System.currentTimeMillis();
        final String end = new com.tencent.tendinsv.utils.HostResolver().getHost();
        SdkConfig.hostResolveTime = (int) (System.currentTimeMillis() - start);
        // If no host resolves, initUrlV3 and initUrlV4 keep whatever values they held before, so
        // the request still goes out to the earlier URL.
        if (null != end) {
            SdkConfig.initUrlV3 = "https://" + end + "/tendinsv/accountInit/v3";
            SdkConfig.initUrlV4 = "https://" + end + "/tendinsv/accountInit/v4";
        }

        sendInitRequest(packageSign, randoms, packageName, mySign, processName, device, currentTimeMillis, elapsedRealtime, initstart);
    }

    private void sendInitRequest(final String packageSign, final String randoms, final String packageName, final String mySign,
                                 final int processName, final String device, final long currentTimeMillis, final long elapsedRealtime, final long initstart) {
        final Map<String, String> params;
        com.tencent.tendinsv.net.InitRequest manager;
        // The branch must agree with requestInitConfig's signing choice: type 0 pairs signed
        // parameters with v3, anything else pairs unsigned ones with v4.
        if (SdkConfig.initApiType == 0) {
            params = com.tencent.tendinsv.net.RequestParamsBuilder.getInstance().buildSignedInitParams(packageSign, appId, randoms, packageName, mySign, device);
            manager = new com.tencent.tendinsv.net.InitRequest(SdkConfig.initUrlV3, context);
        } else {
            params = com.tencent.tendinsv.net.RequestParamsBuilder.getInstance().buildInitParams(packageSign, appId, randoms, packageName, device);
            manager = new com.tencent.tendinsv.net.InitRequest(SdkConfig.initUrlV4, context);
        }
        // The callback is the only place persistent init state is written on the network path.
        // Each outcome reports through reporter, each with its own code: 1002 for missing data,
        // 1019 for an empty body or a non-zero retCode, 1014 for any exception thrown while
        // parsing, and 1007 for a transport failure.
        manager.post(params, new com.tencent.tendinsv.net.RequestCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    if (SdkConfig.printInitLog && SdkConfig.debug) {
                        LogUtils.debug("ProcessNSVLogger", "initStart map", params, "\nresult", s);
                    }
                    // An empty body skips parsing and is reported as 1019.
                    if (StringUtils.isNotEmpty(s)) {
                        JSONObject object = new JSONObject(s);
                        String retCode = object.optString("retCode");
                        // Only retCode "0" counts as success. Any other value is passed to
                        // Integer.parseInt as the detail code, so a non-numeric retCode throws and
                        // ends up as a 1014 report instead.
                        if ("0".equals(retCode)) {
                            JSONObject data = object.optJSONObject("data");
                            if (data != null) {
                                String cmccAppid = data.optString("cmccAppid");
                                String cmccAppkey = data.optString("cmccAppkey");
                                String cuccAppid = data.optString("cuccAppid");
                                String cuccAppkey = data.optString("cuccAppkey");
                                String woClientId = data.optString("woClientId");
                                String woClientSecret = data.optString("woClientSecret");
                                String ctccAppid = data.optString("ctccAppid");
                                String ctccAppkey = data.optString("ctccAppkey");
                                String loginAppid = data.optString("appId");
                                String reportFlag = data.optString("reportFlag");
                                String reportCount = data.optString("reportCount");
                                String reportMax = data.optString("reportMax");
                                String cmccPreFlag = data.optString("cmccPreFlag");
                                String cuccPreFlag = data.optString("cuccPreFlag");
                                String ctccPreFlag = data.optString("ctccPreFlag");
                                String initFlag = data.optString("initFlag");
                                String authPageFlag = data.optString("authPageFlag");
                                String preFailFlag = data.optString("preFailFlag");
                                String ispStatus = data.optString("ispStatus");
                                String accOff = data.optString("accOff");
                                final String pks = data.optString("pks");
                                String cmccfn = data.optString("cmccfn");
                                String accountFlag = data.optString("accountFlag");
                                String ns = data.optString("ns");
                                String backrp = data.optString("backrp");
                                String rptDly = data.optString("rptDly");
                                // Stores the uptime of this response. startInit later compares it
                                // with the current uptime to decide whether the cache has expired.
                                SpHelper.put(context, "initTimestart", SystemClock.uptimeMillis());//请求数据时间
                                SpHelper.put(context, "cmccAppid", cmccAppid);
                                SpHelper.put(context, "cmccAppkey", cmccAppkey);
                                SpHelper.put(context, "ctccAppid", ctccAppid);
                                SpHelper.put(context, "ctccAppkey", ctccAppkey);
                                SpHelper.put(context, "cuccAppid", cuccAppid);
                                SpHelper.put(context, "cuccAppkey", cuccAppkey);
                                SpHelper.put(context, "woClientId", woClientId);
                                SpHelper.put(context, "woClientSecret", woClientSecret);
                                SpHelper.put(context, "appId", loginAppid);
                                // initResult is set to true before the accOff check. A disabled
                                // account therefore still leaves a cached success, and on the next
                                // start startInit takes the cache path and finds the stored accOff
                                // there.
                                SpHelper.put(context, "initResult", true);

                                // Returns right after reporting 1032. Every setting below this
                                // point, including timeouts, flags, pks and the switches, is left
                                // unchanged, and InitTracker is not told of the result.
                                if (StringUtils.isNotEmpty(accOff) && "1".equals(accOff)) {
                                    SpHelper.put(context, "accOff", accOff);
                                    reporter.reportFailure(1032, 1032, "用户被禁用", "check_error", processName, currentTimeMillis, elapsedRealtime, initstart);
                                    return;
                                }

                                // For rptDly, backrp, ns, cmccfn and accountFlag, an empty or
                                // missing value keeps the previously stored one instead of
                                // clearing it.
                                if (StringUtils.isNotEmpty(rptDly)) {
                                    SpHelper.put(context, "rptDly", rptDly);
                                }

                                if (StringUtils.isNotEmpty(backrp)) {
                                    SpHelper.put(context, "backrp", backrp);
                                }

                                if (StringUtils.isNotEmpty(ns)) {
                                    SpHelper.put(context, "ns", ns);
                                }

                                if (StringUtils.isNotEmpty(cmccfn)) {
                                    SpHelper.put(context, "cmccfn", cmccfn);
                                }

                                if (StringUtils.isNotEmpty(accountFlag)) {
                                    SpHelper.put(context, "accountFlag", accountFlag);
                                }


                                // sto is expected to hold three comma-separated integers: init,
                                // phone-info and login-auth timeouts. For "5,4,4" with
                                // customTimeout -1, the stored values are 5, 4 and 4. A value with
                                // fewer than three parts or a non-numeric part throws and is
                                // reported as 1014.
                                final String sto = data.optString("sto");
                                if (StringUtils.isNotEmpty(sto) && sto.contains(",")) {
                                    String[] split = sto.split(",");
                                    String initStr = split[0];
                                    String getPhoneInfoStr = split[1];
                                    String openLoginAuthStr = split[2];
                                    SpHelper.put(context, "initTimeOut", Integer.parseInt(initStr));
                                    // customTimeout -1 means no caller override. Any other value
                                    // replaces both server timeouts, but the init timeout always
                                    // comes from the server.
                                    if (-1 == SdkConfig.customTimeout) {
                                        SpHelper.put(context, "getPhoneInfoTimeOut", Integer.parseInt(getPhoneInfoStr));
                                        SpHelper.put(context, "openLoginAuthTimeOut", Integer.parseInt(openLoginAuthStr));
                                    } else {
                                        SpHelper.put(context, "getPhoneInfoTimeOut", SdkConfig.customTimeout);
                                        SpHelper.put(context, "openLoginAuthTimeOut", SdkConfig.customTimeout);
                                    }
                                }

                                // The numeric flags are stored as longs, except reportMax, which
                                // is stored as an int. A non-numeric value throws and is reported
                                // as 1014.
                                if (StringUtils.isNotEmpty(authPageFlag)) {
                                    SpHelper.put(context, "authPageFlag", Long.parseLong(authPageFlag));
                                }

                                if (StringUtils.isNotEmpty(reportFlag)) {
                                    SpHelper.put(context, "reportFlag", Long.parseLong(reportFlag));
                                }
                                if (StringUtils.isNotEmpty(reportCount)) {
                                    SpHelper.put(context, "reportCount", Long.parseLong(reportCount));
                                }
                                if (StringUtils.isNotEmpty(reportMax)) {
                                    SpHelper.put(context, "reportMax", Integer.parseInt(reportMax));
                                }


                                if (StringUtils.isNotEmpty(cmccPreFlag)) {
                                    SpHelper.put(context, "cmccPreFlag", Long.parseLong(cmccPreFlag));
                                }

                                if (StringUtils.isNotEmpty(cuccPreFlag)) {
                                    SpHelper.put(context, "cuccPreFlag", Long.parseLong(cuccPreFlag));
                                }

                                if (StringUtils.isNotEmpty(ctccPreFlag)) {
                                    SpHelper.put(context, "ctccPreFlag", Long.parseLong(ctccPreFlag));
                                }

                                // An empty or "0" initFlag is stored as 3600. startInit treats
                                // initFlag as the cache lifetime in seconds, so this default makes
                                // the cache refresh after an hour.
                                if (StringUtils.isEmpty(initFlag) || "0".equals(initFlag)) {
                                    SpHelper.put(context, "initFlag", 3600L);
                                } else {
                                    SpHelper.put(context, "initFlag", Long.parseLong(initFlag));
                                }

                                if (StringUtils.isNotEmpty(preFailFlag)) {
                                    SpHelper.put(context, "preFailFlag", Long.parseLong(preFailFlag));
                                }

                                // When the server sends no pks, a built-in fallback value is
                                // stored instead.
                                SpHelper.put(context, "pks", StringUtils.isNotEmpty(pks) ? pks : "0MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJaqWkyQhbQ6EbYBFaxhfblDc3wmzSV27D/CncV6b1dG9DW/9rPqKLP9TvpcxA8OTgQR/WZ1YKwtcHJurR83spkCAwEAAQ==");

                                // Each of the first three characters of ispStatus must be a digit
                                // and becomes the cmcc, cucc and ctcc switch. A fourth character
                                // becomes woSwitch. For "1101", the switches are 1, 1 and 0 and
                                // woSwitch is 1. Lengths 1, 2 and empty change no switch.
                                if (StringUtils.isNotEmpty(ispStatus) && ispStatus.length() >= 4) {
                                    SpHelper.put(context, "cmccSwitch", Integer.parseInt(String.valueOf(ispStatus.charAt(0))));
                                    SpHelper.put(context, "cuccSwitch", Integer.parseInt(String.valueOf(ispStatus.charAt(1))));
                                    SpHelper.put(context, "ctccSwitch", Integer.parseInt(String.valueOf(ispStatus.charAt(2))));
                                    int bShow = Integer.parseInt(String.valueOf(ispStatus.charAt(3)));
                                    int oldwo = SpHelper.get(context, "woSwitch", 1);
                                    // When woSwitch changes (the stored default is 1), the
                                    // ToolUtils cache is cleared and timeend is zeroed so that no
                                    // data cached under the old setting is reused.
                                    if (bShow != oldwo) {
                                        ToolUtils.clearCache(context);
                                        SpHelper.put(context, "timeend", 0L);
                                    }
                                    SpHelper.put(context, "woSwitch", bShow);
                                } else if (StringUtils.isNotEmpty(ispStatus) && ispStatus.length() == 3) {
                                    SpHelper.put(context, "cmccSwitch", Integer.parseInt(String.valueOf(ispStatus.charAt(0))));
                                    SpHelper.put(context, "cuccSwitch", Integer.parseInt(String.valueOf(ispStatus.charAt(1))));
                                    SpHelper.put(context, "ctccSwitch", Integer.parseInt(String.valueOf(ispStatus.charAt(2))));
                                    SpHelper.put(context, "woSwitch", 0);
                                }

                                // InitTracker is told of the success before the reporter reports
                                // it.
                                InitTracker.getInstance().onInitResult(context, true, processName, currentTimeMillis, elapsedRealtime, initstart);
                                reporter.reportSuccess(CoreDispatcher.INIT_SUCCESS, CoreDispatcher.INIT_SUCCESS, "初始化成功", "初始化成功", processName, currentTimeMillis, elapsedRealtime, initstart);
                            } else {
                                reporter.reportFailure(1002, 1002, s, "data isEmpty", processName, currentTimeMillis, elapsedRealtime, initstart);
                            }
                        } else {
                            reporter.reportFailure(1019, Integer.parseInt(retCode), s, "retCode failed", processName, currentTimeMillis, elapsedRealtime, initstart);
                        }
                    } else {
                        reporter.reportFailure(1019, 1019, "result isEmpty", "result isNotEmpty", processName, currentTimeMillis, elapsedRealtime, initstart);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.error("ExceptionNSVTask", "getOperatorData" + "--" + "Exception_e=", e);
                    reporter.reportFailure(1014, 1014, "getOperatorData" + "--" + "Exception_e=" + e, e.getClass().getSimpleName(), processName, currentTimeMillis, elapsedRealtime, initstart);
                }
            }

            @Override
            public void onFailure(int i, String msg) {
                reporter.reportFailure(1007, i, "getOperatorInfo()" + "__" + "onFailure" + "==" + msg, msg, processName, currentTimeMillis, elapsedRealtime, initstart);
            }
        }, false, "");
    }

    /**
     * Runs from init3. On first run nothing is stored, and on any mismatch with the built-in
     * version string, the new version is saved and both the init cache and the CoreDispatcher
     * state are reset, so cached server settings are not reused.
     */
    private void checkSdkVersion() {
        // 保存当前sdk版本，如果出现版本更新，需要重新初始化，不能使用上一个版本的缓存
        final String curSdkVersion = "2.4.4.1";
        String oldSdkVersion = SpHelper.get(context, "sdkVersion", "");
        if (StringUtils.isEmpty(oldSdkVersion) || !curSdkVersion.equals(oldSdkVersion)) {
            SpHelper.put(context, "sdkVersion", curSdkVersion);
            resetInitState();
            CoreDispatcher.getInstance().reset(context);
        }
    }

    /**
     * With initResult false, the next startInit always takes the network path. initFlag is zeroed
     * as well, but only the cache-age check reads it, and that check is not reached while
     * initResult is false.
     */
    private void resetInitState() {
        SpHelper.put(context, "initFlag", 0L);
        SpHelper.put(context, "initResult", false);
    }

    /**
     * 程序入口 请求数据
     */
    public void startInit(final int processName, final long currentTimeMillis, final long elapsedRealtime) {
        // Uptime at entry, passed to every report so the reporter can measure how long init took.
        long initstart = SystemClock.uptimeMillis();//初始化开始时间
        try {
            LogUtils.debug("ProcessNSVLogger", "initStart--processName=", processName);
            // Marks init as running even when called directly rather than through initAsync.
            SdkConfig.initState.set(SdkConfig.initRunning);
            reporter = new com.tencent.tendinsv.core.ResultReporter(context);
            boolean initResult = SpHelper.get(context, "initResult", false);
            // InitTracker first hears the cached result, possibly false, before any network work
            // starts.
            InitTracker.getInstance().onInitResult(context, initResult, processName, currentTimeMillis, elapsedRealtime, initstart);
            // The stored appId is the one the server returned. clientAppId is the caller's own
            // appId from the last request, so a change of appId is detected through clientAppId.
            String oldAppId = SpHelper.get(context, "appId", "");
            String clientAppId = SpHelper.get(context, "clientAppId", "");
            // A missing appId is reported as 1016 and nothing is requested.
            if (StringUtils.isEmpty(appId)) {
                reporter.reportFailure(1016, 1016, "AppId为空", "check_error", processName, currentTimeMillis, elapsedRealtime, initstart);
            } else {
                // A fresh request is made when there is no cached success, when no server appId is
                // stored, or when the caller's appId differs from the one last used. For example,
                // a cache built for "A" and a call for "B" saves "B" as clientAppId and refetches.
                if (!initResult || StringUtils.isEmpty(oldAppId) || !appId.equals(clientAppId)) {
                    SpHelper.put(context, "clientAppId", appId);
                    requestInitConfig(processName, currentTimeMillis, elapsedRealtime, initstart);
                } else {
                    // If initTimestart was never stored, the default is the current uptime, which
                    // makes the cache look brand new.
                    long cache_time = SpHelper.get(context, "initTimestart", SystemClock.uptimeMillis());
                    long expireTime = SpHelper.get(context, "initFlag", 3600L);
                    String accOff = SpHelper.get(context, "accOff", "0");
                    // On the cache path, a stored accOff of "1" also sets
                    // SdkConfig.accountAvailable to false. The network path only stores the flag.
                    if (StringUtils.isNotEmpty(accOff) && "1".equals(accOff)) {
                        SdkConfig.accountAvailable = false;
                        reporter.reportFailure(1032, 1032, "用户被禁用", "check_error", processName, currentTimeMillis, elapsedRealtime, initstart);
                    } else {
                        reporter.reportSuccess(CoreDispatcher.INIT_SUCCESS, CoreDispatcher.INIT_SUCCESS, "初始化成功", "cache", processName, currentTimeMillis, elapsedRealtime, initstart);
                        // The cached result is reported as success first, then refreshed in the
                        // background once it is older than initFlag seconds. For example, stored
                        // at 10,000 ms uptime and checked at 3,700,000 ms: (3,690,000 / 1000) =
                        // 3690 > 3600, so it refreshes. Both times use uptimeMillis, so they are
                        // only comparable within one boot; an uptime below the stored one (after a
                        // reboot) refreshes too.
                        if (SystemClock.uptimeMillis() < cache_time || (SystemClock.uptimeMillis() - cache_time) / 1000L > expireTime) {
                            requestInitConfig(processName, currentTimeMillis, elapsedRealtime, initstart);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("ExceptionNSVTask", "initStart" + "--" + "Exception_e=", e);
            reporter.reportFailure(1014, 1014, "initStart" + "--" + "Exception_e=" + e, e.getClass().getSimpleName(), processName, currentTimeMillis, elapsedRealtime, initstart);
        }
    }

    /**
     * Must be called before initAsync. It saves the arguments, initializes the other managers in
     * this order, and then runs the version check, which may clear cached init state.
     */
    public void init3(Context context, String appId, ExecutorService workExecutor) {
        this.appId = appId;
        this.context = context;
        this.workExecutor = workExecutor;
        SdkContext.init(context);
        TaskManager.getInstance().init(context, workExecutor);
        ConfigManager.getInstance().init(context, appId);
        ServiceManager.getInstance().init(context, appId, workExecutor);
        SessionManager.getInstance().init(context, appId);
        checkSdkVersion();
    }

    /**
     * 初始化 (SDK 异步初始化)
     */
    public void initAsync() {
        // The runnable runs on workExecutor. It starts the factory task on the pool, clears the
        // stored uuid, raises the thread's priority and then runs startInit synchronously on that
        // thread.
        Runnable initRunnable = new Runnable() {
            @Override
            public void run() {
                // The queue is unbounded, so the pool never grows past its eight core threads;
                // further tasks wait in the queue instead.
                if (threadPool == null || threadPool.isShutdown()) {
                    // 核心线程数 8，空闲线程 120 秒后回收
                    threadPool = new ThreadPoolExecutor(8, Integer.MAX_VALUE,
                            120L,
                            TimeUnit.SECONDS,
                            new LinkedBlockingDeque<Runnable>());
                }
                threadPool.execute(new com.tencent.tendinsv.utils.InitTaskFactory().createTask());
                SpHelper.put(context, "uuid", "");
                // -20 is the most urgent Linux nice value. It applies to the executor thread
                // running this runnable, so later tasks on that thread keep the raised priority.
                android.os.Process.setThreadPriority(-20);
                startInit(1, System.currentTimeMillis(), SystemClock.uptimeMillis());
            }
        };
        // getAndSet both claims the running state and reads the previous one in a single atomic
        // step. If it was already running, the call is only logged and nothing is queued.
        if (SdkConfig.initRunning == SdkConfig.initState.getAndSet(SdkConfig.initRunning)) {
            LogUtils.error("ExceptionNSVTask", "Initialization is in progress");
        } else {
            workExecutor.execute(initRunnable);
        }
    }

    /**
     * Uses the ctcc credentials stored by the last successful init; if none were stored, the
     * defaults are empty strings. Debug builds pass a TraceLogger that forwards CtAuth's messages
     * to LogUtils, and other builds pass null.
     */
    public void initCtAuth() {
        try {
            String ctccAppid = SpHelper.get(context, "ctccAppid", "");
            String ctccAppkey = SpHelper.get(context, "ctccAppkey", "");
            if (SdkConfig.debug) {
                CtAuth.getInstance().init(context, ctccAppid, ctccAppkey, new TraceLogger() {
                    @Override
                    public void debug(String tag, String msg) {
                        LogUtils.debug("TraceNSVLogger", "debug--S==", tag, "_S1==", msg);
                    }

                    @Override
                    public void info(String tag, String msg) {
                        LogUtils.debug("TraceNSVLogger", "info--S==", tag, "_S1==", msg);
                    }

                    @Override
                    public void warn(String tag, String msg, Throwable throwable) {
                        LogUtils.debug("TraceNSVLogger", "warn--S==", tag, "_S1==", msg, "_Throwable==", throwable);
                    }
                });
            } else {
                CtAuth.getInstance().init(context, ctccAppid, ctccAppkey, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.debug("TraceNSVLogger", "Throwable--t", t);
        }
    }


}
