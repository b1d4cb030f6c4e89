package com.baidu.homework.common.net;

import android.app.Activity;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;

/**
 * Facade of NetDownloader.request under the listener names its callers use.
 */
public class PoiNetService {

    public static <T> Request<?> get(Activity activity, InputBase input, NetResponseListener<T> listener, NetErrorListener errorListener) {
        return NetDownloader.request(activity, input, listener, errorListener);
    }

    public abstract static class NetResponseListener<T> extends NetDownloader.NetResponseListener<T> {
    }

    public abstract static class NetErrorListener extends NetDownloader.NetErrorListener {
    }
}
