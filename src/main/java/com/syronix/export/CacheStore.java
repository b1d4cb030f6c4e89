package com.syronix.export;

/**
 * Where the offline package keeps its files; RouteConfig holds one when the app gives it.
 */
public interface CacheStore {
}
