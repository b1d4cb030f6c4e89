/*
 * Wraps a ThrowingTask as the () -> Unit block that SafeRunner.runSafely takes.
 */
package com.quatanix.app.common.managers

internal class SafeRunnerTask(private val task: ThrowingTask) : () -> Unit {
    override fun invoke() {
        task.run()
    }
}
