package com.tools.screenshot.helpers;

import javax.inject.Inject;

/**
 * Injected into the viewer's presenter, which applies no setting yet.
 */
public class SettingsApplier {
    @Inject
    public SettingsApplier() {
    }
}
