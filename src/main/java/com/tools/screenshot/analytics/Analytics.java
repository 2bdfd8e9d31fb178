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

    public void logEvent(String name, String contentType) {
        Timber.i("event %s content_type=%s", name, contentType);
    }

    public void logDeleteEvent(String contentType) {
        logEvent(Constants.EVENT_NAME_DELETE, contentType);
    }

    public void logSelectEvent(String contentType, String itemId) {
        Timber.i("event select_content content_type=%s item_id=%s", contentType, itemId);
    }

    public void logScreenshotServiceStartedEvent(String from) {
        Timber.i("event %s %s=%s", Constants.EVENT_NAME_SCREENSHOT_SERVICE_STARTED, Constants.PARAM_FROM, from);
    }

    public void logScreenshotServiceStoppedEvent(String from) {
        Timber.i("event %s %s=%s", Constants.EVENT_NAME_SCREENSHOT_SERVICE_STOPPED, Constants.PARAM_FROM, from);
    }
}
