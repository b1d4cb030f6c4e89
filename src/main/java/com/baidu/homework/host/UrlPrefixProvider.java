package com.baidu.homework.host;

/**
 * Same provider under the name this package's callers import.
 */
public class UrlPrefixProvider extends com.baidu.homework.framework.UrlPrefixProvider {
}
