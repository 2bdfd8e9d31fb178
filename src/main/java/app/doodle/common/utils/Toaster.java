/*
 * Shows short or long toasts from either a string resource id or a ready string; the resource
 * overloads resolve the text and then share showMessage.
 */
package app.doodle.common.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import static android.widget.Toast.LENGTH_LONG;
import static android.widget.Toast.LENGTH_SHORT;

public class Toaster {
    private final Context context;

    public Toaster(Context context) {
        // Keeping only the application context means a long-lived Toaster does not hold on to an
        // activity passed in.
        this.context = context.getApplicationContext();
    }

    public void showShortMessage(@StringRes int message) {
        showMessageRes(message, LENGTH_SHORT);
    }

    public void showShortMessage(String message) {
        showMessage(message, LENGTH_SHORT);
    }

    public void showLongMessage(@StringRes int message) {
        showMessageRes(message, LENGTH_LONG);
    }

    public void showLongMessage(String message) {
        showMessage(message, LENGTH_LONG);
    }

    private void showMessageRes(@StringRes int messageRes, int duration) {
        showMessage(context.getString(messageRes), duration);
    }

    private void showMessage(String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
