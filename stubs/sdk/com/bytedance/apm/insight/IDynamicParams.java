// Stand-in for ByteDance APM Insight's IDynamicParams (com.bytedance.apm.insight); the SDK is not served.
package com.bytedance.apm.insight;

public interface IDynamicParams {
    String getUserUniqueID();

    String getSsid();

    String getDid();

    String getUserId();

    String getAbSdkVersion();
}
