/*
 * Base activity that wraps every content view in a SwapBackLayout, can turn the status bar
 * translucent and colour it, and holds per-activity storage. The setContentView overrides call
 * useTransparentStatusBar before setting the content, and applyStatusBar after it when that
 * returned true. Subclasses tune this through overridable flags and getDefaultStatusBarColor.
 * Extras and the string cache are checked for the main thread, while keyed objects are guarded by
 * a lock. onDestroy clears the keyed objects and string cache and cancels this activity's network
 * requests.
 */
package com.baidu.homework.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.net.NetRequestManager;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.baidu.homework.config.AppConfig;
import com.dradenor.lib.R;
import com.dradenor.report.ErrorReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ZybBaseActivity extends FragmentActivity {
    private Map<String, Object> extras; // ensure to run on UI thread

    /**
     * Guarded by lock, so unlike extras and the string cache it may be used from any thread.
     */
    private final SparseArray<Object> keyedObjects = new SparseArray<>();
    private final Object lock = new Object();

    private ArrayMap<String, String> stringCache; // ensure to run on UI thread

    private static ArrayMap<String, String> globalData; // ensure to run on UI thread

    private DialogUtil loadingDialog;

    private SwapBackLayout swapBackLayout;

    /**
     * Null means getDefaultStatusBarColor is used; applyStatusBar sets it to 0 when icon styling
     * fails.
     */
    protected Integer statusBarColor;


    public long animDuration = 300;

    /**
     * 注意：Extras 与 Activity 生命期相同，谨慎使用。
     *
     * @param key   extra key
     * @param value may be any type
     */
    public void putExtra(String key, Object value) {
        // The map is created on the first put; getExtra returns null until then.
        checkMainThread();
        if (extras == null) {
            extras = new HashMap<>();
        }

        extras.put(key, value);
    }

    /**
     * 注意：Extras 与 Activity 生命期相同，谨慎使用。
     */
    public Object getExtra(String key) {
        checkMainThread();
        if (extras != null) {
            return extras.get(key);
        }
        return null;
    }

    /**
     * 获取loading dialog 单例
     */
    public DialogUtil getLoadingDialog() {
        // Created lazily on the first call and reused after that, with no thread check.
        if (loadingDialog == null)
            loadingDialog = new DialogUtil();
        return loadingDialog;
    }

    /**
     * 注意：key 与己存在，将替换掉原来的object
     */
    public void putKeyedObject(int key, Object obj) {
        synchronized (lock) {
            keyedObjects.put(key, obj);
        }
    }

    /**
     * @return 是否真的移除了，false 表示之前不存在
     */
    public boolean removeKeyedObject(int key) {
        synchronized (lock) {
            // A key stored with a null value counts as absent, so the result is false for it as
            // well as for a missing key.
            boolean exists = keyedObjects.get(key) != null;
            keyedObjects.remove(key);
            return exists;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // useTransparentStatusBar makes the status bar translucent as a side effect, so it runs
        // before the content goes in. applyStatusBar needs the content attached because it reads
        // the child of android.R.id.content.
        boolean transparent = useTransparentStatusBar();
        super.setContentView(wrapWithSwapBack(View.inflate(this, layoutResID, null)));
        if (transparent)
            applyStatusBar();
    }

    @Override
    public void setContentView(View view) {
        boolean transparent = useTransparentStatusBar();
        super.setContentView(wrapWithSwapBack(view));
        if (transparent)
            applyStatusBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        boolean transparent = useTransparentStatusBar();
        super.setContentView(wrapWithSwapBack(view), params);
        if (transparent)
            applyStatusBar();
    }


    private View wrapWithSwapBack(View child) {
        // A view that already is a SwapBackLayout is kept as the wrapper; any other view is placed
        // full size inside a new one.
        if (child instanceof SwapBackLayout) {
            swapBackLayout = (SwapBackLayout) child;
        } else {
            swapBackLayout = new SwapBackLayout(child.getContext());
            swapBackLayout.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (swapBackLayout.getChildCount() > 0) {
            View mContentView = swapBackLayout.getChildAt(0);
            int backgroundRes = getBackgroundColorRes();
            // The default background goes only to a first child that has no background of its own;
            // a subclass returning 0 or less from getBackgroundColorRes skips it.
            if (mContentView != null && mContentView.getBackground() == null && backgroundRes > 0) {
                mContentView.setBackgroundResource(backgroundRes);
            }
        }
        return swapBackLayout;
    }

    protected int getBackgroundColorRes() {
        return R.color.common_activity_background;
    }

    public SwapBackLayout getSwapBackLayout() {
        return swapBackLayout;
    }

    public void setSwapBackEnabled(boolean enabled) {
        if (swapBackLayout != null) {
            swapBackLayout.setEnabled(enabled);
        }
    }

    protected boolean useTransparentStatusBar() {
        // All three must hold: API 19 or higher, the app config flag and swap-back support. The
        // translucent status is applied here, not by the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppConfig.isTransparentStatusBarEnabled() && supportsSwapBack()) {
            StatusBarHelper.setTranslucentStatus(this);
            return true;
        }
        return false;
    }

    // supports bright status bars
    protected void applyStatusBar() {
        // Windows with FLAG_FULLSCREEN get no status bar treatment.
        if (!isFullscreen()) {
            StatusBarHelper.initStatusBar((Context) this);
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            View mChildOfContent = contentView.getChildAt(0);
            if (mChildOfContent != null) {
                // Content fits the system windows unless the screen asks for a full-screen layout;
                // in that case the flags below let it draw behind the status bar.
                mChildOfContent.setFitsSystemWindows(!useFullScreenLayout());
            }
            if (useFullScreenLayout()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // A screen that colours its own status bar keeps that colour.
            Integer targetColor = useCustomStatusBar() ? null : getStatusBarColor();
            // A null target leaves the status bar colour untouched.
            if (targetColor != null) {
                if (useDarkStatusIcons()) {
                    // If the icon style cannot be set, the colour falls back to 0, which is fully
                    // transparent. It is also stored, so later getStatusBarColor calls return 0
                    // too.
                    if (!StatusBarHelper.setDarkStatusIcons(this)) {
                        targetColor = 0;
                        statusBarColor = targetColor;
                    }
                } else {
                    if (!StatusBarHelper.setLightStatusIcons(this)) {
                        targetColor = 0;
                        statusBarColor = targetColor;
                    }
                }
                StatusBarHelper.setStatusBarColor(this, targetColor);
            }
        }
    }

    public final Integer getStatusBarColor() {
        return statusBarColor == null ? getDefaultStatusBarColor() : statusBarColor;
    }

    protected Integer getDefaultStatusBarColor() {
        return getResources().getColor(R.color.status_bar_default);
    }

    public boolean useDarkStatusIcons() {
        return true;
    }

    public boolean useCustomStatusBar() {
        return false;
    }

    public boolean useFullScreenLayout() {
        return false;
    }

    public boolean supportsSwapBack() {
        return true;
    }

    public boolean isFullscreen() {
        // Any set FLAG_FULLSCREEN bit makes the result true.
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0;
    }

    /**
     * 可以在整个生命期使用的，字符串缓存，可用于详情初始化的数据，例如：课程ID，标题等
     */
    public ArrayMap<String, String> getStringCache() {
        // Created lazily and kept until onDestroy clears and drops it.
        checkMainThread();
        if (stringCache == null) {
            stringCache = new ArrayMap<>();
        }
        return stringCache;
    }

    /**
     * 用于传递使用完成后，需要立刻清除的数据，使用后请手动 clear 数据，避免遗留
     */
    public static ArrayMap<String, String> getGlobalData() {
        checkMainThread();
        if (globalData == null) {
            globalData = new ArrayMap<>();
        }
        return globalData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Extras and the static global data are not cleared here.
        synchronized (lock) {
            keyedObjects.clear();
        }
        NetRequestManager.cancelRequests(this);
        if (stringCache != null) {
            stringCache.clear();
            stringCache = null;
        }
    }

    private static void checkMainThread() {
        // Debug builds throw at the offending call; other builds only report it and continue.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            RuntimeException e = new RuntimeException("Call NOT in main thread");
            if (AppConfig.isDebug()) {
                throw e;
            } else {
                ErrorReporter.report("ZybBaseActivity", e);
            }
        }
    }

    // SDK 26 下透明窗口解除屏幕方向锁定
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(AppConfig.isOrientationFixEnabled()) {
            // SDK_INT equals O only on API 26, so other versions skip this. It runs before
            // super.onCreate, so the cleared orientation is already set when the framework's
            // onCreate runs.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
                unlockScreenOrientation();
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 判断窗口是否透明
     */
    private boolean isWindowTranslucent() {
        boolean translucent = false;
        // Reads the internal Window styleable attributes and passes them to the hidden
        // ActivityInfo.isTranslucentOrFloating. Any reflection failure leaves the result false, so
        // no unlock happens.
        try {
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            TypedArray typedArray = obtainStyledAttributes((int[]) windowField.get(null));
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            translucent = (Boolean) method.invoke(null, typedArray);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return translucent;
    }

    /**
     * 解锁屏幕方向
     */
    private boolean unlockScreenOrientation() {
        try {
            // Sets screenOrientation on the private mActivityInfo field to
            // SCREEN_ORIENTATION_UNSPECIFIED. It returns false if reflection fails, and onCreate
            // ignores the result.
            Field mActivityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfoField.setAccessible(true);
            ActivityInfo mActivityInfoValue = (ActivityInfo) mActivityInfoField.get(this);
            mActivityInfoValue.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            mActivityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
