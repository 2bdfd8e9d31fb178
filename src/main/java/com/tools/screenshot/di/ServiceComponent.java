package com.tools.screenshot.di;

import com.tools.screenshot.triggers.ScreenshotModule;
import com.tools.screenshot.triggers.ScreenshotTriggersService;

import dagger.Subcomponent;

/**
 * The screenshot service's graph: ScreenshotModule builds the service's objects for it.
 */
@Subcomponent(modules = ScreenshotModule.class)
public interface ServiceComponent {
    void inject(ScreenshotTriggersService service);
}
