/*
 * Makes threads named prefix-N with one fixed priority, where N counts from 1 for each factory,
 * for example TaskExecH-1 and then TaskExecH-2.
 */
package com.syronix.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {

	/**
	 * Atomic, so concurrent newThread calls never reuse a number.
	 */
	private final AtomicInteger counter = new AtomicInteger(1);

	private final String prefix;

	private final int priority;

	NamedThreadFactory(String prefix, int priority) {
		this.prefix = prefix;
		this.priority = priority;
	}

	NamedThreadFactory(String prefix) {
		this(prefix, Thread.NORM_PRIORITY);
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, prefix + '-' + counter.getAndIncrement());
		// Thread.setPriority rejects values outside MIN_PRIORITY to MAX_PRIORITY with
		// IllegalArgumentException.
		thread.setPriority(priority);
		return thread;
	}
}
