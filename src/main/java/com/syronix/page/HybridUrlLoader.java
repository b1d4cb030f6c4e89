package com.syronix.page;

/**
 * The URL processor that an app writes for its hosts.
 */
public interface HybridUrlLoader extends UrlProcessor {
}
