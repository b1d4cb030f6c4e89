/*
 * Single-method value consumer; toRunnable binds a value so that the call can be posted to a
 * Handler, as Promise.dispatch does.
 */
package com.dradenor.base;

@FunctionalInterface
public interface ValueCallback<T> {
    void accept(T value);

    default Runnable toRunnable(T value) {
        return () -> invokeUnchecked(value);
    }

    @SuppressWarnings("unchecked")
    private void invokeUnchecked(Object value) {
        accept((T) value);
    }
}
