/*
 * Wraps two update-related network calls and a string decryption helper behind one shared
 * instance. Each request method passes a built input and an anonymous response listener to
 * NetDownloader.request and returns the Volley Request that call yields. Errors go straight to the
 * caller's error listener. On success the listener turns the response model into a plain entity
 * and passes it to the caller's callback, and a null callback means the result is dropped.
 */
package com.dradenor.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.baidu.homework.base.Callback;
import com.baidu.homework.common.net.NetDownloader;
import com.baidu.homework.common.net.model.v1.PlutoCheckAppUpdate;
import com.baidu.homework.common.net.model.v1.PlutoUpdateReport;
import com.dradenor.api.entity.CheckAppUpdateStatus;
import com.dradenor.api.entity.KeyValuePair;

public class ApiManager {

    private static ApiManager instance;

    private ApiManager(){}

    /**
     * Creates the instance lazily on the first call; later calls return the stored one.
     */
    public static ApiManager getInstance(){
        if (instance == null){
            synchronized (ApiManager.class){
                instance = new ApiManager();
            }
        }
        return instance;
    }

    /**
     * Builds the input from the version name and code. The callback gets null when the response
     * object is null, otherwise a CheckAppUpdateStatus with nine fields copied from the response.
     */
    public Request checkAppUpdate(Context context, String vcname, int vcode, final Callback<CheckAppUpdateStatus> callback, NetDownloader.NetErrorListener errorListener) {
        return NetDownloader.request(context, PlutoCheckAppUpdate.Input.buildInput(vcname, vcode), new NetDownloader.NetResponseListener<PlutoCheckAppUpdate>() {
            @Override
            public void onResponse(PlutoCheckAppUpdate o) {
                handleResult(o);
            }

            // Fields are copied one by one, so a field added to the response model reaches the
            // callback only if it is also copied here.
            public void handleResult(PlutoCheckAppUpdate response) {
                if (callback != null) {
                    CheckAppUpdateStatus data = null;
                    if (response != null) {
                        data = new CheckAppUpdateStatus();
                        data.taskId = response.taskId;
                        data.vcname = response.vcname;
                        data.updateType = response.updateType;
                        data.md5 = response.md5;
                        data.apkUrl = response.apkUrl;
                        data.forceUp = response.forceUp;
                        data.tipContent = response.tipContent;
                        data.tipTitle = response.tipTitle;
                        data.tipUrl = response.tipUrl;
                    }
                    callback.callback(data);
                }
            }
        }, errorListener);
    }

    /**
     * Sends a report for the given task id and report type.
     */
    public Request reportUpdate(Context context, long taskId, int reportType, final Callback<KeyValuePair> callback, NetDownloader.NetErrorListener errorListener) {
        return NetDownloader.request(context, PlutoUpdateReport.Input.buildInput(taskId, reportType), new NetDownloader.NetResponseListener<PlutoUpdateReport>() {
            @Override
            public void onResponse(PlutoUpdateReport o) {
                handleResult(o);
            }

            public void handleResult(PlutoUpdateReport response) {
                if (callback != null) {
                    KeyValuePair data = null;
                    if (response != null) {
                        // No response data goes into the pair; only its being non-null tells the
                        // callback that a response object arrived.
                        data = new KeyValuePair("", "");
                    }
                    callback.callback(data);
                }
            }
        }, errorListener);
    }

    // Returns the input unchanged when it is empty or cannot be decrypted.
    public String decrypt(String cipherText) {
        if (!TextUtils.isEmpty(cipherText)) {
            try {
                // String.getBytes() and new String(bytes) both use the platform default charset,
                // so the round trip depends on it.
                byte[] bytes = Decryptor.getInstance().decrypt(cipherText.getBytes());
                if (bytes != null) {
                    return new String(bytes);
                }
            } catch (Exception ex) {
                // Any exception is printed and swallowed, and control falls through to return the
                // original text.
                ex.printStackTrace();
            }
        }
        return cipherText;
    }
}
