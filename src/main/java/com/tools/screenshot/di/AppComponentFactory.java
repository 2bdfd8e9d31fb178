package com.tools.screenshot.di;

import android.content.Context;

public final class AppComponentFactory {
    private static Context application;
    private static AppComponent component;

    private AppComponentFactory() {
    }

    /**
     * One component per Application: its first call builds the component, later calls share it.
     */
    public static synchronized AppComponent create(Context context) {
        Context app = context.getApplicationContext();
        if (component == null || application != app) {
            application = app;
            component = DaggerAppComponent.factory().create(app);
        }
        return component;
    }
}
