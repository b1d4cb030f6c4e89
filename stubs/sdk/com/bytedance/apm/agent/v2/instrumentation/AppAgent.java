// Stand-in for ByteDance APM's AppAgent (com.bytedance.apm.agent.v2.instrumentation.AppAgent), which the
// APM Gradle plugin calls from instrumented Application methods. The APM SDK is not served: no tracing here.
package com.bytedance.apm.agent.v2.instrumentation;

public class AppAgent {

    public static void onTrace(String method, boolean isStart) {
    }
}
