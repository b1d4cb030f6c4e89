package com.syronix.common.web;

/**
 * Handle that WebClient's default HTTP auth hook refuses by calling cancel.
 */
public interface AuthHandler {

    void cancel();

}
