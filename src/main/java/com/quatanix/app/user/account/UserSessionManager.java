/*
 * Keeps the logged-in user's session and profile in PreferenceHelper, and the user id in
 * NetDownloader's shared request params. fetchUserDetail loads the profile from the server, writes
 * it to preferences and params, then builds a UserInfo for an optional callback;
 * onLoginStateChanged runs it without a callback. updateSession stores a new session and notifies
 * listeners with state 1. clearUserData resets the same keys to their logged-out values, clears IM
 * storage off the calling thread, clears H5 storage, then notifies state 0. The getters read those
 * preferences back, substituting defaults where a value is empty.
 */
package com.quatanix.app.user.account;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.baidu.homework.common.async.AsyncExecutor;
import com.baidu.homework.common.async.ThreadTask;
import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.PreferenceHelper;
import com.dradenor.base.LoginStateNotifier;
import com.quatanix.app.preference.IndexPreference;
import com.syronix.appfactory.base.BaseApplication;
import com.syronix.appfactory.common.CommonPreference;
import com.syronix.appfactory.common.H5StorageCleaner;
import com.syronix.appfactory.common.UserPreference;
import com.syronix.appfactory.common.net.model.v1.GetUserDetail;
import com.syronix.appfactory.database.ImStorageDatabase;
import com.syronix.appfactory.database.ImStorageManager;

public class UserSessionManager {

    public static Request<?> fetchUserDetail(Context context) {
        // With no callback the profile is only cached, and errors are dropped.
        return fetchUserDetail(context, null);
    }

    public static Request<?> fetchUserDetail(Context context,
                                             final UserInfoCallback callback) {

        return NetDownloader.request(context,
                GetUserDetail.Input.buildInput(),
                new NetDownloader.NetResponseListener() {
                    @Override
                    public void onResponse(Object object) {
                        // The cast assumes the downloader delivers the GetUserDetail type that
                        // buildInput asked for.
                        handleDetail((GetUserDetail) object);
                    }

                    public void handleDetail(GetUserDetail getUserDetail) {
                        // Example: uid 1024 becomes "1024", which is set as both the paid and uid
                        // params so later requests carry it, and is stored both as text and as a
                        // long.
                        String paid = String.valueOf(getUserDetail.uid);
                        NetDownloader.putParam("paid", paid);
                        NetDownloader.putParam("uid", paid);

                        String avatar = getUserDetail.avatar;
                        String nickName = getUserDetail.nickname;
                        int studyLanguage = getUserDetail.studyLanguage;
                        // The server's native language is what gets stored under
                        // USER_NATIVE_LANGUAGE and returned as nativeLanguage.
                        int matchLanguage = getUserDetail.nativeLanguage;
                        PreferenceHelper.putString(UserPreference.USER_AVATAR, avatar);
                        PreferenceHelper.putString(UserPreference.USER_NICK_NAME, nickName);
                        PreferenceHelper.putString(UserPreference.USER_PAID, paid);
                        PreferenceHelper.putLong(UserPreference.USER_UID, getUserDetail.uid);
                        PreferenceHelper.putInt(UserPreference.USER_STUDY_LANGUAGE, studyLanguage);
                        PreferenceHelper.putInt(UserPreference.USER_NATIVE_LANGUAGE, matchLanguage);
                        PreferenceHelper.putInt(UserPreference.IS_FAKE_LOGIN, getUserDetail.isFake);

                        // Email and phone are not in the response, so they come from values stored
                        // earlier.
                        String email = PreferenceHelper.getString(UserPreference.USER_EMAIL);
                        String phone = PreferenceHelper.getString(UserPreference.USER_PHONE);

                        if (callback != null) {
                            UserInfo userInfo = new UserInfo();
                            // loggedIn only reflects a stored session; a fake login still reads
                            // true here and is told apart by isFake.
                            userInfo.loggedIn = hasSession();
                            userInfo.nickname = nickName;
                            userInfo.avatar = avatar;
                            userInfo.uid = paid;
                            userInfo.email = email;
                            userInfo.phone = phone;
                            userInfo.nativeLanguage = matchLanguage;
                            userInfo.studyLanguage = studyLanguage;
                            userInfo.isFake = getUserDetail.isFake;
                            callback.onSuccess(userInfo);
                        }
                    }
                },
                new NetDownloader.NetErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // Any exception while reading the error code or inside onError is
                        // swallowed here.
                        try {
                            if (callback != null) {
                                callback.onError(error.getErrorCode().getErrorNo(), error.getErrorCode().getErrorInfo());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Writes without notifying anyone; updateSession adds the notification.
     */
    public static void saveSession(String session, boolean added) {
        PreferenceHelper.putString(UserPreference.USER_SESSION, session);
        PreferenceHelper.putBoolean(UserPreference.NEW_USER, added);
    }

    /**
     * Keeps the session of a completed login and tells the app's login-state listeners.
     */
    public static void updateSession(String session, boolean added) {
        saveSession(session, added);
        // State 1 here pairs with the 0 sent by clearUserData.
        LoginStateNotifier.notifyStateChanged(1);
    }

    /**
     * Runs when the login state flips (BaseApplication's listener): refreshes the cached user.
     */
    public static void onLoginStateChanged() {
        // Passes the application context, so callers need no activity.
        fetchUserDetail(BaseApplication.getApplication());
    }

    public static String getSession() {
        return PreferenceHelper.getString(UserPreference.USER_SESSION);
    }

    /**
     * Example: session "abc" with IS_FAKE_LOGIN 1 gives false, and with 0 gives true; an empty
     * session gives false either way.
     */
    public static boolean isRealLogin() {
        boolean hasSession = !TextUtils.isEmpty(getSession());
        boolean isFakeUser = PreferenceHelper.getInt(UserPreference.IS_FAKE_LOGIN) != 0;
        return hasSession && !isFakeUser;
    }

    /**
     * Unlike isRealLogin, this is true for a fake login as well.
     */
    public static boolean hasSession() {
        return !TextUtils.isEmpty(getSession());
    }

    public static String getNickName() {
        return PreferenceHelper.getString(UserPreference.USER_NICK_NAME);
    }

    public static String getPaidId() {
        String paidId = PreferenceHelper.getString(UserPreference.USER_PAID);
        // "-1" stands for no user, the same value clearUserData writes and sends as the paid and
        // uid params.
        return TextUtils.isEmpty(paidId) ? "-1" : paidId;
    }

    /**
     * The id as the debug panel shows it; see getPaidId.
     */
    public static String getPaid() {
        return getPaidId();
    }

    public static long getUid() {
        // Reads 0 after clearUserData; fetchUserDetail writes the server's uid here.
        return PreferenceHelper.getLong(UserPreference.USER_UID);
    }

    public static String getAvatar() {
        return PreferenceHelper.getString(UserPreference.USER_AVATAR);
    }

    public static int getStudyLanguage() {
        return PreferenceHelper.getInt(UserPreference.USER_STUDY_LANGUAGE);
    }

    public static int getNativeLanguage() {
        return PreferenceHelper.getInt(UserPreference.USER_NATIVE_LANGUAGE);
    }

    public static String getLoginPhone() {
        // Same result as getPhoneNumber.
        return getPhoneNumber();
    }

    public static String getPhoneNumber() {
        String phoneNum = PreferenceHelper.getString(UserPreference.USER_PHONE);

        if (TextUtils.isEmpty(phoneNum)) {
            // Falls back to the last login phone, which clearUserData does not reset, so after
            // logout this can still return the previous user's number.
            phoneNum = PreferenceHelper.getString(CommonPreference.LAST_USER_LOGIN_PHONE);
        }
        return phoneNum;
    }

    public static void clearUserData() {
        // clear pref first
        PreferenceHelper.putString(UserPreference.USER_SESSION, "");
        PreferenceHelper.putBoolean(UserPreference.NEW_USER, false);
        PreferenceHelper.putString(UserPreference.USER_NICK_NAME, "");
        // The avatar resets to "0" rather than to empty.
        PreferenceHelper.putString(UserPreference.USER_AVATAR, "0");
        PreferenceHelper.putString(UserPreference.USER_EMAIL, "");
        PreferenceHelper.putString(UserPreference.USER_PHONE, "");
        PreferenceHelper.putLong(UserPreference.USER_UID, 0L);
        // Stored as "-1" so getPaidId returns the same marker whether it reads this or finds the
        // key empty.
        PreferenceHelper.putString(UserPreference.USER_PAID, "-1");
        PreferenceHelper.putInt(UserPreference.USER_STUDY_LANGUAGE, 0);
        PreferenceHelper.putInt(UserPreference.USER_NATIVE_LANGUAGE, 0);
        // Two question-ask settings under IndexPreference are reset as well: the toast version to
        // 0 and the result switch to 1.
        PreferenceHelper.putInt(IndexPreference.KEY_QUESTION_ASK_RESULT_TOAST_VERSION, 0);
        PreferenceHelper.putInt(IndexPreference.KEY_QUESTION_ASK_RESULT_ON, 1);

        // The params are reset so requests sent after logout no longer carry the old id.
        NetDownloader.putParam("paid", "-1");
        NetDownloader.putParam("uid", "-1");

        // IM storage is cleared on a background thread, so it may still hold data when this method
        // returns.
        AsyncExecutor.execute(new ThreadTask() {
            @Override
            public void doWork() {
                ImStorageDatabase imStorageDatabase = ImStorageManager.Companion.getDatabase(BaseApplication.getApplication());
                // The database may be unavailable, in which case there is nothing to clear.
                if (imStorageDatabase != null) {
                    imStorageDatabase.getDao().clear();
                }
            }
        });

        H5StorageCleaner.clearH5Storage();
        // Listeners are told last, after every reset above except the asynchronous IM clear.
        LoginStateNotifier.notifyStateChanged(0);
    }

    /**
     * onError receives the error number and info from the NetError; onSuccess receives the freshly
     * built UserInfo.
     */
    public abstract static class UserInfoCallback {
        public abstract void onError(int code, String msg);
        public abstract void onSuccess(UserInfo userInfo);
    }

    public static class UserInfo {
        public String nickname;
        public String avatar;
        /**
         * Decimal text of the numeric uid, the same value stored as paid.
         */
        public String uid;
        public String phone;
        public String email;
        public boolean loggedIn; // 是否已经登录
        public int isFake; //是否是假登录用户
        public int nativeLanguage; //母语
        public int studyLanguage; //学习语言

    }
}
