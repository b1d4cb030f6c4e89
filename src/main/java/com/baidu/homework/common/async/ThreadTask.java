/*
 * Adapts Runnable so that running the task simply calls the subclass's doWork.
 */
package com.baidu.homework.common.async;

public abstract class ThreadTask  implements Runnable {
    private int priority = android.os.Process.THREAD_PRIORITY_BACKGROUND;

    public abstract void doWork();

    @Override
    public void run() {
        doWork();
    }
}
