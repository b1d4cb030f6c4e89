package com.syronix.appfactory.hybrid;

import android.app.Activity;
import android.content.Intent;

import com.syronix.export.FePayBean;
import com.syronix.export.PayCallback;
import com.syronix.export.Tracker;

/**
 * 空的支付处理实现
 */
public class EmptyPayHandler implements Tracker {

    /**
     * 占位实现
     */
    @Override
    public void startPay(Activity activity, FePayBean fePayBean, PayCallback callback) {
    }

    /**
     * 占位实现
     */
    @Override
    public void onPayActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

}
