package com.tools.screenshot.triggers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.tools.screenshot.widget.ToggleScreenshotIntentFactory;
import com.tools.screenshot.widget.ToggleScreenshotServiceActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens that start the service without the triggers screen: the start-service screen and
 * the widget's toggle.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The system's dialogs: the storage permission, then the screen capture one when asked. */
    private static void answer(Activity activity, int permissionResult) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{permissionResult}));
    }

    private static void allowCapture(Activity activity) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void startServiceScreenStartsTheServiceOnlyWithStorage() {
        Activity activity = Robolectric.setupActivity(StartServiceActivity.class);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("The screenshot service needs the storage permission", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());

        activity = Robolectric.setupActivity(StartServiceActivity.class);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        allowCapture(activity);
        assertEquals(ScreenshotTriggersService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Screenshot service started", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void widgetToggleStartsTheStoppedServiceAndStopsTheRunningOneThenExits() {
        Intent toggle = new ToggleScreenshotIntentFactory().toggle(app);
        Activity activity = Robolectric.buildActivity(ToggleScreenshotServiceActivity.class, toggle).setup().get();
        allowCapture(activity);
        assertEquals(ScreenshotTriggersService.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
        assertEquals("Screenshot service started", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(ToggleScreenshotServiceActivity.class, toggle).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(ScreenshotTriggersService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Screenshot service stopped", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
