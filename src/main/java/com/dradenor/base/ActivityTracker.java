package com.dradenor.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps track of the state of all of the android activities running.
 */
public class ActivityTracker{

    /**
     * States of a single activity.
     */
    static final class ActivityStatus {
        static final int CREATED = 1;
        static final int STARTED = 2;
        static final int RESUMED = 3;
        static final int PAUSED = 4;
        static final int STOPPED = 5;
        static final int DESTROYED = 6;
    }

    /**
     * Summarized states of the whole application.
     */
    static final class ApplicationState {
        static final int UNKNOWN = 0;
        static final int HAS_RUNNING_ACTIVITIES = 1;
        static final int HAS_PAUSED_ACTIVITIES = 2;
        static final int HAS_STOPPED_ACTIVITIES = 3;
        static final int HAS_DESTROYED_ACTIVITIES = 4;
    }

    /**
     * Interface to be notified of changes in ActivityStatus.
     */
    public interface ActivityStateListener {
        /**
         * Called when the state of an activity has changed.
         */
        void onStateChanged(Activity activity, int newState);
    }

    /**
     * Callback interface for when the application's visibility state changes.
     */
    public interface AppStateListener {
        /**
         * @param newState The new application state
         */
        void onAppStateChanged(int newState);
    }

    /**
     * Callback interface for when the main activity focus state changes.
     */
    public interface ActivityFocusListener {
        /**
         * @param activity The activity whose focus changed.
         * @param hasFocus Whether the main activity got focus.
         */
        void onFocusChanged(Activity activity, boolean hasFocus);
    }

    /**
     * Notified when the app moves between foreground and background.
     */
    public interface ForegroundListener {

        /**
         * Triggered when the app enters the foreground.
         */
        void onForeground();

        /**
         * Triggered when the app leaves the foreground.
         */
        void onBackground();
    }

    // Not a supported class.
    private ActivityTracker() { }

    /**
     * Add a {@link ActivityFocusListener} to be notified on the focus changes for the current
     * activity.
     * @param listener A listener to receive focus change updates.
     */
    public static void addWindowFocusListener(ActivityFocusListener listener) {
        // Requires init first. The list ignores null and duplicate listeners.
        assert isInitialized();
        windowFocusListeners.add(listener);
    }

    /**
     * Proxy around an activity's original Window.Callback. Focus changes go to the original
     * callback first and then to every focus listener; all other calls are forwarded unchanged.
     */
    static class WindowCallbackHandler implements InvocationHandler {

        private final Window.Callback wrappedCallback;
        private final Activity activity;

        public WindowCallbackHandler(Activity activity, Window.Callback wrappedCallback) {
            this.wrappedCallback = wrappedCallback;
            this.activity = activity;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Matched by method name and a single Boolean argument; the length check runs only
            // once the name matches.
            if (method.getName().equals("onWindowFocusChanged")
                    && args.length == 1
                    && args[0] instanceof Boolean) {
                dispatchFocus((Boolean) args[0]);
                return null;
            }
            try {
                return method.invoke(wrappedCallback, args);
            } catch (InvocationTargetException e) {
                // An AbstractMethodError from the target is rethrown unwrapped; any other target
                // failure stays wrapped.
                if (e.getCause() instanceof AbstractMethodError) {
                    throw e.getCause();
                }
                throw e;
            }
        }

        public void dispatchFocus(boolean hasFocus) {
            wrappedCallback.onWindowFocusChanged(hasFocus);
            for (ActivityFocusListener listener : windowFocusListeners) {
                listener.onFocusChanged(activity, hasFocus);
            }

        }
    }

    // Map of all live activities to their tracked state. Entries are removed once the
    // activity is destroyed.
    private static final Map<Activity, ActivityState> activityStates = Collections.synchronizedMap(
            new HashMap<Activity, ActivityState>());

    // Holds the activity currently considered to be in the foreground.
    private static Activity foregroundActivity;

    // Holds the current state of the application. Updated whenever an activity state changes.
    private static int appState = ApplicationState.UNKNOWN;

    // Holds the last state of the application (between foreground/background) we dispatched.
    private static boolean inForeground;

    // Lists of all currently registered listeners.
    private static final CallbackList<ActivityStateListener> activityStateListeners =
            new CallbackList<>();
    private static final CallbackList<AppStateListener> appStateListeners =
            new CallbackList<>();
    private static final CallbackList<ForegroundListener> foregroundListeners =
            new CallbackList<>();
    private static final CallbackList<ActivityFocusListener> windowFocusListeners =
            new CallbackList<>();

    /**
     * Returns true if the this has been initialized.
     */
    public static boolean isInitialized() {
        // appState stays UNKNOWN until init, so it doubles as the initialized flag.
        synchronized (activityStates) {
            return appState != ApplicationState.UNKNOWN;
        }
    }

    /**
     * Initializes the Activity that tracks the state of Activities for the application.
     */
    public static void init(Application application) {
        assert !isInitialized();
        synchronized (activityStates) {
            appState = ApplicationState.HAS_DESTROYED_ACTIVITIES;
        }
        // Window focus changes also update the foreground activity.
        addWindowFocusListener(new ActivityFocusListener() {
            @Override
            public void onFocusChanged(Activity activity, boolean hasFocus) {
                // The activity is no longer considered to be in the foreground if it is stopped.
                if (hasFocus && activity != foregroundActivity) {
                    // Untracked activities read as DESTROYED here, so they never take the
                    // foreground through focus alone.
                    int state = getActivityState(activity);
                    if (state != ActivityStatus.STOPPED && state != ActivityStatus.DESTROYED) {
                        foregroundActivity = activity;
                    }
                }
            }
        });
        application.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onActivityStateChanged(activity, ActivityStatus.CREATED);

                // Wrap the window callback to be notified of focus changes.
                Window.Callback callback = activity.getWindow().getCallback();
                // Wrapping happens right after CREATED is recorded, so the activity is already
                // tracked when its first focus event arrives.
                activity.getWindow().setCallback(wrapWindowCallback(activity, callback));
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // DESTROYED removes the entry, but listeners are still notified of it.
                onActivityStateChanged(activity, ActivityStatus.DESTROYED);
                onActivityEvent(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onActivityStateChanged(activity, ActivityStatus.PAUSED);
                onActivityEvent(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onActivityStateChanged(activity, ActivityStatus.RESUMED);
                onActivityEvent(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                onActivityEvent(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                onActivityStateChanged(activity, ActivityStatus.STARTED);
                onActivityEvent(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onActivityStateChanged(activity, ActivityStatus.STOPPED);
                onActivityEvent(activity);
            }

            private void onActivityEvent(Activity activity) {
            }
        });
    }

    static Window.Callback wrapWindowCallback(Activity activity, Window.Callback wrappedCallback) {
        return (Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class[] {Window.Callback.class},
                new WindowCallbackHandler(activity, wrappedCallback));
    }

    /**
     * Updates the state of listeners and the Application based on the new state of an activity.
     * @param newState New activity state.
     */
    private static void onActivityStateChanged(Activity activity, int newState) {
        if (activity == null) {
            throw new IllegalArgumentException("null activity is not supported");
        }

        // Any activity that is created, started or resumed takes the foreground. When none is
        // held, any event claims it.
        if (foregroundActivity == null || newState == ActivityStatus.CREATED
                                       || newState == ActivityStatus.RESUMED
                                       || newState == ActivityStatus.STARTED) {
            foregroundActivity = activity;
        }
        ActivityState activityState;
        // Read before the update so a change in the summary can be detected after the lock is
        // released.
        int oldApplicationState = getAppState();

        synchronized (activityStates) {
            // Activities are removed from activityStates only once they are destroyed.
            if (newState == ActivityStatus.CREATED) {
                // CREATED is the only point where an entry is added. Every other event expects the
                // activity to be tracked already.
                assert !activityStates.containsKey(activity);
                activityStates.put(activity, new ActivityState());
            }

            activityState = activityStates.get(activity);
            activityState.setState(newState);

            if (newState == ActivityStatus.DESTROYED) {
                activityStates.remove(activity);
                if (activity == foregroundActivity) foregroundActivity = null;
            }

            // After updating the state, computes what is the current overall app state.
            appState = computeAppState();
        }

        // Listeners run outside the lock, so they can call back into the tracker without
        // contending for activityStates. Per-activity listeners are notified before global ones.
        for (ActivityStateListener listener : activityState.getListeners()) {
            listener.onStateChanged(activity, newState);
        }

        for (ActivityStateListener listener : activityStateListeners) {
            listener.onStateChanged(activity, newState);
        }

        // App and foreground listeners fire only when the summary changes. For example, RUNNING to
        // PAUSED fires, while staying RUNNING does not.
        int applicationState = getAppState();
        if (applicationState != oldApplicationState) {
            for (AppStateListener listener : appStateListeners) {
                listener.onAppStateChanged(applicationState);
            }
            dispatchForegroundChange(applicationState);
        }
    }

    /**
     * Running and paused both count as foreground. inForeground suppresses repeats, so
     * onForeground and onBackground always alternate.
     */
    private static void dispatchForegroundChange(int appState) {
        if (appState == ApplicationState.HAS_RUNNING_ACTIVITIES
                || appState == ApplicationState.HAS_PAUSED_ACTIVITIES) {
            if (!inForeground) {
                inForeground = true;
                for (ForegroundListener listener : foregroundListeners) {
                    listener.onForeground();
                }
            }
        } else if (inForeground) {
            inForeground = false;
            for (ForegroundListener listener : foregroundListeners) {
                listener.onBackground();
            }
        }
    }

    /**
     * Retrieves the state for a certain activity.
     * @param activity The activity to check.
     * @return {@code ActivityStatus.DESTROYED} if the activity is null or not tracked,
     *         otherwise the state of the activity.
     */
    public static int getActivityState(Activity activity) {
        assert isInitialized();
        if (activity == null) return ActivityStatus.DESTROYED;

        // A single get on the synchronized map needs no outer lock.
        ActivityState state = activityStates.get(activity);
        return state != null ? state.getState() : ActivityStatus.DESTROYED;
    }

    /**
     * Retrieves the state of the overall application.
     * @return State of the application.
     */
    public static int getAppState() {
        synchronized (activityStates) {
            return appState;
        }
    }

    /**
     * Returns true if the application has running or paused activities, false otherwise.
     */
    public static boolean isForeground() {
        assert isInitialized();
        int state = getAppState();
        return state == ApplicationState.HAS_RUNNING_ACTIVITIES
                || state == ApplicationState.HAS_PAUSED_ACTIVITIES;
    }

    public static void addAppStateListener(AppStateListener listener) {
        appStateListeners.add(listener);
    }

    /**
     * Computes a summarized state of all of the running activities in the application.
     * @return Application state (one of the {@code ApplicationState.*} constants).
     */
    private static int computeAppState() {
        // Any created, started or resumed activity wins at once, then paused, then stopped, else
        // destroyed. E.g. one PAUSED plus one STOPPED gives HAS_PAUSED_ACTIVITIES, and an empty
        // map gives HAS_DESTROYED_ACTIVITIES. Callers must hold the activityStates lock while
        // values() is iterated.
        boolean hasPausedActivity = false;
        boolean hasStoppedActivity = false;

        for (ActivityState state : activityStates.values()) {
            int activityState = state.getState();
            if (activityState == ActivityStatus.PAUSED) {
                hasPausedActivity = true;
            } else if (activityState == ActivityStatus.STOPPED) {
                hasStoppedActivity = true;
            } else if (activityState != ActivityStatus.DESTROYED) {
                return ApplicationState.HAS_RUNNING_ACTIVITIES;
            }
        }

        if (hasPausedActivity) {
            return ApplicationState.HAS_PAUSED_ACTIVITIES;
        } else if (hasStoppedActivity) {
            return ApplicationState.HAS_STOPPED_ACTIVITIES;
        } else {
            return ApplicationState.HAS_DESTROYED_ACTIVITIES;
        }
    }

}
