/*
 * Stores the listener given to initialize and hands the account init to AccountInitManager on its
 * single work thread. The outcome comes back through onInitResult, called by ResultReporter. Every
 * listener call is posted to a main-thread Handler, so listeners run on the main thread whichever
 * thread produced the result. The initialized flag is set only by a 1022 result and cleared by
 * reset, and it picks the failure text for number and token requests.
 */
package com.tencent.tendinsv.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tendinsv.callback.InitStatusListener;
import com.tencent.tendinsv.callback.LoginTokenStatusListener;
import com.tencent.tendinsv.callback.PhoneInfoCallback;
import com.tencent.tendinsv.info.AccountInitManager;
import com.tencent.tendinsv.info.DeviceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's steps and hands each result to its listener on the main thread. The number and
 * the token come from the carrier's own SDK; none is in this build, so after a successful init
 * those requests answer 1023 (failed) and the app falls back to its code login.
 */
public class CoreDispatcher {
    public static final int INIT_SUCCESS = 1022;
    public static final int FAILED = 1023;
    private static final CoreDispatcher instance = new CoreDispatcher();

    /**
     * Bound to the main looper at construction, so posts reach the main thread even when the
     * singleton is created elsewhere.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService workExecutor = Executors.newSingleThreadExecutor();
    /**
     * init keeps the application context, but initialize overwrites it with the context as passed.
     * failure() uses whichever is current for the operator lookup.
     */
    private Context context;
    private InitStatusListener initStatusListener;
    private volatile boolean initialized;

    public static CoreDispatcher getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void initialize(int type, Context context, String appId, InitStatusListener listener) {
        this.context = context;
        initStatusListener = listener;
        AccountInitManager manager = AccountInitManager.getInstance();
        // The dispatcher's executor goes to the manager, so the init work runs on this single
        // thread; initAsync then starts it.
        manager.init3(context, appId, workExecutor);
        manager.initAsync();
    }

    /** The init's outcome, from ResultReporter. */
    void onInitResult(final int code, final String msg) {
        // Any code but 1022 clears the flag, so a failed re-init also makes later requests report
        // the not-initialised message.
        initialized = code == INIT_SUCCESS;
        // The listener is captured now, so the posted call uses the one current when the result
        // arrived.
        final InitStatusListener listener = initStatusListener;
        if (listener != null) {
            mainHandler.post(() -> listener.getInitStatus(code, msg));
        }
    }

    public void setPhoneInfoCallback(final PhoneInfoCallback callback) {
        // The message is built on the caller's thread, reflecting the state at request time, while
        // the callback always gets 1023. A null callback fails only later, on the main thread.
        final String msg = failure();
        mainHandler.post(() -> callback.getPhoneInfoStatus(FAILED, msg));
    }

    public void setLoginTokenStatusListener(final LoginTokenStatusListener listener) {
        final String msg = failure();
        mainHandler.post(() -> listener.getLoginTokenStatus(FAILED, msg));
    }

    public void reset(Context context) {
        initialized = false;
    }

    private String failure() {
        // Before a successful init this text is returned; after a 1022 result the text names the
        // operator from DeviceInfo.
        if (!initialized) {
            return "SDK not initialised";
        }
        return "no carrier SDK for " + DeviceInfo.getInstance().getOperator(context);
    }
}
