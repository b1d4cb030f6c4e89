/*
 * Implements Volley's Network by passing each request to a VolleyStackAdapter built around the
 * supplied BaseHttpStack, logging a debug line before each call. Separately, two static methods
 * read and write a stored boolean tips flag through PreferenceHelper.
 */
package com.baidu.homework.common.net.http;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.utils.PreferenceHelper;
import com.dradenor.lib.LibPreference;

/**
 * Volley直接请求Http
 */
public class HWHttpStack implements Network {

    private static Logger logger = Logger.getLogger("network.HWNetwork");
    /**
     * Created once in the constructor and reused for every request this instance performs.
     */
    private VolleyStackAdapter stack;

    public HWHttpStack(BaseHttpStack https) {
        this.stack = new VolleyStackAdapter(https);
    }

    /**
     * Tips flag helpers are independent of the request path; performRequest never consults them.
     */
    public static boolean getTips() {
        return PreferenceHelper.getBoolean(LibPreference.TIPS);
    }

    public static void setTips(boolean enabled) {
        PreferenceHelper.putBoolean(LibPreference.TIPS, enabled);
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        return doRequest(request);
    }

    private NetworkResponse doRequest(Request<?> request) throws VolleyError {
        //直接请求Http
        logger.debug("request start by http");
        // Any VolleyError from the adapter propagates unchanged; this class adds no retry or
        // fallback.
        return stack.performRequest(request);
    }
}
