/*
 * Each lookup goes through ServiceLoader using the interface's own class loader.
 */
package com.dradenor.router;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Finds the implementation of a service interface that the build provides
 * (META-INF/services); null when there is none.
 */
public class Router {

    public static <T> T getService(Class<T> service) {
        // A fresh loader per call, so each call makes a new instance; with several providers only
        // the first is created.
        Iterator<T> found = ServiceLoader.load(service, service.getClassLoader()).iterator();
        return found.hasNext() ? found.next() : null;
    }
}
