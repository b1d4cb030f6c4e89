/*
 * Builds one BasicNetwork around the given HTTP stack at construction and forwards every request
 * to it, so the call blocks on the caller's thread until the stack answers.
 */
package com.baidu.homework.common.net.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;

/**
 * Runs a request on an HTTP stack and turns the status, headers and body into a NetworkResponse,
 * or into the matching VolleyError; Volley's BasicNetwork does that work.
 */
class VolleyStackAdapter {
    /**
     * Created once, so every request made through this adapter runs on the same stack.
     */
    private final BasicNetwork network;

    VolleyStackAdapter(BaseHttpStack stack) {
        network = new BasicNetwork(stack);
    }

    NetworkResponse performRequest(Request<?> request) throws VolleyError {
        return network.performRequest(request);
    }
}
