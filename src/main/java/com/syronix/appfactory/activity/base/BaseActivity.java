/*
 * Base activity that adds shared behaviour on top of ZybBaseActivity. It provides a lazily created
 * dialog helper, which also serves as the loading dialog, and an immersive switch that drives both
 * status-bar and full-screen layout. Delayed tasks are kept in a static list; each resume
 * reschedules them against the time already elapsed, and each pause cancels them. Every resume
 * samples heap usage into process-wide peak and average figures. Result callbacks keyed by request
 * code fire only when a user session exists. Slide transitions are applied on start and on finish
 * unless one was already set.
 */
package com.syronix.appfactory.activity.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.callback.ActivityResultCallback;
import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.quatanix.app.user.account.UserSessionManager;
import com.syronix.appfactory.R;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.design.dialog.DialogBuilderFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends ZybBaseActivity {
    protected List<WebAction> webActions = new ArrayList<WebAction>();
    public long animDuration2 = 300;
    public boolean active;
    /**
     * Passed to the QQ SDK for its result codes in onActivityResult. While this is null, those
     * results are not forwarded.
     */
    private com.tencent.tauth.IUiListener qqAuthListener;
    private DialogBuilderFactory dialogHelper;

    @Override
    public ActivityDialog getLoadingDialog() {
        return getDialogHelper();
    }

    public void setQqAuthListener(com.tencent.tauth.IUiListener qqAuthListener) {
        this.qqAuthListener = qqAuthListener;
    }

    /**
     * An immersive screen lays its content under the status bar and colours the bar itself.
     */
    public boolean useImmersiveStyle() {
        // useCustomStatusBar and useFullScreenLayout both return this value, so overriding it
        // switches both together.
        return false;
    }

    @Override
    public boolean useCustomStatusBar() {
        return useImmersiveStyle();
    }

    @Override
    public boolean useFullScreenLayout() {
        return useImmersiveStyle();
    }

    public DialogBuilderFactory getDialogHelper() {
        // Created once on first use. getLoadingDialog returns this same instance.
        if (dialogHelper == null) {
            dialogHelper = new DialogBuilderFactory();
        }
        return dialogHelper;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public ArrayMap<String, String> getStringCache() {
        // Recreated on demand. onDestroy clears and nulls it, so a call after destroy returns a
        // fresh empty map.
        if (extras2 == null) {
            extras2 = new ArrayMap<String, String>();
        }
        return extras2;
    }

    private SparseArray<Object> tags = new SparseArray<Object>();
    private int requestCodeBase = 1 << 4;
    /**
     * Both maps are keyed by request code. onActivityResult removes and runs an entry only when a
     * user session exists; otherwise the entry stays for a later result with the same code.
     */
    private SparseArray<ActivityResultCallback> activityResultCallbacks = new SparseArray<ActivityResultCallback>();
    private SparseArray<ActivityResultCallback> secondaryResultCallbacks = new SparseArray<ActivityResultCallback>();
    private int pendingRequestCode = -1;

    private ArrayMap<String, String> extras2;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The task list is static and shared by every instance. This activity therefore gets a new
        // handler and rebinds each task's activityRef to itself before rescheduling.
        if (pendingTasks != null && pendingTasks.size() > 0) {
            handler = new Handler();
            for (DelayedTask t : pendingTasks) {
                t.activityRef = new WeakReference<BaseActivity>(this);
            }
            resumeDelayedTasks();
        }

        //页面可见时采样内存占用
        Runtime runtime = Runtime.getRuntime();
        // Fraction of the maximum heap in use. For example, total 64 MB, free 16 MB and max 256 MB
        // give 48/256 = 0.1875.
        float useMemory = (runtime.totalMemory() - runtime.freeMemory()) * 1.0f / (runtime.maxMemory());
        if (useMemory > peakMemory)
            peakMemory = useMemory;
        // Running mean that uses the old count on the left and the incremented count as the
        // divisor. For example, an average of 0.2 over 4 samples plus a new 0.3 gives (0.8 + 0.3)
        // / 5 = 0.22.
        averageMemory = (averageMemory * sampleCount + useMemory) / (++sampleCount);
        // Reset on every resume, so finish applies the default slide unless a transition is set
        // after this point.
        transitionOverridden = false;
    }


    /**
     * Static, so the peak, average and sample count cover every BaseActivity instance in the
     * process.
     */
    private static float averageMemory = 0f;
    private static float peakMemory = 0f;
    private static int sampleCount = 0;

    private static ArrayList<DelayedTask> pendingTasks;
    private Handler handler;

    void resumeDelayedTasks() {
        if (pendingTasks == null || handler == null || pendingTasks.size() <= 0)
            return;
        for (DelayedTask task : pendingTasks) {

            // The remaining delay is the full delay minus the time since startTime. For example,
            // delay 5000 ms started 3000 ms ago is posted with 2000 ms. Once the elapsed time
            // reaches the delay, the task is posted to run at once.
            long since = System.currentTimeMillis() - task.startTime;
            long actualDelay = task.delay - since;
            if (actualDelay > 0) {
                handler.removeCallbacks(task.runnable);
                handler.postDelayed(task.runnable, actualDelay);
            } else {
                handler.post(task.runnable);
            }

        }
    }

    /**
     * Removes this handler's pending runnables and drops the handler, so tasks do not run while
     * paused. They stay in the static list for the next onResume.
     */
    private void checkMainThread() {
        if (pendingTasks != null && handler != null && pendingTasks.size() > 0) {
            for (DelayedTask task : pendingTasks) {
                if (handler != null) {
                    handler.removeCallbacks(task.runnable);
                }

            }
        }
        handler = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        tags.clear();
        // Cancels downloads tied to this activity.
        NetDownloader.cancel(this);
        if (extras2 != null) {
            extras2.clear();
            extras2 = null;
        }
    }

    /**
     * Set by every overridePendingTransition call, including the one in startActivityForResult.
     */
    private boolean transitionOverridden;

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
        transitionOverridden = true;
    }

    @Override
    public void finish() {
        super.finish();

        // The slide-back animation is added only when no transition has been set since the last
        // onResume.
        if (!transitionOverridden) {
            overridePendingTransition(R.anim.common_activity_slide_in_left,
                    R.anim.common_activity_slide_out_right);
        }
        tags.clear();
        NetDownloader.cancel(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        checkMainThread();
    }

    @Override
    public void onBackPressed() {
        try {
            // An IllegalStateException from the superclass is logged and swallowed, so a back
            // press never crashes on it.
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The session is read once and gates both callback maps for this result.
        boolean hasUser = UserSessionManager.hasSession();
        ActivityResultCallback callback1 = this.activityResultCallbacks.get(requestCode);
        if (callback1 != null && hasUser) {
            this.activityResultCallbacks.remove(requestCode);
            callback1.call();
        }
        ActivityResultCallback callback2 = this.secondaryResultCallbacks.get(requestCode);
        if (callback2 != null && hasUser) {
            this.secondaryResultCallbacks.remove(requestCode);
            callback2.call();
        }

        // QQ SDK 回调
        if (requestCode == 10103 || requestCode == 10104) {
            if (qqAuthListener != null) {
                try {
                    com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, qqAuthListener);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Pending work with a delay measured from startTime, which is wall-clock milliseconds compared
     * against System.currentTimeMillis in resumeDelayedTasks.
     */
    public static class DelayedTask {
        WeakReference<BaseActivity> activityRef;
        Runnable runnable;
        long delay;
        long startTime;

        private int id;

        @Override
        public boolean equals(Object o) {
            if (o instanceof DelayedTask) {
                DelayedTask task = (DelayedTask) o;
                // Equality depends only on id, whatever the runnable, delay or start time.
                return id == task.id;
            }
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (ActivityNotFoundException ee) {
            ee.printStackTrace();
            // In QA mode a missing target activity is rethrown. Otherwise it is logged, and the
            // transition below still runs.
            if (BaseApplication.isQaMode()) {
                throw ee;
            }
        }

        overridePendingTransition(R.anim.common_activity_slide_in_right,
                R.anim.common_activity_slide_out_left);
    }
}
