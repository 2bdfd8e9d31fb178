/*
 * Tints a drawable resource either with a colour value directly or with a colour resource through
 * DrawableManager.
 */
package ab.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import app.doodle.common.utils.DrawableManager;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    /**
     * A fresh copy of the drawable, tinted with the colour value (as DrawableManager tints).
     */
    public static Drawable getColoredWithActualColor(Context context, @DrawableRes int drawableRes, @ColorInt int color) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource; wrap makes tinting work on older platform
        // versions.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, color);
        // SRC_IN keeps the drawable's alpha and replaces its colours with the tint, so the shape
        // becomes one solid colour.
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static Drawable getColoredWithColorRes(Context context, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        return new DrawableManager(context).getColored(drawableRes, colorRes);
    }
}
