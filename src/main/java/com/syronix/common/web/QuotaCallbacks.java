/*
 * Namespace for the updater that ChromeClient's storage-quota hooks answer with a quota.
 */
package com.syronix.common.web;

public class QuotaCallbacks {

    @Deprecated
    public interface QuotaUpdater {

        public void updateQuota(long quota);

    }

}
