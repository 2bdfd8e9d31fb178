package com.tools.screenshot.viewer.image;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The viewer as a user opens it: on shot1.png of a folder of three images.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSliderActivityTest {
    static final File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
    ImageSliderActivity activity;
    ViewPager pager;

    @Before
    public void setUp() throws Exception {
        folder.mkdirs();
        for (int i = 1; i <= 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, "shot" + i + ".png"))) {
                Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    ImageSliderActivity start(Intent intent, boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        }
        intent.setClass(RuntimeEnvironment.getApplication(), ImageSliderActivity.class);
        activity = Robolectric.buildActivity(ImageSliderActivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.view_pager);
        await(() -> activity.findViewById(R.id.view_loading).getVisibility() == View.GONE && count() > 0);
        return activity;
    }

    ImageSliderActivity start() {
        return start(new Intent().putExtra(Constants.PARAM_IMAGE_PATH, new File(folder, "shot1.png").getPath()), true);
    }

    int count() {
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    File current() {
        return ((ImageSliderAdapter) pager.getAdapter()).getImage(pager.getCurrentItem());
    }

    /**
     * Runs the main looper until the background work that ends there is done.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    Intent click(int itemId) {
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(itemId);
        await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void showsTheFolderOpenedAtTheGivenImage() {
        start(new Intent().setData(Uri.fromFile(new File(folder, "shot2.png"))), true);
        assertEquals(3, count());
        assertEquals("shot2.png", current().getName());
        assertEquals(folder.getPath(), ((TextView) activity.findViewById(R.id.path)).getText().toString());
    }

    @Test
    public void showsTheEmptyFolderMessage() {
        start(new Intent().putExtra(Constants.PARAM_IMAGE_PATH, folder + "/empty/shot.png"), true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_empty_list).getVisibility());
        assertEquals("No images found", ((TextView) activity.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void closesWithoutAPath() {
        assertTrue(start(new Intent(), true).isFinishing());
    }

    @Test
    public void closesWhenStorageIsDenied() {
        start(new Intent().putExtra(Constants.PARAM_IMAGE_PATH, folder + "/shot1.png"), false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesSetsAsAndOpensWithAContentUri() {
        start();
        String uri = "content://" + Constants.AUTHORITY + "/external/Pictures/Screenshots/shot1.png";
        Intent share = click(R.id.action_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        Intent setAs = click(R.id.action_set_as).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(uri, setAs.getDataString());
        Intent openWith = click(R.id.open_with).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, openWith.getAction());
        assertEquals(uri, openWith.getDataString());
    }

    @Test
    public void deletes() {
        start();
        File image = current();
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertFalse(image.exists());
        assertEquals(2, count());
        assertEquals(-1, ((ImageSliderAdapter) pager.getAdapter()).indexOf(new com.tools.screenshot.domainmodel.Image(image)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
