/*
 * Lets the host map a service id to the base URL that request paths extend.
 */
package com.baidu.homework.framework;

/**
 * Where the app's servers are: the URL prefix (scheme, host, no trailing slash) for a service id.
 */
public interface NetConfig {
    String getUrlPrefix(String pid);
}
