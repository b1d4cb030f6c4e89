// Stand-in for ByteDance APM's crash SDK enum com.apm.insight.CrashType; the SDK is not served and the app
// names none of its constants.
package com.apm.insight;

public enum CrashType {
}
