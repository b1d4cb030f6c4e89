package com.syronix.appfactory.hybrid.actions;

import com.android.volley.Request;

/**
 * 部分小功能的请求管理功能
 */
public final class RequestState {
    /**
     * Both fields are static, so one request and code are shared process-wide, and the last setter
     * call wins.
     */
    public static final RequestState INSTANCE = new RequestState();
    private static int requestCode;
    private static Request<?> request;

    private RequestState() {
    }

    public final int getRequestCode() {
        return requestCode;
    }

    public final void setRequestCode(int requestCode) {
        RequestState.requestCode = requestCode;
    }

    public final void setRequest(Request<?> request) {
        RequestState.request = request;
    }

    public final Request<?> getRequest() {
        return request;
    }
}
