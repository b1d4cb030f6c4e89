/*
 * Tells whether a SettingsConfig save or download succeeded.
 */
package com.syronix.export;

public interface DownloaderCallback {
    void downloaderCallback(boolean success);
}
