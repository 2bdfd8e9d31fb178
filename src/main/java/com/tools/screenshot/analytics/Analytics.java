/*
 * Writes each analytics event to the log at info level. The named helpers fix the event name and
 * pass their arguments as its single parameter.
 */
package com.tools.screenshot.analytics;

import com.tools.screenshot.utils.Constants;

import timber.log.Timber;

/**
 * The analytics service is remote and not part of this build: each event is recorded with Timber.
 */
public class Analytics {

    public void logEvent(String name) {
        Timber.i("event %s", name);
    }

    public void logEvent(String name, String param) {
        Timber.i("event %s: %s", name, param);
    }

    public void logDeleteEvent(String contentType) {
        logEvent(Constants.EVENT_NAME_DELETE, contentType);
    }

    public void logSelectEvent(String contentType, String itemId) {
        // Type and id are joined with one space, so "image" and "42" log "event select_content:
        // image 42".
        logEvent("select_content", contentType + " " + itemId);
    }

    public void logScreenshotServiceStartedEvent(String from) {
        logEvent(Constants.EVENT_NAME_SCREENSHOT_SERVICE_STARTED, from);
    }

    public void logScreenshotServiceStoppedEvent(String from) {
        logEvent(Constants.EVENT_NAME_SCREENSHOT_SERVICE_STOPPED, from);
    }
}
