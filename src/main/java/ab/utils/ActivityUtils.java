package ab.utils;

import android.app.Activity;
import android.os.Build;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * False once the activity is finishing or destroyed, so callbacks arriving late leave it alone.
     */
    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }
}
