/*
 * Loads drawable resources and returns tinted versions, either white or a color resolved from a
 * color resource. Both public methods go through tintDrawable, using the Context kept from
 * construction.
 */
package app.doodle.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.WorkerThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableManager {
    private final Context context;

    public DrawableManager(Context context) {
        this.context = context;
    }

    @WorkerThread
    public Drawable getWhite(@DrawableRes int drawableRes) {
        return tintDrawable(ContextCompat.getDrawable(context, drawableRes), Color.WHITE);
    }

    @WorkerThread
    public Drawable getColored(@DrawableRes int drawableRes, @ColorRes int primaryColorRes) {
        return tintDrawable(ContextCompat.getDrawable(context, drawableRes),
                ContextCompat.getColor(context, primaryColorRes));
    }

    private Drawable tintDrawable(Drawable drawable, @ColorInt int color) {
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        final Drawable unwrappedDrawable = drawable.mutate();
        final Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        // SRC_IN keeps the drawable's alpha shape and replaces its pixels with the tint color.
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);

        return wrappedDrawable;
    }
}
