/*
 * Prints an image file through the support PrintHelper, using the file's name as the print job
 * name.
 */
package com.tools.screenshot.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.print.PrintHelper;

import com.tools.screenshot.domainmodel.Image;

import java.io.FileNotFoundException;

import timber.log.Timber;

public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Hands the image to the system print service, fitted to the page.
     */
    public static void print(Context context, Image image) {
        PrintHelper printHelper = new PrintHelper(context);
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        try {
            printHelper.printBitmap(image.getName(), Uri.fromFile(image));
        } catch (FileNotFoundException e) {
            Timber.e(e);
        }
    }
}
