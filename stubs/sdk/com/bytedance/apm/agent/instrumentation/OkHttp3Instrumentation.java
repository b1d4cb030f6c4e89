// Stand-in for ByteDance APM's OkHttp3Instrumentation (com.bytedance.apm.agent.instrumentation), which adds
// the APM network interceptor. The APM SDK is not served: the client is built as it is.
package com.bytedance.apm.agent.instrumentation;

import okhttp3.OkHttpClient;

public class OkHttp3Instrumentation {

    public static OkHttpClient build(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
