/*
 * Each call builds a fresh mutable HashMap, so callers can add entries to it. The signed variant
 * is the plain set plus a "sign" entry. Keys and fixed values are sent exactly as written here,
 * including "client" 2, the empty "bundleld" and the fixed "version". HashMap order is
 * unspecified, and InitRequest encodes pairs in that order.
 */
package com.tencent.tendinsv.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Form parameters of the init request.
 */
public class RequestParamsBuilder {
    private static final RequestParamsBuilder instance = new RequestParamsBuilder();

    public static RequestParamsBuilder getInstance() {
        return instance;
    }

    public Map<String, String> buildSignedInitParams(String packageSign, String appId, String randoms,
                                                     String packageName, String sign, String device) {
        Map<String, String> params = buildInitParams(packageSign, appId, randoms, packageName, device);
        params.put("sign", sign);
        return params;
    }

    public Map<String, String> buildInitParams(String packageSign, String appId, String randoms,
                                               String packageName, String device) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("client", "2");
        params.put("bundleld", "");
        params.put("packageName", packageName);
        params.put("randoms", randoms);
        params.put("device", device);
        params.put("version", "2.4.4.1");
        params.put("packageSign", packageSign);
        return params;
    }
}
