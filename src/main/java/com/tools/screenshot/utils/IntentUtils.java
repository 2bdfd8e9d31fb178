/*
 * Builds a chooser for sharing one MP4 video URI, using the app's share string as the title when
 * none is given.
 */
package com.tools.screenshot.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.tools.screenshot.R;

public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * A chooser of the apps that take the video; the title defaults to "Share".
     */
    public static Intent getShareVideoIntent(Context context, Uri videoUri, @Nullable String title) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("video/mp4")
                .putExtra(Intent.EXTRA_STREAM, videoUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(intent, title != null ? title : context.getString(R.string.share_video));
    }
}
