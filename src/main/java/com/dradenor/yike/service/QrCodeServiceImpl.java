/*
 * Builds the Intent that opens CaptureActivity for QR scanning, with the IS_JUMP extra set to
 * false; init does nothing, so no setup call is needed first.
 */
package com.dradenor.yike.service;

import android.content.Context;
import android.content.Intent;

import com.google.zxing.activity.CaptureActivity;
import com.syronix.airclass.services.in.IQrCodeService;

public class QrCodeServiceImpl implements IQrCodeService {

	@Override
	public void init(Context context) {
	}

	@Override
	public Intent createCaptureIntent(Context context) {
		Intent intent = new Intent(context, CaptureActivity.class);
		intent.putExtra("IS_JUMP", false);
		return intent;
	}

}
