/*
 * Runs each task by posting it to the wrapped Handler, so execute returns at once and the task
 * later runs on that Handler's looper thread, in posting order.
 */
package com.syronix.executor;

import android.os.Handler;

class HandlerExecutor implements MainThreadExecutor {

	private final Handler handler;


	protected HandlerExecutor(Handler handler) {
		this.handler = handler;
	}


	@Override
	public void execute(Runnable task) {
		handler.post(task);
	}
}
