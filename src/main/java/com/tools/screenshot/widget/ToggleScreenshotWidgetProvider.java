/*
 * Gives every placed instance of the widget the same layout, whose button starts the toggle intent
 * from ToggleScreenshotIntentFactory as an activity.
 */
package com.tools.screenshot.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.tools.screenshot.R;

/**
 * The home-screen widget: one button that opens the screen that starts or stops the service.
 */
public class ToggleScreenshotWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_toggle);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across updates and
        // refreshes its extras instead of adding another.
        views.setOnClickPendingIntent(R.id.widget_toggle, PendingIntent.getActivity(context, 0,
                new ToggleScreenshotIntentFactory().toggle(context), PendingIntent.FLAG_UPDATE_CURRENT));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
