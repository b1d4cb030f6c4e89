/*
 * Converts between dp and px by delegating to DensityUtils. The context-free overloads use the
 * app-wide context from AppFlags. Also measures the physical screen from the real display size.
 */
package com.syronix.appfactory.common.camera.util;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.homework.base.AppFlags;
import com.baidu.homework.common.ui.util.DensityUtils;

public class ScreenUtils {

    private static int cachedPixelWidth = 0;
    private static int cachedPixelHeight = 0;
    private static float cachedDensity = 0;
    private static int cachedDensityDpi = 0;
    private static String cachedDiagonalInches = "";

    public static int dpToPx(float dp) {
        return dpToPx(AppFlags.getContext(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int pxToDp(float px) {
        return pxToDp(AppFlags.getContext(), px);
    }

    public static int pxToDp(Context context, float px) {
        return DensityUtils.px2dp(context, px);
    }

    public static String getScreenDiagonalInches(Context context) {
        // A measured value is returned directly. If measuring throws, the method falls through and
        // returns cachedDiagonalInches.
        if (TextUtils.isEmpty(cachedDiagonalInches)) {
            try {
                Point mSize1 = getRealScreenSize(context);
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Example: 1080 x 2340 px at 400 dpi on both axes gives 2.7 and 5.85 inches, so
                // the diagonal is sqrt(7.29 + 34.22), about 6.44.
                float horizontalInches = mSize1.x / displayMetrics.xdpi;
                float verticalInches = mSize1.y / displayMetrics.ydpi;
                double diagonalInches = Math.sqrt(Math.pow(horizontalInches, 2) + Math.pow(verticalInches, 2));
                return diagonalInches + "";
            } catch (Exception e) {
            }
        }
        return cachedDiagonalInches;
    }

    public static String getScreenSizeString(Context context) {
        Point point = getRealScreenSize(context);
        // Height comes first, so a 1080 x 2340 screen gives "2340x1080".
        return point.y + "x" + point.x;
    }

    /**
     * getRealSize includes system decoration areas. If any step throws, the returned Point stays
     * at (0, 0).
     */
    public static Point getRealScreenSize(Context context) {
        Point size = new Point();
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getRealSize(size);
        } catch (Exception e) {
        }
        return size;
    }
}
