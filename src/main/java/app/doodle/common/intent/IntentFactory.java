/*
 * Builds intents for settings screens and web pages. The package URI is made once in the
 * constructor, by filling this app's package name into the PACKAGE_URI pattern, and every
 * package-specific intent reuses it.
 */
package app.doodle.common.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import javax.inject.Inject;

import static app.doodle.common.utils.Constants.PACKAGE_URI;

/**
 * Settings screens, most specific first: the overlay permission of this package, the overlay
 * permission list, this app's details, the apps list, the system settings.
 */
public class IntentFactory {
    private final Uri packageUri;

    @Inject
    public IntentFactory(Context context) {
        packageUri = Uri.parse(String.format(PACKAGE_URI, context.getPackageName()));
    }

    public Intent grantOverlayPermission() {
        // Carries the package URI, so the screen opens on this app's own entry.
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
    }

    public Intent grantOverlayPermissionHacked() {
        // The same action with no data.
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
    }

    public Intent openGrantOverlayPermissionScreen() {
        // Carries the package URI, so the details screen is this app's.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
    }

    public Intent openGrantOverlayPermissionScreenHacked() {
        return new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
    }

    public Intent openSettingsScreen() {
        return new Intent(Settings.ACTION_SETTINGS);
    }

    public Intent openWebPage(String url) {
        // Uri.parse does not check the string; if no app can handle the intent, starting it throws
        // ActivityNotFoundException.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
