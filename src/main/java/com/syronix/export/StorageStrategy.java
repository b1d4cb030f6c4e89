package com.syronix.export;

/**
 * How the offline package stores its files; RouteConfig holds one when the app gives it.
 */
public interface StorageStrategy {
}
