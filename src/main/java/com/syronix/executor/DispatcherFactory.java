/*
 * Contract for creating serial dispatchers and submit executors from a name and a thread priority.
 */
package com.syronix.executor;

public interface DispatcherFactory {

	public SerialDispatcher createSerialDispatcher(String name, int priority);

	public SubmitExecutor createScheduledExecutor(String name, int priority);
}
