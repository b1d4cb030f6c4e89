// Stand-in for ByteDance APM Insight (com.bytedance.apm.insight.ApmInsight); the SDK and its report server
// are not served. init keeps the config and reports nothing.
package com.bytedance.apm.insight;

import android.content.Context;

public class ApmInsight {
    private static final ApmInsight INSTANCE = new ApmInsight();

    private ApmInsightInitConfig config;

    public static ApmInsight getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ApmInsightInitConfig config) {
        this.config = config;
    }
}
