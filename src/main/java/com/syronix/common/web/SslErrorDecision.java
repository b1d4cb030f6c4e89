/*
 * Choice handed to WebClient.onReceivedSslError; that method's default calls cancel.
 */
package com.syronix.common.web;

public interface SslErrorDecision {

    void proceed();

    void cancel();

}
