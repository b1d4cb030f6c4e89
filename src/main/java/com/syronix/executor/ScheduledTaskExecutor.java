/*
 * Hands tasks to a ScheduledExecutorService, wrapping each in FlaggedRunnable. The wrapper sets a
 * per-thread flag to true while the task runs on a pool thread. execute fires and forgets, while
 * submit returns the pool's Future for the wrapper.
 */
package com.syronix.executor;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

class ScheduledTaskExecutor implements SubmitExecutor {

	/**
	 * Each thread starts with the flag false.
	 */
	private final ThreadLocal<Boolean> inExecution = new ThreadLocal<Boolean>() {
		@Override
		protected Boolean initialValue() {
			return defaultFlag();
		}


		protected Boolean defaultFlag() {
			return false;
		}
	};

	private final ScheduledExecutorService executor;


	ScheduledTaskExecutor(ScheduledExecutorService executor) {
		this.executor = executor;
	}


	@Override
	public void execute(Runnable task) {
		executor.execute(new FlaggedRunnable(task));
	}


	@Override
	public Future<?> submit(Runnable task) {
		return executor.submit(new FlaggedRunnable(task));
	}

	private class FlaggedRunnable implements Runnable {

		private final Runnable task;


		private FlaggedRunnable(Runnable task) {
			this.task = task;
		}


		@Override
		public void run() {
			inExecution.set(true);
			try {
				task.run();
			}
			finally {
				// Cleared in finally, so a throwing task still leaves its pool thread with the
				// flag false.
				inExecution.set(false);
			}
		}

		@Override
		public boolean equals(Object o) {
			if (o == null) {
				return false;
			}
			if (this == o) {
				return true;
			}
			// Equality compares the wrapped task by identity, so two wrappers around the same
			// Runnable are equal.
			return (o instanceof FlaggedRunnable) && (task == ((FlaggedRunnable) o).task);
		}
	}
}
