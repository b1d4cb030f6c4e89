/*
 * Read-only SSL error details given to WebClient.onReceivedSslError along with the decision.
 */
package com.syronix.common.web;

public interface SslErrorInfo {

    String getUrl();

    int getPrimaryError();

}
