/*
 * QR scanning contract; ServiceLocator calls init with the app context once, when it first builds
 * the implementation.
 */
package com.syronix.airclass.services.in;

import android.content.Context;
import android.content.Intent;

/**
 * QR code scanning offered to other modules through the ServiceLocator.
 */
public interface IQrCodeService {

    void init(Context context);

    /**
     * The intent of the scanner screen; the caller starts it for a result.
     */
    Intent createCaptureIntent(Context context);
}
