/*
 * Runs its tasks one at a time, in FIFO order, on a possibly multi-threaded executor. execute
 * queues a SerialTask and starts the head of the queue if nothing is active. Each SerialTask polls
 * the next task when it finishes. So at most one task from this dispatcher is in flight, and all
 * access to queue and active happens under lock.
 */
package com.syronix.executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

class SerialDispatcherImpl implements SerialDispatcher {

	private final Object lock = new Object();

	private final Executor executor;

	private final ArrayDeque<SerialTask> queue = new ArrayDeque<>();

	/**
	 * Null exactly when no task of this dispatcher is running; the next task is picked up by
	 * drainQueue, which is called from execute or from the finishing task.
	 */
	private SerialTask active;

	private final ThreadLocal<Boolean> inExecution = new ThreadLocal<Boolean>() {
		@Override
		protected Boolean initialValue() {
			return defaultFlag();
		}


		protected Boolean defaultFlag() {
			return false;
		}
	};


	SerialDispatcherImpl(Executor executor) {
		this.executor = executor;
	}


	private void drainQueue() {
		synchronized (lock) {
			// poll returns null on an empty queue, which resets active and ends the chain until
			// the next execute.
			active = queue.poll();
			if (active != null) {
				executor.execute(active);
			}
		}
	}


	@Override
	public void execute(Runnable task) {
		synchronized (lock) {
			queue.offer(new SerialTask(task));
			// If a task is active, its finally block will call drainQueue and pick this one up.
			if (active == null) {
				drainQueue();
			}
		}
	}

	private class SerialTask implements Runnable {

		private final Runnable task;

		private final AtomicInteger started;


		private SerialTask(Runnable task) {
			this.task = task;
			started = new AtomicInteger(0);
		}


		@Override
		public void run() {
			try {
				inExecution.set(true);
				// The CAS lets the wrapped task run at most once, even if this SerialTask is run
				// twice.
				if (started.compareAndSet(0, 1)) {
					task.run();
				}
			}
			finally {
				inExecution.remove();
				// In finally, so the queue keeps moving even when a task throws.
				drainQueue();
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
			// Equal when both wrap the same Runnable instance.
			return (o instanceof SerialTask) && (task == ((SerialTask) o).task);
		}
	}
}
