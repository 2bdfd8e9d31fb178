package app.doodle.common.utils;

import javax.inject.Inject;

/**
 * Injected into the viewer's presenter, which calls nothing on it yet.
 */
public class ClipboardService {
    @Inject
    public ClipboardService() {
    }
}
