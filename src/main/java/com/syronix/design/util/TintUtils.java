/*
 * Static helpers that tint drawables, either with a color state list from resources or with a
 * single color. The Context overloads resolve the color resource, returning null for a null
 * context, and then delegate to the overloads that take a Drawable. Callers must use the returned
 * drawable, because it can be a wrapper rather than the object they passed in.
 */
package com.syronix.design.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.syronix.design.R;

public class TintUtils {

    public static Drawable getTintedDrawable(Context context, int resid) {
        if (context == null) {
            return null;
        }
        // Loaded through Resources.getDrawable without a theme, then tinted with the title bar
        // icon selector.
        Drawable drawable = context.getResources().getDrawable(resid);
        ColorStateList colorList = context.getResources().getColorStateList(
                R.color.common_ui_titlebar_icon_template_selector);
        return tintDrawable(drawable, colorList);
    }

    public static Drawable tintDrawable(Context context, Drawable drawable) {
        if (context == null) {
            return null;
        }
        ColorStateList colorList = context.getResources().getColorStateList(
                R.color.common_ui_titlebar_icon_template_selector);
        return tintDrawable(drawable, colorList);
    }

    /**
     * Same as tintDrawable with a context, but with the white title bar icon selector.
     */
    public static Drawable tintDrawableWhite(Context context, Drawable drawable) {
        if (context == null) {
            return null;
        }
        ColorStateList colorList = context.getResources().getColorStateList(
                R.color.common_ui_titlebar_icon_white_template_selector);
        return tintDrawable(drawable, colorList);
    }

    public static Drawable tintDrawableWithColor(Context context, Drawable drawable) {
        if (context == null) {
            return null;
        }
        // A single color, so the tint is the same in every view state.
        int color = context.getResources().getColor(R.color.c2_1);
        return tintDrawableWithColor(drawable, color);
    }

    public static Drawable tintDrawable(Drawable icon, ColorStateList colorList) {
        // mutate gives the wrapper its own state, so the tint doesn't spread to other drawables
        // loaded from the same resource, which share constant state by default.
        icon = DrawableCompat.wrap(icon).mutate();
        DrawableCompat.setTintList(icon, colorList);
        return icon;
    }

    public static Drawable tintDrawableWithColor(Drawable icon, int color) {
        // Same wrap-and-mutate step as above, then one color is applied for all states.
        icon = DrawableCompat.wrap(icon).mutate();
        DrawableCompat.setTint(icon, color);
        return icon;
    }
}
