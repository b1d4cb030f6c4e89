/*
 * Error code and description that WebClient hands on to its legacy error hook.
 */
package com.syronix.common.web;

public abstract class WebResourceError {

    public abstract int getErrorCode();
    
    public abstract CharSequence getDescription();
}
