/*
 * Gives the card icon size from resources and scales bitmaps to a target size.
 */
package com.syronix.design.card.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.syronix.design.R;

/**
 * Sizes for the icons of card bar items.
 */
public class BarItemHelper {

    public static int getIconSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.uxc_card_icon_size);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap, or a size of zero or less, comes back unchanged instead of reaching
        // createScaledBitmap.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
