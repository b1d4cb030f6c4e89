/*
 * Callback interface that receives two int values in one call.
 */
package com.quatanix.app.common;

public interface ValueCallback2 {
   void onValues(int first, int second);
}
