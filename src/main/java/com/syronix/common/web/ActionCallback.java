/*
 * Single deferred action that WebClient's onActionRequest runs by calling execute.
 */
package com.syronix.common.web;

public abstract class ActionCallback {
    public abstract void execute();
}
