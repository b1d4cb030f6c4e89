package com.baidu.homework.config;

/**
 * Same provider under the name this package's callers import.
 */
public class UrlPrefixProvider extends com.baidu.homework.framework.UrlPrefixProvider {
}
