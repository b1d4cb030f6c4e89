/*
 * Double-checked lazy initialisation: the volatile field lets later reads skip the lock, and only
 * a caller inside the synchronized block runs the factory.
 */
package com.baidu.homework.common.utils;

/**
 * A value made by its factory on the first get(), once, whichever thread asks first.
 */
public class LazyValue<T> {

    public interface Factory<T> {
        T create();
    }

    private final Factory<T> factory;
    private volatile T value;

    public LazyValue(Factory<T> factory) {
        this.factory = factory;
    }

    public T get() {
        T result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                // A factory that returns null is called again on the next get, since null means
                // the value is not made yet.
                if (result == null) {
                    result = factory.create();
                    value = result;
                }
            }
        }
        return result;
    }
}
