package com.tools.screenshot.triggers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.tools.screenshot.di.AppComponent;
import com.tools.screenshot.di.AppComponentFactory;
import com.tools.screenshot.navigation.IntentFactory;
import com.tools.screenshot.recorder.ScreenRecorder;
import com.tools.screenshot.recorder.ui.activities.PauseableRecoderErrorHandlerActivity;
import com.tools.screenshot.screenshot.screenshoter.Screenshoter;
import com.tools.screenshot.settings.ui.SettingsActivity;
import com.tools.screenshot.ui.settings.AppSettings;
import com.tools.screenshot.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The service as a user runs it. The screen's frames and recording, which need a device, come from
 * the Screen and Recording stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScreenshotTriggersServiceTest.Screen.class, ScreenshotTriggersServiceTest.Recording.class},
        instrumentedPackages = {"com.tools.screenshot.screenshot.screenshoter", "com.tools.screenshot.recorder"})
public class ScreenshotTriggersServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppComponent component = AppComponentFactory.create(app);
    private final IntentFactory intentFactory = new IntentFactory(app);
    private final File folder = new AppSettings(app).getScreenshotsFolder();
    private ServiceController<ScreenshotTriggersService> controller;
    private long sensorTime;

    @Implements(Screenshoter.class)
    public static class Screen {
        @RealObject
        Screenshoter real;

        @Implementation
        public void capture(MediaProjection projection, String trigger, Screenshoter.Callback callback) {
            real.onCaptured(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888), trigger, callback);
        }
    }

    @Implements(ScreenRecorder.class)
    public static class Recording {
        static boolean fails;
        @RealObject
        ScreenRecorder real;

        @Implementation
        protected VirtualDisplay mirror(MediaProjection projection, DisplayMetrics metrics, Surface surface) throws IOException {
            if (fails) {
                throw new IllegalStateException("projection stopped");
            }
            try (FileOutputStream out = new FileOutputStream((File) ReflectionHelpers.getField(real, "file"))) {
                out.write(new byte[64]);
            }
            return null;
        }
    }

    public static class MediaStoreFake extends ContentProvider {
        final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                if ((long) row[1] > Long.parseLong(args[0])) cursor.addRow(new Object[]{row[0]});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        Recording.fails = false;
    }

    private ScreenshotTriggersService start(Intent intent) {
        controller = Robolectric.buildService(ScreenshotTriggersService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private ScreenshotTriggersService start() {
        return start(new Intent(app, ScreenshotTriggersService.class));
    }

    private static Intent intentOf(Notification.Action action) {
        return shadowOf(action.actionIntent).getSavedIntent();
    }

    /** What tapping a notification's action sends to the service. */
    private void tap(Notification.Action action) {
        controller.withIntent(intentOf(action)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification posted(int id) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    @Test
    public void runsInForegroundWithTheNotificationTriggersActions() {
        ScreenshotTriggersService service = start();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertTrue(intentOf(notification.actions[0]).filterEquals(ScreenshotTriggersService.intentCapture(app)));
        assertTrue(intentOf(notification.actions[1]).filterEquals(ScreenshotTriggersService.intentRecord(app)));

        component.notificationTrigger().setEnabled(false);
        notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(SettingsActivity.class.getName(), intentOf(notification.actions[0]).getComponent().getClassName());
        assertEquals(NotificationCompat.PRIORITY_LOW, notification.priority);

        component.notificationTrigger().setHideIcon(true);
        assertEquals(NotificationCompat.PRIORITY_MIN, shadowOf(service).getLastForegroundNotification().priority);
    }

    private void shake() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        for (int i = 0; i < 8; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{12, 0, 0}).setTimestamp(sensorTime += 50_000_000L).build());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shakeCapturesOrRecordsByItsActionOnceItsForceIsReached() {
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShakeTrigger trigger = component.shakeTrigger();
        trigger.setShakeForce(ShakeForce.HARD);
        start();
        trigger.setEnabled(true);
        shake();
        assertFalse(folder.exists());

        trigger.setShakeForce(ShakeForce.LIGHT);
        shake();
        assertEquals(1, folder.listFiles().length);

        trigger.setAction(OnShakeAction.RECORD);
        shake();
        assertNotNull(posted(304));
    }
}
