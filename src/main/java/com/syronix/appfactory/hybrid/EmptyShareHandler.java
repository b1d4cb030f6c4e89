/*
 * Takes share requests with an activity, share data and a callback and does nothing, so the
 * callback is never called.
 */
package com.syronix.appfactory.hybrid;

import android.app.Activity;

import com.syronix.action.core.CoreShareWebAction;
import com.syronix.export.Reporter;
import com.syronix.export.ShareCallback;

/**
 * 空的分享实现
 */
public class EmptyShareHandler implements Reporter {

    @Override
    public void share(Activity activity, CoreShareWebAction.CommonShareBean shareBean, ShareCallback result) {
    }

}
