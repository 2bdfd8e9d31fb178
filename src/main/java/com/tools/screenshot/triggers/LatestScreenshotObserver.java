/*
 * Watches MediaStore external images and reports any image that lands directly in a known
 * screenshot folder and is newer than the last one seen, handing it to the triggers service tagged
 * as a buttons-combo screenshot. Registration follows ButtonsComboTrigger: the constructor gives
 * the trigger a callback that registers or unregisters this observer, startObserving registers
 * only when the trigger is enabled, and stopObserving drops the callback before unregistering.
 * lastScreenshotTime is shared by onChange and updateLastScreenshotTime and guarded by changeLock.
 */
package com.tools.screenshot.triggers;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.screenshot.screenshoter.Screenshoter;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class LatestScreenshotObserver extends ContentObserver {

    public static final String TRIGGER = "buttons_combo";
    private static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    private static final String dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

    /**
     * Checked for equality against the image's parent, so only these exact folders match, not
     * their subfolders; the storage root itself is included.
     */
    private static final Set<String> screenshotDirs = new HashSet<>();

    static {
        screenshotDirs.add(externalStorageDir);
        screenshotDirs.add(externalStorageDir + File.separatorChar + "Screenshots");
        screenshotDirs.add(dcimDir + File.separatorChar + "Screenshots");
        screenshotDirs.add(picturesDir + File.separatorChar + "Screenshots");
    }

    private final ButtonsComboTrigger buttonsTrigger;
    final ScreenshotTriggersService triggersService;
    private final DomainModel domainModel;
    private final Object changeLock = new Object();
    /**
     * Starts at construction time, so images added before the observer existed are never reported.
     */
    private Long lastScreenshotTime = System.currentTimeMillis();

    LatestScreenshotObserver(ScreenshotTriggersService triggersService, ButtonsComboTrigger buttonsTrigger, DomainModel domainModel) {
        // new Handler() binds to the looper of the thread that constructs the observer, and
        // onChange callbacks are delivered there.
        super(new Handler());

        this.triggersService = triggersService;
        this.buttonsTrigger = buttonsTrigger;
        this.buttonsTrigger.setObserver(this::updateObserverRegistration);
        this.domainModel = domainModel;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The one-argument callback forwards to the two-argument form; the uri is not used in
        // either.
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        synchronized (changeLock) {
            // The lookup relies only on the time cutoff, not the changed uri, so any change
            // notification re-runs the same query.
            Image latest = domainModel.findImageAddedAfter(triggersService, lastScreenshotTime);
            if (latest != null && screenshotDirs.contains(latest.getParent())) {
                // Moving the cutoff to this image's time makes the next lookup start from it, so
                // repeated notifications do not report it again.
                lastScreenshotTime = latest.lastModified();
                triggersService.onScreenshotTaken(new Screenshoter.Screenshot(latest, TRIGGER));
            } else {
                // Reached both when no newer image exists (latest is null) and when one exists
                // outside the screenshot folders; the cutoff is left unchanged in both cases.
                Timber.d("found image=%s", latest);
            }
        }
    }

    void updateLastScreenshotTime(File screenshot) {
        synchronized (changeLock) {
            // Adds one second to the file's modification time, e.g. 10 000 ms becomes 11 000, so
            // onChange skips this file and anything modified within the following second.
            lastScreenshotTime = screenshot.lastModified() + TimeUnit.SECONDS.toMillis(1); // 1 sec forward
        }
    }

    void startObserving() {
        if (buttonsTrigger.isEnabled()) {
            updateObserverRegistration(true);
        }
        // Logged whether or not registration happened.
        Timber.d("buttons combo trigger is %s", buttonsTrigger.isEnabled() ? "enabled" : "not enabled");
    }

    void stopObserving() {
        // The callback is cleared first so a later change to the trigger cannot register the
        // observer again after stopping.
        buttonsTrigger.setObserver(null);
        updateObserverRegistration(false);
    }

    private void updateObserverRegistration(boolean shouldRegister) {
        ContentResolver contentResolver = triggersService.getContentResolver();
        if (shouldRegister) {
            // notifyForDescendants is true, so changes to individual image uris under the
            // collection also trigger onChange.
            contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
        } else {
            contentResolver.unregisterContentObserver(this);
        }
    }
}
