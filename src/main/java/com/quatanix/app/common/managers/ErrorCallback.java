/*
 * Callback interface through which a caller is handed a failure as a Throwable.
 */
package com.quatanix.app.common.managers;

public interface ErrorCallback {
   void onError(Throwable throwable);
}
