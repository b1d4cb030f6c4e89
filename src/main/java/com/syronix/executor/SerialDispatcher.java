package com.syronix.executor;

/**
 * Dispatcher that runs its tasks one at a time, in submission order.
 */
public interface SerialDispatcher extends Dispatcher {

}
