/*
 * Holds one request code and one Volley request in static fields that the whole process shares;
 * each getter returns whatever was last set, starting at 0 and null.
 */
package com.syronix.appfactory.hybrid.actions;

import com.android.volley.Request;

/**
 * 部分小功能的请求管理功能
 */
public final class RequestState {
    /**
     * The one instance carries no state of its own, since every field here is static.
     */
    public static final RequestState INSTANCE = new RequestState();
    private static int requestCode;
    private static Request<?> request;

    private RequestState() {
    }

    public static int getRequestCode() {
        return requestCode;
    }

    public static void setRequestCode(int requestCode) {
        RequestState.requestCode = requestCode;
    }

    public static void setRequest(Request<?> request) {
        RequestState.request = request;
    }

    public static Request<?> getRequest() {
        return request;
    }
}
