/*
 * Abstract hook reporting an outcome: success flag, carrier and three longs.
 */
package com.tencent.tendinsv.info;

import android.content.Context;

public abstract class ReportEventHandler {
    public abstract void report(Context ctx, boolean success, int carrier, long retry, long height, long delay);
}
