/*
 * Marker interface with no methods of its own; the shown implementation posts tasks to the main
 * looper.
 */
package com.syronix.executor;

public interface MainThreadExecutor extends TaskDispatcher {

}
