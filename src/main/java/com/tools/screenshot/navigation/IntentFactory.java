/*
 * Builds the Intents the app fires: its own screens, the screenshot service's control actions, the
 * system settings page for this app, and hand-offs to other apps that view, attach or edit images.
 * Each method returns a new Intent without starting it, so callers start it or wrap it. The
 * injected Context supplies the package name, the package manager and the component targets. Every
 * service intent has the same form from serviceIntent and differs only in its action string.
 */
package com.tools.screenshot.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.editing.image.EditActivity;
import com.tools.screenshot.main.MainActivity;
import com.tools.screenshot.triggers.ScreenshotTriggersService;
import com.tools.screenshot.utils.Constants;

import javax.inject.Inject;

import static app.doodle.common.utils.Constants.ANDROID_APP_HTTP_URL;
import static app.doodle.common.utils.Constants.DIGIMAGE_PACKAGE;
import static app.doodle.common.utils.Constants.MIME_TYPE_IMAGE_ANY;
import static app.doodle.common.utils.Constants.PACKAGE_URI;

/**
 * Intents of the app's screens and of the screenshot service. Screens of other parts are named by
 * class, so this class builds without them.
 */
public class IntentFactory {
    /**
     * Read by the main screen: the section to show and whether to start the screenshot service.
     */
    public static final String EXTRA_ITEM_ID = "item.id";
    /**
     * The value comes from Constants.START_SERVICE, so code that reads that constant sees the same
     * key.
     */
    public static final String EXTRA_START_SERVICE = Constants.START_SERVICE;
    /**
     * Actions handled by ScreenshotTriggersService.
     */
    public static final String ACTION_PAUSE_RECORDER = "pause_recorder";
    public static final String ACTION_RESUME_RECORDER = "resume_recorder";
    public static final String ACTION_STOP_RECORDER = "stop_recorder";
    public static final String ACTION_TOGGLE_CAMERA = "toggle_camera";
    public static final String ACTION_TOGGLE_TEXT = "toggle_text";
    public static final String ACTION_TOGGLE_IMAGE = "toggle_image";
    public static final String ACTION_TOGGLE_DRAW = "toggle_draw";

    private final Context context;

    @Inject
    public IntentFactory(Context context) {
        this.context = context;
    }

    public Intent viewFolder(String path) {
        // The path is parsed into a Uri unchanged, and the "resource/folder" type asks for an app
        // that can browse folders; nothing here checks that such an app exists.
        return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(path), "resource/folder");
    }

    public Intent gotoHome(int itemId, boolean startService) {
        // Both extras are always put, so the main screen gets a real value even when startService
        // is false.
        return new Intent(context, MainActivity.class)
                .putExtra(EXTRA_ITEM_ID, itemId)
                .putExtra(EXTRA_START_SERVICE, startService);
    }

    public Intent openAppInfo() {
        // PACKAGE_URI is a format string filled with this app's package name, which targets this
        // app's details page in system settings.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse(String.format(PACKAGE_URI, context.getPackageName())));
    }

    public Intent pauseRecorder() {
        return serviceIntent(ACTION_PAUSE_RECORDER);
    }

    public Intent stopRecorder() {
        return serviceIntent(ACTION_STOP_RECORDER);
    }

    public Intent resumeRecorder() {
        return serviceIntent(ACTION_RESUME_RECORDER);
    }

    public Intent toggleCamera() {
        return serviceIntent(ACTION_TOGGLE_CAMERA);
    }

    public Intent toggleText() {
        return serviceIntent(ACTION_TOGGLE_TEXT);
    }

    public Intent toggleImage() {
        return serviceIntent(ACTION_TOGGLE_IMAGE);
    }

    public Intent toggleDraw() {
        return serviceIntent(ACTION_TOGGLE_DRAW);
    }

    /**
     * Digimage edits the image when it is installed; otherwise its store page opens.
     */
    public Intent editWithDigimage(Image image) {
        // FileProvider turns the image file into a content Uri under Constants.AUTHORITY, and it
        // throws if the file lies outside the provider's configured roots. The read and write
        // grant flags let the receiving app open and save through that Uri.
        Intent intent = new Intent(Intent.ACTION_EDIT)
                .setDataAndType(FileProvider.getUriForFile(context, Constants.AUTHORITY, image), MIME_TYPE_IMAGE_ANY)
                .setPackage(DIGIMAGE_PACKAGE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Because setPackage limits resolution to DIGIMAGE_PACKAGE, a null result means no
        // activity in that package handles the edit. The fallback URL is ANDROID_APP_HTTP_URL
        // followed by the package name.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ANDROID_APP_HTTP_URL + DIGIMAGE_PACKAGE));
        }
        return intent;
    }

    public Intent attachImage(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA)
                .setDataAndType(uri, MIME_TYPE_IMAGE_ANY)
                .putExtra("mimeType", MIME_TYPE_IMAGE_ANY)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser has no title and makes the user pick the receiving app each time, even if a
        // default is set.
        return Intent.createChooser(intent, null);
    }

    /**
     * The image editor; it answers in the ImageResult form.
     */
    public Intent edit(Image image) {
        // The editor gets the image only as its absolute path string, not as a Uri.
        return new Intent(context, EditActivity.class)
                .putExtra(Constants.PARAM_IMAGE_PATH, image.getAbsolutePath());
    }

    private Intent serviceIntent(String action) {
        // The intent is explicit: the service is named by class, the action string selects what it
        // does, and no data Uri is set.
        return new Intent(action, null, context, ScreenshotTriggersService.class);
    }
}
