/*
 * Contract for any object that accepts a Runnable to run.
 */
package com.syronix.executor;

public interface Dispatcher {

	public void execute(Runnable task);
}
