/*
 * Compresses a bitmap into a file at full quality, creating the parent folders first. When no
 * format is given, the file extension picks it.
 */
package com.tools.screenshot.domainmodel;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Writes bitmaps to files, making the missing parent folders.
 */
class ImageSaver {

    boolean save(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws IOException {
        File folder = file.getAbsoluteFile().getParentFile();
        // An existing folder passes through. A missing folder that mkdirs cannot create stops the
        // save before the file is opened.
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("failed to create folder " + folder);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The returned flag is compress's own result; stream failures surface as IOException
            // instead.
            return bitmap.compress(format, 100, out);
        }
    }

    /**
     * JPEG for a .jpg or .jpeg name, PNG otherwise.
     */
    boolean save(Bitmap bitmap, File file) throws IOException {
        // With Locale.ENGLISH, "SHOT.JPG" lowercases to ".jpg" under any device locale.
        String name = file.getName().toLowerCase(Locale.ENGLISH);
        boolean jpeg = name.endsWith(".jpg") || name.endsWith(".jpeg");
        return save(bitmap, jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, file);
    }
}
