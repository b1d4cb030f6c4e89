/*
 * A unit of work whose run may throw any Throwable, checked or not.
 */
package com.quatanix.app.common.managers;

public interface ThrowingTask {
   void run() throws Throwable;
}
