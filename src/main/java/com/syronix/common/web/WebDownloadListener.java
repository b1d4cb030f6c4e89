/*
 * Alias of the platform DownloadListener, passed unchanged to the kit view.
 */
package com.syronix.common.web;

import android.webkit.DownloadListener;

public interface WebDownloadListener extends DownloadListener {
}
