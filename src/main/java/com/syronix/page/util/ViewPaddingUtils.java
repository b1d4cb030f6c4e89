/*
 * Sets equal left and right padding on a view group as a fraction of the screen width.
 */
package com.syronix.page.util;

import android.view.ViewGroup;

import com.syronix.export.HybridManager;

public class ViewPaddingUtils {

    public static void setPaddingByRatio(ViewGroup el, int screenWidth, float rate) {
        // A non-positive rate falls back to the provider's ratio, and only a rate strictly between
        // 0 and 1 is applied. For example, width 1080 and rate 0.05 give 54 px per side, with top
        // and bottom set to zero.
        if (rate <= 0) {
            rate = HybridManager.getInstance().getProvider().getPaddingRatio();
        }
        if (rate > 0 && rate < 1) {
            int padding = (int) (screenWidth * rate);
            if (el != null && padding > 0) {
                el.setPadding(padding, 0, padding, 0);
            }
        }
    }

}
