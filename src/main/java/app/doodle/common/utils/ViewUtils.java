package app.doodle.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void addView(ViewGroup parent, View view, int index) {
        if (parent != null && view != null) {
            parent.addView(view, index);
        }
    }

    /**
     * Takes the view out of its parent; a null view or one without a parent is left alone.
     */
    public static void removeView(View view) {
        ViewParent parent = view != null ? view.getParent() : null;
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
