package com.bytedance.apm.agent.v2.instrumentation;

/**
 * Stand-in for ByteDance APM's ActivityAgent (not served). The APM build plugin injects these calls
 * to time activity callbacks and send the traces to its servers; here they do nothing.
 */
public final class ActivityAgent {

    private ActivityAgent() {
    }

    public static void onTrace(String className, String method, boolean isStart) {
    }
}
