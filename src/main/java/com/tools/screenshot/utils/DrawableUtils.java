/*
 * Tints a drawable resource with a color by forwarding to the ab.utils helper of the same class
 * name. The class holds no state.
 */
package com.tools.screenshot.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static Drawable getColoredDrawable(Context context, @DrawableRes int drawableRes, @ColorInt int color) {
        return ab.utils.DrawableUtils.getColoredWithActualColor(context, drawableRes, color);
    }
}
