/*
 * Starts a payment answered through PayCallback, and afterwards takes the payment screen's
 * activity result.
 */
package com.syronix.export;

import android.app.Activity;
import android.content.Intent;

/**
 * Payment handler of the pages.
 */
public interface Tracker {
    void startPay(Activity activity, FePayBean fePayBean, PayCallback callback);

    void onPayActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
