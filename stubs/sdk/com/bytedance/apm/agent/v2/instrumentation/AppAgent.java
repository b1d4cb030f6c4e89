package com.bytedance.apm.agent.v2.instrumentation;

/**
 * Stand-in for ByteDance APM's AppAgent (not served). The APM build plugin injects these calls to
 * time application start-up and send the traces to its servers; here they do nothing.
 */
public final class AppAgent {

    private AppAgent() {
    }

    public static void onTrace(String method, boolean isStart) {
    }
}
