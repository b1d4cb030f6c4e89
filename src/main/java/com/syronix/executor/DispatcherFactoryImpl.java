/*
 * Creates dispatchers over pools chosen by an injected ExecutorProvider. Each create call asks the
 * provider for a ScheduledExecutorService for the given priority and wraps it in a serial
 * dispatcher or a scheduled task executor. Whether dispatchers share a pool depends on the
 * provider.
 */
package com.syronix.executor;

import java.util.concurrent.ScheduledExecutorService;

class DispatcherFactoryImpl implements DispatcherFactory {

	private final ExecutorProvider provider;


	DispatcherFactoryImpl(ExecutorProvider provider) {
		this.provider = provider;
	}

	@Override
	public SerialDispatcher createSerialDispatcher(String name, int priority) {
		return new SerialDispatcherImpl(provider.provide(priority));
	}

	@Override
	public SubmitExecutor createScheduledExecutor(String name, int priority) {
		return new ScheduledTaskExecutor(provider.provide(priority));
	}

	/**
	 * Maps a priority to the pool that backs a new dispatcher.
	 */
	interface ExecutorProvider {

		public ScheduledExecutorService provide(int priority);
	}
}
