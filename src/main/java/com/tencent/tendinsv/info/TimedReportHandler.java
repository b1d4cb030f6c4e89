/*
 * Abstract hook reporting with a context and three long values.
 */
package com.tencent.tendinsv.info;

import android.content.Context;

public abstract class TimedReportHandler {
    public abstract void report(Context ctx, long retry, long height, long delay);
}
