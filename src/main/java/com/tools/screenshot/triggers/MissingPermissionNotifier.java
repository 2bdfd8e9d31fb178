/*
 * Callback contract for reporting that the overlay permission is missing.
 */
package com.tools.screenshot.triggers;

interface MissingPermissionNotifier {
    void notifyMissingOverlayPermission();
}
