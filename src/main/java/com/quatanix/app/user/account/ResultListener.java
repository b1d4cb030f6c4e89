/*
 * Abstract listener with two outcomes, done or cancelled, that subclasses implement.
 */
package com.quatanix.app.user.account;

public abstract class ResultListener {
    public abstract void onDone();
    public abstract void onCancel();
}
