/*
 * Adapts an ErrorCallback into SafeRunner's onError function; a null callback makes it a no-op.
 */
package com.quatanix.app.common.managers

internal class SafeRunnerErrorHandler(private val errorCallback: ErrorCallback?) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        errorCallback?.onError(throwable)
    }

}
