package com.baidu.homework.callback;

/**
 * Runs when the activity result of its request code arrives.
 */
public interface ActivityResultCallback {
    void call();
}
