/*
 * Drives the triggers section of MainActivity, StartServiceActivity and the toggle widget's
 * activity under Robolectric, through clicks and answered system dialogs. Each test checks which
 * services start or stop, which texts and switch states show, and what each trigger registers with
 * the system. Permission and screen-capture dialogs are answered by delivering a result for the
 * next intent the activity started for result, so answer() and allowCapture() must be called in
 * the order the screen asks. Switch states are read right after each click, because click() idles
 * the main looper first.
 */
package com.tools.screenshot.triggers;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.doodle.common.intent.IntentFactory;

import com.tools.screenshot.R;
import com.tools.screenshot.di.AppComponentFactory;
import com.tools.screenshot.main.MainActivity;
import com.tools.screenshot.settings.ui.SettingsActivity;
import com.tools.screenshot.utils.Constants;
import com.tools.screenshot.widget.ToggleScreenshotServiceActivity;
import com.tools.screenshot.widget.ToggleScreenshotWidgetProvider;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The triggers screen (the main screen's triggers section), the start-service screen and the
 * widget's toggle, as a user works them.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggersScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can pause, stop and restart the same activity.
     */
    private ActivityController<MainActivity> main;
    private Activity activity;

    private void open() {
        // The home intent opens MainActivity on the triggers section, and setup() runs it through
        // create, start and resume. The name is written in full because another IntentFactory is
        // imported.
        main = Robolectric.buildActivity(MainActivity.class,
                new com.tools.screenshot.navigation.IntentFactory(app).gotoHome(R.id.triggers, false)).setup();
        activity = main.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Unchecked cast: a wrong T fails only where the caller uses the view.
        return (T) activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((CompoundButton) view(id)).isChecked();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private boolean flip(int id) {
        // Returns the state after the click, so a switch that refuses to turn on reads false.
        click(id);
        return checked(id);
    }

    /** The system's permission dialog: the user's answer to each permission asked for. */
    private static void answer(Activity activity, int result) {
        // Needs a pending permission request; with none, request is null. Every requested
        // permission gets the same result, delivered as the result of the intent the activity
        // started for result, with the platform's permission-names and results extras. That intent
        // is consumed, so a later allowCapture sees the next one.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The system's screen capture dialog, allowed. */
    private static void allowCapture(Activity activity) {
        // Answers the next intent started for result with RESULT_OK and an empty Intent, so the
        // pending request must be the capture request.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
    }

    private String startedService() {
        // peek leaves the service in the started list, unlike getNextStartedService.
        return shadowOf(app).peekNextStartedService().getComponent().getClassName();
    }

    @Test
    public void panelStartsAndStopsTheService() {
        open();
        click(R.id.panel_header);
        assertEquals("Start", text(R.id.service_control_on_off));
        assertEquals("Stopped", text(R.id.panel_subtitle));
        click(R.id.service_control_on_off);
        // The service starts only after the capture dialog is allowed.
        allowCapture(activity);
        assertEquals(ScreenshotTriggersService.class.getName(), startedService());
        assertEquals("Stop", text(R.id.service_control_on_off));
        assertEquals("Running: the triggers below take screenshots", text(R.id.panel_subtitle));

        click(R.id.service_control_on_off);
        assertEquals(ScreenshotTriggersService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Start", text(R.id.service_control_on_off));
        assertEquals("Stopped", text(R.id.panel_subtitle));
    }

    @Test
    public void panelShowsAServiceThatStoppedItselfOnceTheSectionResumes() {
        open();
        click(R.id.panel_header);
        click(R.id.service_control_on_off);
        allowCapture(activity);
        assertEquals("Stop", text(R.id.service_control_on_off));
        // While the activity is stopped, the started service is created and destroyed; resuming
        // the section must then show it as stopped.
        main.pause().stop();
        Robolectric.buildService(ScreenshotTriggersService.class, shadowOf(app).getNextStartedService()).create().destroy();
        main.restart().resume();
        assertEquals("Start", text(R.id.service_control_on_off));
        assertEquals("Stopped", text(R.id.panel_subtitle));
    }

    @Test
    public void switchesTurnTheRunningServiceTriggersOnAndOff() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Created but not started, so the switches act on a live service.
        ScreenshotTriggersService service = Robolectric.buildService(ScreenshotTriggersService.class).create().get();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        open();
        // The baseline is taken after open(), because the activity's own windows are counted too.
        int windowCount = windows.getViews().size();

        // Overlay, shake and hide-icon start off while buttons combo and notification start on.
        // Each round flips every switch, and the second round restores the initial states.
        for (boolean on : new boolean[]{true, false}) {
            assertEquals(on, flip(R.id.overlay_trigger));
            assertEquals(windowCount + (on ? 1 : 0), windows.getViews().size());
            assertEquals(on, flip(R.id.shake_trigger));
            assertEquals(on, !shadowOf(sensors).getListeners().isEmpty());
            assertEquals(!on, flip(R.id.buttons_combo_trigger));
            // Buttons combo is on exactly while a content observer is registered on the external
            // images URI.
            assertEquals(!on, !shadowOf(app.getContentResolver())
                    .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
            assertEquals(!on, flip(R.id.notification_trigger));
            // With the notification trigger off, the foreground notification's first action opens
            // the settings screen.
            assertEquals(on, SettingsActivity.class.getName().equals(shadowOf(shadowOf(service).getLastForegroundNotification()
                    .actions[0].actionIntent).getSavedIntent().getComponent().getClassName()));
            assertEquals(on, flip(R.id.notification_hide_icon));
            assertEquals(on ? NotificationCompat.PRIORITY_MIN : NotificationCompat.PRIORITY_LOW,
                    shadowOf(service).getLastForegroundNotification().priority);
        }
    }

    @Test
    public void overlayButtonOpensTheFirstPermissionScreenThereIsAndTurnsOnOnceGranted() {
        IntentFactory intents = new IntentFactory(app);
        open();
        // checkActivities(true) makes startActivity fail for intents that nothing resolves, so
        // only the overlay screen given a ResolveInfo can open.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intents.openGrantOverlayPermissionScreen(), new ResolveInfo());

        // Without the permission, the switch stays off and the permission screen is started for
        // result.
        assertFalse(flip(R.id.overlay_trigger));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(request.filterEquals(intents.openGrantOverlayPermissionScreen()));
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(checked(R.id.overlay_trigger));
        // A fresh presenter reads the stored enabled state, so the change was persisted.
        assertTrue(new TriggersFragmentPresenter(null, AppComponentFactory.create(app)).overlayTrigger.isEnabled());
    }

    @Test
    public void buttonsComboTurnsOnOnlyWithTheStoragePermission() {
        open();
        assertFalse(flip(R.id.buttons_combo_trigger));
        assertFalse(flip(R.id.buttons_combo_trigger));
        // Denying the last permission request leaves the switch off.
        answer(activity, PERMISSION_DENIED);
        assertFalse(checked(R.id.buttons_combo_trigger));

        click(R.id.buttons_combo_trigger);
        answer(activity, PERMISSION_GRANTED);
        assertTrue(checked(R.id.buttons_combo_trigger));
        // Granting turns the switch on and stores true under BUTTONS_COMBO_TRIGGER.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(Constants.BUTTONS_COMBO_TRIGGER, false));
    }

    @Test
    public void missingTriggersMessageShowsUntilTheUserDropsIt() {
        // SDK_INT is a static field, so the finally block sets it again for the tests that follow.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            open();
            assertEquals(View.VISIBLE, view(R.id.missing_triggers).getVisibility());
            // Under KITKAT, the shake section is hidden and the missing-triggers message shows.
            assertEquals(View.GONE, view(R.id.shake).getVisibility());
            click(R.id.never_show);
            assertEquals(View.GONE, view(R.id.missing_triggers).getVisibility());
            open();
            // Reopening keeps the message hidden, so dismissing it was stored.
            assertEquals(View.GONE, view(R.id.missing_triggers).getVisibility());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    @Test
    public void startServiceScreenStartsTheServiceOnlyWithStorage() throws Exception {
        // Exported, so other apps can open this screen.
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, StartServiceActivity.class), 0).exported);
        Activity activity = Robolectric.setupActivity(StartServiceActivity.class);
        // Denying storage shows a toast and finishes the screen without starting the service.
        answer(activity, PERMISSION_DENIED);
        assertEquals("The screenshot service needs the storage permission", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).peekNextStartedService());

        activity = Robolectric.setupActivity(StartServiceActivity.class);
        answer(activity, PERMISSION_GRANTED);
        // The storage grant comes first and the capture dialog second, matching the order the
        // screen asks.
        allowCapture(activity);
        assertEquals(ScreenshotTriggersService.class.getName(), startedService());
        assertEquals("Screenshot service started", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void widgetToggleStartsTheStoppedServiceAndStopsTheRunningOneThenExits() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widget = widgets.createWidget(ToggleScreenshotWidgetProvider.class, R.layout.widget_toggle);
        // Clicking the widget's view starts the toggle activity, and its intent is reused for both
        // launches.
        widgets.getViewFor(widget).performClick();
        Intent toggle = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ToggleScreenshotServiceActivity.class, toggle).setup().get();
        allowCapture(activity);
        assertEquals(ScreenshotTriggersService.class.getName(), startedService());
        assertEquals("Screenshot service started", ShadowToast.getTextOfLatestToast());
        // The activity finishes only after a delay, which 500 ms of looper time covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());

        // A second launch stops the started service without asking for capture again.
        activity = Robolectric.buildActivity(ToggleScreenshotServiceActivity.class, toggle).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(ScreenshotTriggersService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Screenshot service stopped", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
