/*
 * Adds nothing; MainThread.post can also be called as UiThreadUtils.post.
 */
package com.dradenor.thread;

public class UiThreadUtils extends MainThread {
}
