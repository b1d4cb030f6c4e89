/*
 * Request data WebClient reads: the main-frame flag, which selects errors to forward, and the URL.
 */
package com.syronix.common.web;

import android.net.Uri;

public interface WebResourceRequest {
    
    boolean isForMainFrame();
    
    Uri getUrl();
}
