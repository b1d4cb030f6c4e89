/*
 * Runs a block and swallows anything it throws, printing the stack trace and passing the throwable
 * to the optional handler.
 */
package com.quatanix.app.common.managers

object SafeRunner {

    fun runSafely(function: () -> Unit) = runSafely(function, null)


    fun runSafely(function: () -> Unit, onError: ((Throwable) -> Unit)?) {
        try {
            function()
        } catch (e: Exception) {
            e.printStackTrace()
            onError?.invoke(e)
        } catch (t: Throwable) {
            t.printStackTrace()
            onError?.invoke(t)
        }
    }


}
