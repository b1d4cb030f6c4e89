/*
 * Keeps screen width and height in static fields after the first lookup with a non-null context.
 */
package com.syronix.rlog.logger;

import android.content.Context;

import com.baidu.homework.common.ui.util.ScreenUtil;

class ScreenSizeCache {

    private static int cachedWidth;
    private static int cachedHeight;

    static int getScreenWidth(Context context){
        // A cached value of 0 or less counts as absent, so the lookup is tried again. With a null
        // context, 0 is returned and nothing is cached.
        if(cachedWidth > 0) {
            return cachedWidth;
        }else if (context != null) {
            // If ScreenUtil returns 0, that 0 is stored, but the next call still looks it up
            // again.
            cachedWidth = ScreenUtil.getScreenWidth(context);
            return cachedWidth;
        }

        return 0;
    }

    static int getScreenHeight(Context context){
        if(cachedHeight > 0) {
            return cachedHeight;
        }else if (context != null) {
            cachedHeight = ScreenUtil.getScreenHeight(context);
            return cachedHeight;
        }

        return 0;
    }
}
