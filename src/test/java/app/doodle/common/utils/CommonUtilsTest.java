/*
 * Checks DrawableManager tinting and Toaster messages under Robolectric. fillFilter draws a
 * drawable onto a Canvas that records the colour filter of the paint passed to drawRect. This lets
 * the test read a drawable's tint without inspecting pixels. The drawable test compares white and
 * coloured tints with an untouched drawable from the context. The toast test reads the latest
 * toast's text and duration.
 */
package app.doodle.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.tools.screenshot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The colour filter a shape drawable fills with. */
    private static ColorFilter fillFilter(Drawable drawable) {
        // A one-element array lets the anonymous Canvas hand its result back; it stays null if
        // drawRect is never called.
        ColorFilter[] filter = new ColorFilter[1];
        drawable.setBounds(0, 0, 24, 24);
        drawable.draw(new Canvas() {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                filter[0] = paint.getColorFilter();
            }
        });
        return filter[0];
    }

    @Test
    public void drawableManagerTintsACopyOfTheDrawable() {
        DrawableManager manager = new DrawableManager(context);
        BlendModeColorFilter white = (BlendModeColorFilter) fillFilter(manager.getWhite(R.drawable.ic_photo_black_24dp));
        assertEquals(Color.WHITE, white.getColor());
        assertEquals(BlendMode.SRC_IN, white.getMode());
        BlendModeColorFilter red = (BlendModeColorFilter) fillFilter(
                manager.getColored(R.drawable.ic_photo_black_24dp, android.R.color.holo_red_dark));
        // The colour argument is a resource id, so the expected value is that resource resolved
        // through the context.
        assertEquals(context.getColor(android.R.color.holo_red_dark), red.getColor());
        // A fresh drawable for the same resource carries no filter, so tinting did not change the
        // drawable the context hands out.
        assertNull(fillFilter(context.getDrawable(R.drawable.ic_photo_black_24dp)));
    }

    @Test
    public void toasterShowsTextsAndStringResources() {
        Toaster toaster = new Toaster(context);
        toaster.showShortMessage("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        toaster.showLongMessage(R.string.app_name);
        // The string resource is resolved to its text before being shown, so the toast holds the
        // app name rather than the id.
        assertEquals("Screenshot", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
