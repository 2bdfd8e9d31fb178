package com.tools.screenshot.triggers;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.doodle.common.intent.IntentFactory;

import com.tools.screenshot.R;
import com.tools.screenshot.di.AppComponent;
import com.tools.screenshot.di.AppComponentFactory;
import com.tools.screenshot.settings.ui.SettingsActivity;
import com.tools.screenshot.utils.Constants;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The triggers screen as a user works it.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggersFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppComponent component = AppComponentFactory.create(app);
    private AppCompatActivity activity;

    private void open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TriggersFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private boolean click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((CompoundButton) view(id)).isChecked();
    }

    /** The system's permission dialog: the user's answer to each permission asked for. */
    private void answer(int result) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void switchesTurnTheRunningServiceTriggersOnAndOff() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ServiceController<ScreenshotTriggersService> service = Robolectric.buildService(ScreenshotTriggersService.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        open();
        int windowCount = windows.getViews().size();

        assertTrue(click(R.id.overlay_trigger));
        assertEquals(windowCount + 1, windows.getViews().size());
        assertTrue(click(R.id.shake_trigger));
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        assertFalse(click(R.id.buttons_combo_trigger));
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
        assertFalse(click(R.id.notification_trigger));
        assertEquals(SettingsActivity.class.getName(), shadowOf(shadowOf(service.get()).getLastForegroundNotification()
                .actions[0].actionIntent).getSavedIntent().getComponent().getClassName());

        assertFalse(click(R.id.overlay_trigger));
        assertEquals(windowCount, windows.getViews().size());
        assertFalse(click(R.id.shake_trigger));
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        assertTrue(click(R.id.buttons_combo_trigger));
        assertFalse(shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
        assertTrue(click(R.id.notification_trigger));
        assertEquals(2, shadowOf(service.get()).getLastForegroundNotification().actions.length);
    }

    @Test
    public void overlayButtonOpensTheFirstPermissionScreenThereIsAndTurnsOnOnceGranted() {
        IntentFactory intents = new IntentFactory(app);
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intents.openGrantOverlayPermissionScreen(), new ResolveInfo());
        open();

        assertFalse(click(R.id.overlay_trigger));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(request.filterEquals(intents.openGrantOverlayPermissionScreen()));
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(((CompoundButton) view(R.id.overlay_trigger)).isChecked());
        assertTrue(component.checkPermissionOverlayTrigger().isEnabled());
    }

    @Test
    public void buttonsComboTurnsOnOnlyWithTheStoragePermission() {
        open();
        assertFalse(click(R.id.buttons_combo_trigger));
        assertFalse(click(R.id.buttons_combo_trigger));
        answer(PERMISSION_DENIED);
        assertFalse(((CompoundButton) view(R.id.buttons_combo_trigger)).isChecked());

        click(R.id.buttons_combo_trigger);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        answer(PERMISSION_GRANTED);
        assertTrue(((CompoundButton) view(R.id.buttons_combo_trigger)).isChecked());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(Constants.BUTTONS_COMBO_TRIGGER, false));
    }

    @Test
    public void missingTriggersMessageShowsUntilTheUserDropsIt() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            open();
            assertEquals(View.VISIBLE, view(R.id.missing_triggers).getVisibility());
            assertEquals(View.GONE, view(R.id.shake).getVisibility());
            assertEquals(View.GONE, view(R.id.overlay_trigger).getVisibility());
            view(R.id.never_show).performClick();
            assertEquals(View.GONE, view(R.id.missing_triggers).getVisibility());
            open();
            assertEquals(View.GONE, view(R.id.missing_triggers).getVisibility());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }
}
