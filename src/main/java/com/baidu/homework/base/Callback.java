package com.baidu.homework.base;

/**
 * Hands a result back to the caller.
 */
public interface Callback<T> {
    void callback(T data);
}
