/*
 * Picks a screenshot file that doesn't exist yet, by default in the settings' screenshots folder,
 * with an extension matching the stored image format. No file is created here; names are only
 * checked against files already present.
 */
package com.tools.screenshot.ui.settings;

import android.graphics.Bitmap;

import com.tools.screenshot.domainmodel.Image;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names new screenshot files: Screenshot_<time>[_n].<format's extension>, unused in its folder.
 */
public class FileGenerator {
    private final AppSettings appSettings;

    public FileGenerator(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

    public Image generateImageFile() {
        return generateImageFile(appSettings.getScreenshotsFolder());
    }

    public Image generateImageFile(File folder) {
        Bitmap.CompressFormat format = appSettings.getImageFormat();
        // JPEG maps to .jpg, and every other format uses its lowercased enum name, so PNG gives
        // .png.
        String ext = format == Bitmap.CompressFormat.JPEG ? ".jpg" : "." + format.name().toLowerCase(Locale.ENGLISH);
        String name = "Screenshot_" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        Image image = new Image(new File(folder, name + ext));
        // If name.png exists, name_1.png is tried, then name_2.png, counting up until a free name
        // appears.
        for (int i = 1; image.exists(); i++) {
            image = new Image(new File(folder, name + "_" + i + ext));
        }
        return image;
    }
}
