/*
 * Renders one activity to a PNG from the command line under Robolectric. start reads system
 * properties and can seed a folder with sample images through fill. It builds the intent with data
 * and extras and grants every permission the manifest requests. It then runs the activity through
 * setup and pumps the main looper for about a second. Finally it draws the window's decor view
 * into a bitmap and writes it out. The qualifiers fix a 360 by 640 dp screen at xhdpi, twice as
 * many pixels each way.
 */
package com.tools.screenshot;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: runs one activity under Robolectric and writes a PNG of its window.
 * -Dactivity=class (default the launcher), -Ddata=uri, -Dextras=key=value,..., -Dout=file.png,
 * -Dfill=folder (under external storage unless absolute): three placeholder PNGs are written there
 * first, and {fill} in data and extras stands for that folder. An extra @id/name is that int id.
 * The normal test run skips this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    @Test
    public void start() throws Exception {
        // fill runs first because both data and extras may contain {fill}, which is replaced by
        // the folder's absolute path.
        String fill = fill(System.getProperty("fill", ""));
        Class<?> type = Class.forName(System.getProperty("activity", "com.tools.screenshot.main.MainActivity"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        String data = System.getProperty("data", "").replace("{fill}", fill);
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        // An empty property still yields one entry, which is skipped like any entry without an
        // equals sign. Only the first = splits, so a=b=c gives key a and value b=c.
        for (String extra : System.getProperty("extras", "").replace("{fill}", fill).split(",")) {
            String[] pair = extra.split("=", 2);
            if (pair.length == 2 && pair[1].startsWith("@id/")) {
                // For example, section=@id/images reads the public static field images on R.id and
                // stores its int, not the text.
                intent.putExtra(pair[0], R.id.class.getField(pair[1].substring(4)).getInt(null));
            } else if (pair.length == 2) {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        // The user allows what the app asks for.
        Application app = RuntimeEnvironment.getApplication();
        // Granting before setup means permission checks made while the activity starts already
        // pass.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
        // Fifty rounds of a 20 ms sleep followed by looper idling give background work about a
        // second to post results before the capture.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("out", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The suffix marks an activity that finished itself while starting.
        System.out.println("Wrote " + out + " of " + activity + (activity.isFinishing() ? " (finished)" : ""));
    }

    private static String fill(String folder) throws Exception {
        // No folder means no files are written and {fill} is replaced by an empty string.
        if (folder.isEmpty()) {
            return "";
        }
        // A relative name resolves under external storage; mkdirs leaves an existing folder as it
        // is.
        File dir = folder.startsWith("/") ? new File(folder) : new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            // Each placeholder is a solid 90 by 160 image, red, green or blue, named shot1.png to
            // shot3.png; files of those names are overwritten.
            Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream stream = new FileOutputStream(new File(dir, "shot" + (i + 1) + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
        }
        return dir.getAbsolutePath();
    }
}
