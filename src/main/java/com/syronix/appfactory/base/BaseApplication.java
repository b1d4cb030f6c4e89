package com.syronix.appfactory.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.startup.AppInitializer;

import com.baidu.homework.common.async.AsyncExecutor;
import com.baidu.homework.common.async.ThreadTask;
import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.ProcessUtils;
import com.baidu.homework.common.utils.StatusBarUtils;
import com.baidu.homework.framework.AppFlags;
import com.bytedance.apm.agent.v2.instrumentation.AppAgent;
import com.quatanix.app.InitActivity;
import com.quatanix.app.monitor.apm.ApmMonitor;
import com.quatanix.app.permission.prefs.PrivacyPrefs;
import com.quatanix.app.user.account.UserSessionManager;
import com.syronix.appfactory.base.shake.ShakeDebugLauncher;
import com.syronix.appfactory.base.tasks.AdjustManagerInitializer;
import com.syronix.appfactory.base.tasks.AntispamManagerInitializer;
import com.syronix.appfactory.base.tasks.ArouterManagerInitializer;
import com.syronix.appfactory.base.tasks.DatabaseManagerInitializer;
import com.syronix.appfactory.base.tasks.DirectoryManagerInitializer;
import com.syronix.appfactory.base.tasks.HybridManagerInitializer;
import com.syronix.appfactory.base.tasks.LogManagerInitializer;
import com.syronix.appfactory.base.tasks.NetworkManagerInitializer;
import com.syronix.appfactory.base.tasks.StatisticsManagerInitializer;
import com.syronix.appfactory.common.utils.OsTypeUtil;
import com.syronix.common.lifecycle.ApplicationObserver;
import com.syronix.plugin.monitor.EventBuffer;
import com.syronix.plugin.monitor.PluginMonitor;
import com.syronix.plugin.monitor.impl.BoundedEventBuffer;
import com.dradenor.adid.AdIdProvider;
import com.dradenor.base.LoginStateNotifier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;

public class BaseApplication extends Application {

    // Initialization
    static BaseApplication instance;
    static Application applicationContext;

    // App Top Activity
    private static WeakReference<Activity> currentActivityRef;

    private static String channel = "";
    private static int versionCode = 0;
    private static String versionName = "";

    private static boolean enabled = true;
    private static String adId;

    private static DisplayMetrics displayMetrics;

    private AppFlags sdkManager;

    private boolean initialized;

    private EventBuffer eventBuffer;

    private Handler mainHandler;

    private boolean deferredStarted;

    private TokenRefresher tokenRefresher;
    private Runnable delayedTask;

    public BaseApplication() {
        AppAgent.onTrace("<init>", true);
        initialized = false;
        eventBuffer = new BoundedEventBuffer(10);
        mainHandler = new Handler();
        deferredStarted = false;
        delayedTask = new Runnable() {
            @Override
            public void run() {
                tickMonitor();
            }
        };
        AppAgent.onTrace("<init>", false);
    }

    public static DisplayMetrics getDisplayMetrics2() {
        if ( displayMetrics == null ) {
            displayMetrics = applicationContext.getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    @Override
    protected void attachBaseContext(Context base) {
        AppAgent.onTrace("attachBaseContext", true);
        super.attachBaseContext(base);
        MultiDex.install(base);
        AppAgent.onTrace("attachBaseContext", false);
    }
    public static BaseApplication getInstance() {
        if ( instance == null ) {
            instance = (BaseApplication) applicationContext;
        }
        return instance;
    }

    // Get top Actiity
    public static Activity getCurrentActivity() {
        if ( currentActivityRef == null ) {
            return null;
        }
        return currentActivityRef.get();
    }

    // Set top Activity
    public static void setCurrentActivity(Activity ctx) {
        currentActivityRef = new WeakReference<Activity>(ctx);
    }

    public static boolean isQaMode() {
        return isQaVersion();
    }

    public static boolean isQaVersion() {
        return getVersionName().toUpperCase().endsWith("_QA");
    }

    public static Application getApplication() {
        return applicationContext;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getChannel() {
        if ( TextUtils.isEmpty(channel) ) return "nochannel";
        return channel;
    }

    public static boolean isChannel(String ch) {
        return channel != null && channel.equals(ch);
    }

    public static String getAdId() {
        return adId;
    }

    @Override
    public void onCreate() {
        AppAgent.onTrace("onCreate", true);
        super.onCreate();

        if ( isQaMode() ) {
            PluginMonitor.install(eventBuffer);
        }
        applicationContext = this;
        sdkManager = new AppFlags(this, new AppInfoProvider());

        if ( PrivacyPrefs.isPrivacyConfirmed(this) ) {
            initSdks();
        }
        AppAgent.onTrace("onCreate", false);
    }

    public void initSdks() {
        initVersionAndIds();

        sdkManager.init();

        AppInitializer appInit = AppInitializer.getInstance(this);

        // 获取进程名
        String processName = ProcessUtils.getProcessName(applicationContext);

        // 主进程
        boolean isMainProcess = applicationContext.getPackageName().equals(processName);
        appInit.initializeComponent(ArouterManagerInitializer.class);
        appInit.initializeComponent(NetworkManagerInitializer.class);

        initAppSettings();

        if ( isMainProcess ) {
            AsyncExecutor.execute(new ThreadTask() {
                @Override
                public void doWork() {
                    // 自定义崩溃捕捉
                    CrashReporter.installCrashHandler(applicationContext);
                }
            });
            initDeferredComponents();
        } else {
            CrashReporter.installCrashHandler(applicationContext);
        }

        initLoginState();
        if ( isQaMode() ) {
            ShakeDebugLauncher.register();
        }
    }

    private void initLoginState() {
        registerLoginStateListener();
    }

    //注册登录状态
    private void registerLoginStateListener() {
        LoginStateNotifier.addListener(new LoginStateNotifier.Listener() {

            boolean loggedIn = false;

            @Override
            public void onStateChanged(int i) {
                updateLoginState(i);
            }

            // states 1 and 2 count as logged in
            public void updateLoginState(int loginState) {
                boolean isLogin = loginState == 1
                        || loginState == 2;
                boolean hasChanged = (isLogin && !loggedIn) || (!isLogin && loggedIn);
                if ( hasChanged ) {
                    loggedIn = isLogin;
                    UserSessionManager.onLoginStateChanged();
                }
            }
        });
    }

    private void initDeferredComponents() {
        if ( initialized == false ) {
            AsyncExecutor.execute(new ThreadTask() {
                @Override
                public void doWork() {

                    // init class async load
                    try {
                        Class.forName(InitActivity.class.getName());
                        Class.forName(DeviceUtils.class.getName());
                        Class.forName(StatusBarUtils.class.getName());
                        OsTypeUtil.getOsType();
                    } catch ( ClassNotFoundException e ){
                        e.printStackTrace();
                    }

                }
            });

            // init component
            AppInitializer appInit = AppInitializer.getInstance(this);

            // 初始化DB管理
            appInit.initializeComponent(DirectoryManagerInitializer.class);
            appInit.initializeComponent(DatabaseManagerInitializer.class);
            appInit.initializeComponent(AntispamManagerInitializer.class);

            // 初始化Logger管理
            appInit.initializeComponent(LogManagerInitializer.class);
            // 初始化离线管理
            appInit.initializeComponent(HybridManagerInitializer.class);

            appInit.initializeComponent(StatisticsManagerInitializer.class);

            // 获取Activity Context
            applicationContext.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());

            //初始化第三方渠道归因
            appInit.initializeComponent(AdjustManagerInitializer.class);

            initialized = true;
            tokenRefresher = new TokenRefresher();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    private void initVersionAndIds() {
        versionCode = 100;
        versionName = "1.0.0";
        enabled = true;
        adId = AdIdProvider.INSTANCE.getAdId(applicationContext);
        loadChannel();
    }

    private void loadChannel() {
        InputStream fileInput = null;
        BufferedReader reader = null;
        try {
            fileInput = applicationContext.getAssets().open("channel", AssetManager.ACCESS_BUFFER);
            reader = new BufferedReader(new InputStreamReader(fileInput, Charset.forName("UTF-8")));
            channel = reader.readLine();
            if ( channel == null ) {
                channel = "";
            }
        } catch ( Throwable e1 ) {
            channel = "";
        } finally {
            if ( fileInput != null ) {
                try {
                    fileInput.close();
                } catch ( IOException e2 ) {
                    e2.printStackTrace();
                }
            }
            if ( reader != null ) {
                try {
                    reader.close();
                } catch ( IOException e2 ) {
                    e2.printStackTrace();
                }
            }
        }
    }

    private void initAppSettings() {
        ApmMonitor.init2();
    }



    @Override
    public void onLowMemory() {
        super.onLowMemory();

        NetDownloader.clearMemoryCache();
    }


    public void startMonitor() {
        if ( tokenRefresher != null ) {
            this.tokenRefresher.start();
        }
    }

    public void stopMonitor() {
        if ( tokenRefresher != null ) {
            this.tokenRefresher.stop();
        }
    }

    public void tickMonitor() {
        if ( tokenRefresher != null ) {
            this.tokenRefresher.requestToken();
        }
    }

    public void addMonitorListener(TokenRefresher.TokenUpdateListener listener) {
        if ( tokenRefresher != null ) {
            this.tokenRefresher.setListener(listener);
        }
    }
}
