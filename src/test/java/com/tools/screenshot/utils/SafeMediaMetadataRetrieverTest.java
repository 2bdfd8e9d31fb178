/*
 * Checks, under Robolectric, that a retriever made by SafeMediaMetadataRetriever.Factory turns a
 * video's duration, width and height metadata into numbers, and gives 0 when a key is absent.
 */
package com.tools.screenshot.utils;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class SafeMediaMetadataRetrieverTest {
    @Test
    public void readsDurationAndSizeAndAnswersZeroOnMissingKey() {
        File video = new File("/videos/clip.mp4");
        // The shadow serves these strings by path, so the file never has to exist on disk; the
        // retriever must parse "1500", "720" and "1280" into the numbers asserted below.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), METADATA_KEY_DURATION, "1500");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), METADATA_KEY_VIDEO_HEIGHT, "1280");
        SafeMediaMetadataRetriever.Factory factory = new SafeMediaMetadataRetriever.Factory(RuntimeEnvironment.getApplication());

        SafeMediaMetadataRetriever retriever = factory.create(video);
        assertEquals(1500, retriever.getDuration());
        assertEquals(720, retriever.getWidth());
        assertEquals(1280, retriever.getHeight());
        // No metadata is registered for bare.mp4, so the duration key is missing and the expected
        // answer is 0 rather than an exception.
        assertEquals(0, factory.create(new File("/videos/bare.mp4")).getDuration());
    }
}
