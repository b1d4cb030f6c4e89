/*
 * Project name for the platform ValueCallback, so instances go straight to inner-view calls.
 */
package com.syronix.common.web;

import android.webkit.ValueCallback;

public interface ResultCallback<T> extends ValueCallback<T> {

    @Override
    public void onReceiveValue(T value);

}
