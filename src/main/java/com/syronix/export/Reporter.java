/*
 * Passes a page's share bean to the app, which answers through ShareCallback.
 */
package com.syronix.export;

import android.app.Activity;

import com.syronix.action.core.CoreShareWebAction;

/**
 * Share handler of the pages.
 */
public interface Reporter {
    void share(Activity activity, CoreShareWebAction.CommonShareBean shareBean, ShareCallback result);
}
