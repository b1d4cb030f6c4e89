/*
 * Static entry point to the executors: a main-thread executor, a background executor on the normal
 * pool, and factories for serial and scheduled dispatchers. Three pools, normal, high and low, are
 * each created lazily by a synchronized getter, so each is built once. Holder classes delay
 * building the executors and the factory until first use. The factory maps priority 6 to the high
 * pool and priority 4 to the low pool. Every other priority maps to the normal pool. Dispatchers
 * with the same priority therefore share threads.
 */
package com.syronix.executor;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutors {

	/**
	 * Written only inside the synchronized getters below.
	 */
	private static volatile ScheduledExecutorService taskExecHigh, taskExecLow, normalExecutor;

	public static MainThreadExecutor getMainThreadExecutor() {
		return DispatcherHolder.mainThreadExecutor;
	}

	public static SubmitExecutor getBackgroundExecutor() {
		return DispatcherHolder.backgroundExecutor;
	}

	public static SerialDispatcher newSerialDispatcher(String name) {
		// NORM_PRIORITY is 5, which selects the normal pool.
		return ProviderHolder.factory.createSerialDispatcher(name, Thread.NORM_PRIORITY);
	}

	public static SerialDispatcher newSerialDispatcher(String name, int priority) {
		return ProviderHolder.factory.createSerialDispatcher(name, priority);
	}

	public static SubmitExecutor newScheduledExecutor(String name, int priority) {
		return ProviderHolder.factory.createScheduledExecutor(name, priority);
	}

	private static class DispatcherHolder {

		static final MainThreadExecutor mainThreadExecutor = new MainHandlerExecutor();

		/**
		 * Shares the normal pool with normal-priority dispatchers; built on the first
		 * getBackgroundExecutor call.
		 */
		static final SubmitExecutor backgroundExecutor = new ScheduledTaskExecutor(getNormalExecutor());
	}

	private static class ProviderHolder {

		static final DispatcherFactory factory = new DispatcherFactoryImpl(new DispatcherFactoryImpl.ExecutorProvider() {
			@Override
			public ScheduledExecutorService provide(int priority) {
				// Example: priority 10 falls to default and gets the normal pool, the same as
				// priority 5.
				switch (priority) {
					case Thread.NORM_PRIORITY:
						return getNormalExecutor();
					case 6:
						return getTaskExecHigh();
					case 4:
						return getTaskExecLow();
					default:
						return getNormalExecutor();
				}

			}
		});
	}

	public static synchronized ScheduledExecutorService getTaskExecHigh() {
		if (taskExecHigh == null) {
			// High pool: midPoolSize threads at thread priority 6, and core threads may die after
			// 60 idle seconds.
			taskExecHigh = createPool(PoolSizes.midPoolSize, 60, true,
					new NamedThreadFactory("TaskExecH", 6));
		}
		return taskExecHigh;
	}

	public static synchronized ScheduledExecutorService getNormalExecutor() {
		if (normalExecutor == null) {
			// Uses PoolConfig: maxPoolSize threads named TaskExecN at normal priority, with a
			// 60-second keep-alive and no core-thread timeout.
			normalExecutor = createPool(PoolConfig.getInstance());
		}
		return normalExecutor;
	}


	public static synchronized ScheduledExecutorService getTaskExecLow() {
		if (taskExecLow == null) {
			taskExecLow = createPool(PoolSizes.lowPoolSize, 60, true,
					new NamedThreadFactory("TaskExecL", 4));
		}
		return taskExecLow;
	}

	private static ScheduledExecutorService createPool(int maxPoolSize, long kaTime, boolean allowCoreTimeout,
															  NamedThreadFactory factory) {
		// A ScheduledThreadPoolExecutor acts as a fixed-size pool, so maxPoolSize is used as its
		// core size.
		ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(maxPoolSize, factory);
		exec.setKeepAliveTime(kaTime, TimeUnit.SECONDS);
		exec.allowCoreThreadTimeOut(allowCoreTimeout);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// Cancelled delayed tasks leave the work queue at once instead of waiting for their
			// delay; applied only on API 21 and above.
			exec.setRemoveOnCancelPolicy(true);
		}
		return new ScheduledExecutorWrapper(exec);
	}

	private static ScheduledExecutorService createPool(PoolConfig config) {
		return createPool(config.poolSize, config.keepAliveSeconds, config.allowCoreTimeout,
				new NamedThreadFactory(config.threadName));
	}
}
