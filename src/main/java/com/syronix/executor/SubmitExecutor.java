/*
 * Dispatcher that also accepts tasks through submit and returns a Future for them.
 */
package com.syronix.executor;

import java.util.concurrent.Future;

public interface SubmitExecutor extends TaskDispatcher {

	public Future<?> submit(Runnable task);
}
