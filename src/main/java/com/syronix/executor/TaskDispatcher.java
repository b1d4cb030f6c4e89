/*
 * Marker interface shared by the main-thread and submit executors; it adds nothing to Dispatcher.
 */
package com.syronix.executor;

public interface TaskDispatcher extends Dispatcher {

}
