/*
 * A thin static layer over AndPermission and ActivityCompat: checks need only a context, while
 * asking, rationale checks and the settings page need an activity. A request returns nothing; its
 * outcome arrives only through the granted and denied actions, and the settings page reports back
 * through the activity's result under the given request code. request and requestPermissions lead
 * to the same request.
 */
package com.dradenor.permission;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Runtime permissions of the app, asked through AndPermission.
 */
public class PermissionRequester {

    public static boolean hasPermission(Context context, String permission) {
        return AndPermission.hasPermissions(context, permission);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    /**
     * True when the system asks for a rationale for one of the permissions (the user has refused it before).
     */
    public static boolean shouldShowPermissionTip(Activity activity, String[] permissions) {
        // Stops at the first permission needing a rationale, and an empty array gives false. The
        // platform also answers false for a permission never asked and for one refused with
        // don't-ask-again, so false alone doesn't tell those apart.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for the permissions; granted gets them all, denied gets those still refused.
     */
    public static void request(Activity activity, Action<List<String>> granted, Action<List<String>> denied,
                               String... permissions) {
        // Both actions are attached before start, which begins the request; each outcome comes
        // back only through granted or denied.
        AndPermission.with(activity).runtime().permission(permissions)
                .onGranted(granted)
                .onDenied(denied)
                .start();
    }

    /**
     * Delegates unchanged to request, so the two behave identically.
     */
    public static void requestPermissions(Activity activity, Action<List<String>> granted,
                                          Action<List<String>> denied, String... permissions) {
        request(activity, granted, denied, permissions);
    }

    /**
     * Opens the app's page in the system settings; the result comes back under requestCode.
     */
    public static void openSystemSetting(Activity activity, int requestCode) {
        AndPermission.with(activity).runtime().setting().start(requestCode);
    }
}
