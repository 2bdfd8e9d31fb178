/*
 * Runs ScreenshotTriggersService under Robolectric and drives it the ways a user would:
 * notification actions, accelerometer events, media-store changes, overlay clicks, settings and
 * broadcasts. Each test then checks the files, notifications and windows the service leaves
 * behind. start() keeps the ServiceController in a field, so tap() and later startCommand calls
 * reach the same service instance. The Screen and Recording shadows replace frame capture and
 * display mirroring, so captures and recordings complete on the main looper as soon as it is
 * idled. Results are read from the AppSettings screenshots folder, which setUp points into a
 * temporary external storage that it empties before every test.
 */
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
import android.view.View;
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

import org.apache.commons.io.FileUtils;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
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
    // JUnit makes a new instance for each test, so these instance fields are rebuilt for every
    // test, while the static storage path is not.
    private final AppComponent component = AppComponentFactory.create(app);
    /** The triggers as the triggers screen gets them. */
    private final TriggersFragmentPresenter triggers = new TriggersFragmentPresenter(null, component);
    // Used only to compare the pause and resume intents that the recording notification carries.
    private final IntentFactory intentFactory = new IntentFactory(app);
    // Static so the temporary directory is created once per run; setUp only empties it.
    private static Path storage;
    private File folder;
    private ServiceController<ScreenshotTriggersService> controller;
    // Sensor event timestamp in nanoseconds. It only grows within a test, so successive shake()
    // calls never send events that go back in time.
    private long sensorTime;

    // Replaces Screenshoter.capture so no MediaProjection is read: an 8x8 ARGB bitmap goes
    // straight to the real onCaptured with the same trigger and callback, so saving and reporting
    // run as they normally would.
    @Implements(Screenshoter.class)
    public static class Screen {
        @RealObject
        Screenshoter real;

        @Implementation
        public void capture(MediaProjection projection, String trigger, Screenshoter.Callback callback) {
            real.onCaptured(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888), trigger, callback);
        }
    }

    // Replaces ScreenRecorder.mirror. The fails flag chooses between throwing
    // IllegalStateException and writing 64 zero bytes into the recorder's own output file, so a
    // non-empty video exists when recording ends.
    @Implements(ScreenRecorder.class)
    public static class Recording {
        /**
         * Static, so it outlives a single test; setUp clears it before each one.
         */
        static boolean fails;
        @RealObject
        ScreenRecorder real;

        @Implementation
        protected VirtualDisplay mirror(MediaProjection projection, DisplayMetrics metrics, Surface surface) throws IOException {
            if (fails) {
                throw new IllegalStateException("projection stopped");
            }
            // Reads the recorder's private field named file by reflection; renaming that field in
            // ScreenRecorder breaks this lookup with an exception.
            try (FileOutputStream out = new FileOutputStream((File) ReflectionHelpers.getField(real, "file"))) {
                out.write(new byte[64]);
            }
            // No VirtualDisplay is returned, so the recorder code under test receives null here.
            return null;
        }
    }

    // Registered under MediaStore.AUTHORITY by the tests that need media-store queries. Each row
    // holds a path and a boxed Long date, and query answers with the path column only.
    public static class MediaStoreFake extends ContentProvider {
        final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                // The comparison is strictly greater: with args[0] "1000", a row dated 1005 is
                // returned and one dated 1000 is not. row[1] must be a Long, because an Integer
                // fails the cast, and args must be non-null with a numeric first element. The
                // one-value row fits only a one-column projection; MatrixCursor throws on any
                // other column count.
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

    /** One external storage for the test run, as LatestScreenshotObserver keeps its folders once. */
    @Before
    public void setUp() throws IOException {
        Recording.fails = false;
        if (storage == null) {
            storage = Files.createTempDirectory("storage");
        }
        // Emptied before each test, so folder.listFiles() counts only this test's files and
        // folder.exists() starts false.
        FileUtils.cleanDirectory(storage.toFile());
        // Both the private and the public external directories point at the same temp folder, so
        // the Pictures/Screenshots path used by the combo test lands here too.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // Read after storage is redirected, so the folder resolves inside the temp directory.
        folder = new AppSettings(app).getScreenshotsFolder();
    }

    private ScreenshotTriggersService start(Intent intent) {
        // Uses startId 1; later commands use 2 and 3. Idling the main looper runs the work the
        // service posted during create and start, which the assertions rely on.
        controller = Robolectric.buildService(ScreenshotTriggersService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private ScreenshotTriggersService start() {
        return start(new Intent(app, ScreenshotTriggersService.class));
    }

    // Returns the Intent a PendingIntent was built with, read through its Robolectric shadow.
    private static Intent intentOf(Notification.Action action) {
        return shadowOf(action.actionIntent).getSavedIntent();
    }

    /** What tapping a notification's action sends to the service. */
    private void tap(Notification.Action action) {
        // Reuses the running service's controller, so the action's intent reaches the same
        // instance as a new onStartCommand call.
        controller.withIntent(intentOf(action)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification posted(int id) {
        // Null when nothing is posted under that id or when it was cancelled.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    @Test
    public void runsInForegroundWithTheNotificationTriggersActions() {
        ScreenshotTriggersService service = start();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // With the notification trigger on, the first two actions carry the capture and record
        // intents. filterEquals ignores extras.
        assertTrue(intentOf(notification.actions[0]).filterEquals(ScreenshotTriggersService.intentCapture(app)));
        assertTrue(intentOf(notification.actions[1]).filterEquals(ScreenshotTriggersService.intentRecord(app)));

        // The notification is read again after each setting change, because each change replaces
        // the foreground notification.
        triggers.notificationTrigger.setEnabled(false);
        notification = shadowOf(service).getLastForegroundNotification();
        // With the trigger disabled, the first action opens the settings screen instead, and the
        // notification drops to PRIORITY_LOW.
        assertEquals(SettingsActivity.class.getName(), intentOf(notification.actions[0]).getComponent().getClassName());
        assertEquals(NotificationCompat.PRIORITY_LOW, notification.priority);

        triggers.notificationTrigger.setHideIcon(true);
        assertEquals(NotificationCompat.PRIORITY_MIN, shadowOf(service).getLastForegroundNotification().priority);
    }

    private void shake() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // Sends eight readings of 12 on the x axis, 50 ms apart, so the first and last are 350 ms
        // apart.
        for (int i = 0; i < 8; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{12, 0, 0}).setTimestamp(sensorTime += 50_000_000L).build());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shakeCapturesOrRecordsByItsActionOnceItsForceIsReached() {
        // The shadow sensor manager has no accelerometer until one is added; without it,
        // getDefaultSensor in shake() would return null.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShakeTrigger trigger = triggers.shakeTrigger;
        trigger.setShakeForce(ShakeForce.HARD);
        start();
        trigger.setEnabled(true);
        shake();
        // At HARD force the same shake saves nothing, so the folder is not even created.
        assertFalse(folder.exists());

        trigger.setShakeForce(ShakeForce.LIGHT);
        shake();
        assertEquals(1, folder.listFiles().length);

        trigger.setAction(OnShakeAction.RECORD);
        shake();
        // With the RECORD action, the shake posts a notification under id 304 instead of saving a
        // file.
        assertNotNull(posted(304));
    }

    @Test
    public void newScreenshotOfTheMediaStoreIsReportedOnceAsButtonsCombo() throws IOException {
        MediaStoreFake store = Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
        // Without this grant the service posts the storage-permission notification, as
        // missingStoragePermissionIsNotified shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start();
        File shot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots/combo.png");
        shot.getParentFile().mkdirs();
        shot.createNewFile();
        // The date is in seconds, ten seconds ahead of now. It is stored in the provider row and,
        // multiplied by 1000, set as the file's modification time in milliseconds.
        long added = System.currentTimeMillis() / 1000 + 10;
        shot.setLastModified(added * 1000);
        store.rows.add(new Object[]{shot.getPath(), added});
        // Notifying the images URI wakes the service's content observer; idling the looper then
        // lets the service query the store and post its report.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The report is posted under the path's hashCode, so each distinct path gets its own
        // notification id.
        int id = shot.getPath().hashCode();
        Notification notification = posted(id);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Uri.fromFile(shot), open.getData());
        assertEquals("com.tools.screenshot.viewer.image.ImageSliderActivity", open.getComponent().getClassName());
        assertEquals(shot.getPath(), intentOf(notification.actions[0]).getStringExtra(Constants.PARAM_IMAGE_PATH));
        assertEquals(shot.getParent(), intentOf(notification.actions[1]).getData().getPath());

        // After the cancel, a second change with the same row must not post again, so each
        // screenshot is reported only once.
        app.getSystemService(NotificationManager.class).cancel(id);
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(posted(id));
    }

    @Test
    public void missingStoragePermissionIsNotified() {
        // No storage permission is granted in this test.
        start();
        assertNotNull(posted(Constants.NOTIFICATION_ID_STORAGE_PERMISSION));
    }

    private List<View> overlayViews() {
        // Lists the views the shadow window manager holds; an overlay button added by the service
        // shows up here.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    @Test
    public void overlayButtonFollowsItsTriggerAndTheToggleIntent() {
        ShadowSettings.setCanDrawOverlays(true);
        start();
        triggers.overlayTrigger.setEnabled(true);
        assertEquals(1, overlayViews().size());
        // Clicking the overlay button saves one screenshot.
        overlayViews().get(0).performClick();
        assertEquals(1, folder.listFiles().length);

        // With overlays allowed, the toggle intent turns the trigger off and removes the view.
        controller.withIntent(ScreenshotTriggersService.intentToggleOverlayTrigger(app)).startCommand(0, 2);
        assertEquals(0, overlayViews().size());

        ShadowSettings.setCanDrawOverlays(false);
        // With overlays denied, toggling adds no view and posts the overlay-permission
        // notification instead.
        controller.withIntent(ScreenshotTriggersService.intentToggleOverlayTrigger(app)).startCommand(0, 3);
        assertEquals(0, overlayViews().size());
        assertNotNull(posted(Constants.NOTIFICATION_ID_OVERLAY_PERMISSION));
    }

    @Test
    public void captureSavesTheFrameInTheChosenFolderAndReportsIt() {
        ScreenshotTriggersService service = start();
        // The first foreground action is the capture intent, as
        // runsInForegroundWithTheNotificationTriggersActions checks; the default format gives a
        // .png file.
        tap(shadowOf(service).getLastForegroundNotification().actions[0]);
        File shot = folder.listFiles()[0];
        assertTrue(shot.getName().endsWith(".png"));
        // The saved path goes to the media scanner, and a notification is posted under the path's
        // hashCode.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(shot.getPath()));
        assertNotNull(posted(shot.getPath().hashCode()));
    }

    @Test
    public void settingsScreenChangesTheImageFormatUsed() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ((ListPreference) settings.findPreference(AppSettings.KEY_IMAGE_FORMAT)).setValue("JPEG");
        // ListPreference.setValue persists the choice to shared preferences, and the capture
        // started here already writes .jpg.
        start(ScreenshotTriggersService.intentCapture(app));
        assertTrue(folder.listFiles()[0].getName().endsWith(".jpg"));
    }

    @Test
    public void finishedRecordingIsSavedScannedAndNotifiedWithShareDeleteAndHome() throws Exception {
        Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
        start(ScreenshotTriggersService.intentRecord(app));
        // Tapping the second action of notification 304 finishes the recording, whose file
        // Recording.mirror has already written.
        tap(posted(304).actions[1]);
        File video = folder.listFiles()[0];
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        Notification saved = posted(305);
        // The share action carries the actual share intent in EXTRA_INTENT, and the stream Uri it
        // shares uses Constants.AUTHORITY.
        Intent share = intentOf(saved.actions[0]).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constants.AUTHORITY, ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertEquals("com.tools.screenshot.main.MainActivity", intentOf(saved.actions[2]).getComponent().getClassName());

        // send() fires the PendingIntent whatever component it targets, unlike tap(), which hands
        // its intent to this service's controller. Deleting removes both the file and notification
        // 305.
        saved.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertNull(posted(305));
    }

    @Test
    public void pauseAndResumeReachTheRecorder() {
        start(ScreenshotTriggersService.intentRecord(app));
        // The first action of notification 304 switches between the pause and resume intents with
        // each tap.
        assertTrue(intentOf(posted(304).actions[0]).filterEquals(intentFactory.pauseRecorder()));
        tap(posted(304).actions[0]);
        assertTrue(intentOf(posted(304).actions[0]).filterEquals(intentFactory.resumeRecorder()));
        tap(posted(304).actions[0]);
        assertTrue(intentOf(posted(304).actions[0]).filterEquals(intentFactory.pauseRecorder()));
    }

    @Test
    public void recorderFailureOpensTheErrorScreen() {
        // Makes Recording.mirror throw, so the recording fails as soon as it starts.
        Recording.fails = true;
        start(ScreenshotTriggersService.intentRecord(app));
        // The failure is posted under id 306 with a full-screen intent that opens the error
        // activity, and once set up that activity shows a dialog.
        Intent error = shadowOf(posted(306).fullScreenIntent).getSavedIntent();
        assertEquals(PauseableRecoderErrorHandlerActivity.class.getName(), error.getComponent().getClassName());
        Robolectric.buildActivity(PauseableRecoderErrorHandlerActivity.class, error).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void screenOffStopsTheServiceWhenSetToDoSo() {
        ScreenshotTriggersService service = start();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // By default, the screen-off broadcast leaves the service running.
        assertFalse(shadowOf(service).isStoppedBySelf());

        // apply() updates the in-memory preferences at once, so the next broadcast already sees
        // the setting.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(Constants.SETTING_STOP_SERVICE_ON_SCREEN_OFF, true).apply();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
