// Stand-in for ByteDance APM's crash SDK callback com.apm.insight.AttachUserData; the SDK is not served.
package com.apm.insight;

import java.util.Map;

public interface AttachUserData {
    Map<? extends String, ? extends String> getUserData(CrashType crashType);
}
