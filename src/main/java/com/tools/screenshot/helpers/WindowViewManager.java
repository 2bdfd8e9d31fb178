/*
 * Adds views to the system window manager as small, non-focusable, translucent windows above other
 * apps, and removes them again.
 */
package com.tools.screenshot.helpers;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Shows views floating over other apps, at the screen's right edge.
 */
public class WindowViewManager {
    private final WindowManager windowManager;

    @Inject
    public WindowViewManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * False when the system refuses the view, as it does without the overlay permission.
     */
    @SuppressWarnings("deprecation")
    public boolean addView(View view) {
        // From Android O on, TYPE_APPLICATION_OVERLAY is the overlay type to use; earlier versions
        // get TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and
        // WRAP_CONTENT sizes the window to the view.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // A refused window throws, for example BadTokenException, rather than returning a status;
        // catching RuntimeException turns that into false.
        try {
            windowManager.addView(view, params);
            return true;
        } catch (RuntimeException e) {
            Timber.e(e);
            return false;
        }
    }

    public void removeView(View view) {
        // The view must be one that addView placed; for any other view the window manager throws.
        windowManager.removeView(view);
    }
}
