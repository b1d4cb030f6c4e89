/*
 * Handler executor bound to the main looper, so tasks run on the main thread.
 */
package com.syronix.executor;

import android.os.Handler;
import android.os.Looper;

class MainHandlerExecutor extends HandlerExecutor {

	MainHandlerExecutor() {
		super(new Handler(Looper.getMainLooper()));
	}
}
