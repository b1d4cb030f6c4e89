/*
 * Turns URL strings into Intents and starts them. parseIntent maps an app-scheme home link, chat
 * pages and web URLs to activities, and copies a needLogin query flag into the intent. openUrl
 * starts that intent, or sends the user to the login screen first when the flag is 1 and there is
 * no session. The query helpers read parameters and fall back to defaults.
 */
package com.syronix.appfactory.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quatanix.app.AudioRecordWebActivity;
import com.quatanix.app.HyWebActivity;
import com.quatanix.app.IndexActivity;
import com.quatanix.app.user.UserLoginActivity;
import com.quatanix.app.user.account.UserSessionManager;

public class UrlRouter {

    public static void runSafely(Activity activity, Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * A parameter that is present with an empty value returns the empty string. Only an absent
     * parameter or a null uri gives the default.
     */
    public static String getQueryParam(Uri uri, String param, String defValue) {
        if (uri != null) {
            String content = uri.getQueryParameter(param);
            if (content != null) {
                defValue = content;
            }
        }
        return defValue;
    }

    /**
     * Only non-empty, all-digit values are parsed, so "-3" or "2a" return the default.
     */
    public static int getIntQueryParam(Uri uri, String param, int defValue) {
        if (uri != null) {
            String content = uri.getQueryParameter(param);
            if (!TextUtils.isEmpty(content) && TextUtils.isDigitsOnly(content)) {
                return Integer.parseInt(content);
            }
        }
        return defValue;
    }

    /**
     * Returns true whenever some activity was started, including the login screen. If nothing
     * resolves the intent, a URL starting with http is still started directly, with any exception
     * caught, before returning false.
     */
    public static boolean openUrl(Activity activity, String url) {
        Intent intent = buildIntent(activity, url);
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            int needlogin = intent.getIntExtra("INPUT_NEED_LOGIN", 0);
            // With needLogin set to 1 and no session, the login screen opens instead and the
            // target intent is not started.
            if (needlogin == 1 && !UserSessionManager.hasSession()) {
                activity.startActivity(UserLoginActivity.Companion.createIntent(activity, "0"));
                return true;
            }
            activity.startActivity(intent);
            return true;
        }
        if (intent != null && intent.getData() != null && intent.getData().toString().startsWith("http")) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    public static Intent buildIntent(Context context, String url) {
        return parseIntent(context, url, "");
    }

    /**
     * Returns null for a null context, an empty or unparsable URL, or any URL that no branch
     * matches.
     */
    public static Intent parseIntent(Context context, String url, String from) {
        Intent intent = null;
        if (context != null && !TextUtils.isEmpty(url)) {
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (uri != null) {
                String scheme = uri.getScheme();
                // Only host instajob with path /home yields an intent, IndexActivity with
                // single-top so an instance already on top is reused. Other app-scheme paths give
                // null.
                if (TextUtils.equals(scheme, "app")) {
                    String host = uri.getHost();
                    String path = uri.getPath();
                    if (TextUtils.equals("instajob", host)) {
                        switch (path) {
                            case "/home":
                                intent = new Intent(context, IndexActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                break;
                            default:
                                break;
                        }
                    }
                } else if (isSpokenChatUrl(url)) {
                    intent = AudioRecordWebActivity.createIntent(context, url);
                } else if (isWebScheme(scheme)) {
                    // Web URLs open in the in-app web activity unless isSystemWebUri hands them to
                    // the system with ACTION_VIEW.
                    if (isSystemWebUri(uri)) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                    } else {
                        intent = HyWebActivity.createIntent(context, url);
                    }
                }
                // needLogin defaults to 0, so every returned intent carries the extra, and it is 1
                // only when the URL asks for login.
                if (intent != null) {
                    int needlogin = getIntQueryParam(uri, "needLogin", 0);
                    intent.putExtra("INPUT_NEED_LOGIN", needlogin);
                }
            }
        }

        return intent;
    }

    private static boolean isWebScheme(String scheme) {
        return TextUtils.equals(scheme, "http")
                || TextUtils.equals(scheme, "https")
                || TextUtils.equals(scheme, "zyb");
    }

    /**
     * The contains checks also cover both prefixes, so any URL holding chat/index or spoken/index
     * anywhere matches.
     */
    private static boolean isSpokenChatUrl(String url) {
        return (url.startsWith("zyb://polyspeak/page/chat/index")
                || url.contains("chat/index")
                || url.startsWith("zyb://polyspeak/spoken/chat/index")
                || url.contains("spoken/index"));
    }

    /**
     * A systemWeb value of true or 1, or one fixed host prefix, sends the URL to the system
     * handler.
     */
    private static boolean isSystemWebUri(Uri uri) {
        String systemWeb = getQueryParam(uri, "systemWeb", "");
        return "true".equals(systemWeb) || "1".equals(systemWeb) || uri.toString().startsWith("https://t.me");
    }

}
