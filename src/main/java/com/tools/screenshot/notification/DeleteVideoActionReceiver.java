/*
 * Handles the broadcast built by intentDeleteVideo. The video's Uri travels as the intent data and
 * the notification id as an extra. onReceive deletes the video through the app's domain model,
 * then cancels that notification.
 */
package com.tools.screenshot.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;

import com.tools.screenshot.di.AppComponentFactory;
import com.tools.screenshot.utils.Constants;

/**
 * The delete action of a recorded video's notification: deletes the video and the notification.
 */
public class DeleteVideoActionReceiver extends BroadcastReceiver {
    static Intent intentDeleteVideo(Context context, Uri videoUri, int notificationId) {
        return new Intent(context, DeleteVideoActionReceiver.class).setData(videoUri)
                .putExtra(Constants.PARAM_NOTIFICATION_ID, notificationId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppComponentFactory.create(context).domainModel().deleteVideo(intent.getData());
        // If the id extra is missing it falls back to 0, which cancels whatever notification has
        // id 0.
        NotificationManagerCompat.from(context).cancel(intent.getIntExtra(Constants.PARAM_NOTIFICATION_ID, 0));
    }
}
