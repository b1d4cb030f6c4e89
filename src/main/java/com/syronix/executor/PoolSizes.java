/*
 * Derives pool sizes from the processor count. Each size is one less than the count, kept at least
 * 2 and at most 8 for max or at most 4 for mid and low.
 */
package com.syronix.executor;

import android.util.Log;

class PoolSizes {

	private static final int cpuCount = availableCpuCount();

	/**
	 * Example: with 4 processors, min(3, 8) is 3 and max(2, 3) is 3; with 1 processor, the result
	 * is 2.
	 */
	static final int maxPoolSize = Math.max(2, Math.min(cpuCount - 1, 8));

	static final int midPoolSize = Math.max(2, Math.min(cpuCount - 1, 4));

	static final int lowPoolSize = Math.max(2, Math.min(cpuCount - 1, 4));

	private static int availableCpuCount() {
		try {
			return Runtime.getRuntime().availableProcessors();
		}
		catch (Throwable e) {
			Log.w("TaskExecutors", "availableProcessors");
			// If the query fails, 8 is assumed, which gives a max of 7 and 4 for mid and low.
			return 8;
		}
	}
}
