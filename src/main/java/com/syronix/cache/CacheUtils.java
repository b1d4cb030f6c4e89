package com.syronix.cache;

/**
 * The name the cache cleaning code uses for {@link CachePathUtil}.
 */
public class CacheUtils extends CachePathUtil {
}
